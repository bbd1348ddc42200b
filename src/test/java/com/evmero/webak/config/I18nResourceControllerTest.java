/*
 * Checks the i18n resource endpoints through MockMvc against the resource repository: the new
 * form, creation with a chosen id, refusal of a repeated id, update by oldId including a language
 * change, refusal of an unknown oldId, and the list and edit views with their model attributes.
 */
package com.evmero.webak.config;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.evmero.webak.WebakTestSupport;
import com.evmero.webak.config.domain.I18nResource;
import com.evmero.webak.config.repository.I18nResourceRepository;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class I18nResourceControllerTest extends WebakTestSupport {
	@Autowired
	private I18nResourceRepository repository;

	@Test
	public void resourcesAreListedAddedAndUpdated() throws Exception {
		mvc.perform(get("/app/config/i18nresource/new.html").with(as("admin")))
				.andExpect(view().name("modules/config/i18n_resource_new"));
		mvc.perform(post("/app/config/i18nresource/new.do").with(as("admin")).param("id", "i-hello").param("label", "Hello")
				.param("code", "hello").param("lang", "en").param("scope", "app")).andExpect(succeeds());
		// Reusing i-hello is refused as data_duplication although only the id is sent.
		mvc.perform(post("/app/config/i18nresource/new.do").with(as("admin")).param("id", "i-hello"))
				.andExpect(failsWith("data_duplication"));
		// The update finds the row by oldId and replaces its label and lang, which the assertions
		// below read back.
		mvc.perform(post("/app/config/i18nresource/update/edit.do").with(as("admin")).param("oldId", "i-hello")
				.param("label", "Bonjour").param("code", "hello").param("lang", "fr").param("scope", "app")).andExpect(succeeds());
		mvc.perform(post("/app/config/i18nresource/update/edit.do").with(as("admin")).param("oldId", "i-none"))
				.andExpect(failsWith("data_not_found"));
		I18nResource hello = repository.findOne("i-hello");
		assertEquals("Bonjour", hello.getLabel());
		assertEquals("fr", hello.getLang());
		// The list view's i18ns attribute must equal the repository's findAll result, so it holds
		// every stored resource, not only i-hello.
		mvc.perform(get("/app/config/i18nresource").with(as("admin")))
				.andExpect(view().name("modules/sysadmin/i18n")).andExpect(model().attribute("i18ns", repository.findAll()));
		// The edit view exposes the resource under the model name dict.
		mvc.perform(get("/app/config/i18nresource/edit/i-hello.html").with(as("admin")))
				.andExpect(view().name("modules/config/i18n_resource_edit")).andExpect(model().attribute("dict", hello));
	}
}
