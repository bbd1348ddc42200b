package com.evmero.webak.admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.test.context.support.WithMockUser;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:webak")
@AutoConfigureMockMvc
public class HealthControllerTest {
	@Autowired
	private MockMvc mvc;

	@Test
	@WithMockUser
	public void jdkMemoryAnswersMaxFreeAndTotal() throws Exception {
		mvc.perform(get("/app/health/jdkmemory")).andExpect(status().isOk())
				.andExpect(jsonPath("$.max").isNumber()).andExpect(jsonPath("$.free").isNumber())
				.andExpect(jsonPath("$.total").isNumber());
	}
}
