/*
 * Checks through MockMvc that the JDK memory endpoint answers a request made as admin with HTTP
 * 200 and a JSON object whose max, free and total fields are all numbers.
 */
package com.evmero.webak.admin.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evmero.webak.WebakTestSupport;

import org.junit.Test;

public class HealthControllerTest extends WebakTestSupport {

	@Test
	public void jdkMemoryAnswersMaxFreeAndTotal() throws Exception {
		mvc.perform(get("/app/health/jdkmemory").with(as("admin"))).andExpect(status().isOk())
				.andExpect(jsonPath("$.max").isNumber()).andExpect(jsonPath("$.free").isNumber())
				.andExpect(jsonPath("$.total").isNumber());
	}
}
