/*
 * Exercises property groups and properties through MockMvc, checking stored state through the
 * group repository and the data dictionary service. Groups are created by code and take the next
 * group sort number; properties are created under an existing group and numbered within it from 1.
 * Values are changed with PUT by key and are then readable through the data dictionary. The second
 * test pins the order of checks on create: an existing key is reported before a missing group.
 */
package com.evmero.webak.config;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.evmero.webak.WebakTestSupport;
import com.evmero.webak.config.repository.PropertiesGroupRepository;
import com.evmero.webak.service.DataDictionary;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class PropertiesControllerTest extends WebakTestSupport {
	@Autowired
	private PropertiesGroupRepository groupRepository;
	/**
	 * Looked up by bean name and used only to read a property value after an update.
	 */
	@Resource(name = "webak.service.datadictionary")
	private DataDictionary dataDictionary;

	/**
	 * Creates a property with value v in the given group; the group must exist, or the create is
	 * refused as data_not_found.
	 */
	private void addProperty(String key, String group) throws Exception {
		mvc.perform(post("/app/config/properties/new").with(as("admin")).param("key", key).param("value", "v")
				.param("groupcode", group)).andExpect(succeeds());
	}

	@Test
	public void groupsAndPropertiesAreMadeInOrderAndValuesChanged() throws Exception {
		mvc.perform(get("/app/config/properties/group/new").with(as("admin")))
				.andExpect(view().name("modules/sysadmin/properties_group_new"));
		// The expected sort number is one above the current maximum, or 1 when no group exists and
		// the maximum is null; e.g. a maximum of 3 makes the new group 4.
		Integer last = groupRepository.findMaxGroupSortNumber();
		mvc.perform(post("/app/config/properties/group/new").with(as("admin")).param("code", "p-mail"))
				.andExpect(jsonPath("$.result.sortNumber").value(last == null ? 1 : last + 1));
		mvc.perform(post("/app/config/properties/group/new").with(as("admin")).param("code", "p-mail"))
				.andExpect(failsWith("data_duplication"));
		mvc.perform(get("/app/config/properties").with(as("admin")))
				.andExpect(view().name("modules/sysadmin/properties")).andExpect(model().attributeExists("groups"));
		mvc.perform(get("/app/config/properties/new").with(as("admin")).param("groupcode", "p-mail"))
				.andExpect(view().name("modules/sysadmin/properties_new")).andExpect(model().attribute("currentGroup", "p-mail"));

		addProperty("p.mail.host", "p-mail");
		addProperty("p.mail.port", "p-mail");
		// The group's properties come back with identifier key, and the two new properties are
		// numbered 1 and 2 in creation order within the fresh group.
		mvc.perform(get("/app/config/properties/group/p-mail/properties").with(as("admin")))
				.andExpect(jsonPath("$.identifier").value("key"))
				.andExpect(jsonPath("$.items[?(@.key == 'p.mail.host')].sortNumber").value(1))
				.andExpect(jsonPath("$.items[?(@.key == 'p.mail.port')].sortNumber").value(2));

		mvc.perform(put("/app/config/properties/p.mail.host").with(as("admin")).param("value", "smtp.local"))
				.andExpect(succeeds());
		// The new value is readable through the data dictionary right after the PUT.
		assertEquals("smtp.local", dataDictionary.getProperty("p.mail.host"));
		mvc.perform(put("/app/config/properties/p.none").with(as("admin")).param("value", "x"))
				.andExpect(failsWith("data_not_found"));
	}

	@Test
	public void aDuplicateKeyIsReportedBeforeAMissingGroup() throws Exception {
		mvc.perform(post("/app/config/properties/group/new").with(as("admin")).param("code", "p-db")).andExpect(succeeds());
		addProperty("p.db.url", "p-db");
		// p.db.url already exists, so the duplicate is reported although group p-none is missing;
		// a new key with the same missing group then gets data_not_found.
		mvc.perform(post("/app/config/properties/new").with(as("admin")).param("key", "p.db.url").param("groupcode", "p-none"))
				.andExpect(failsWith("data_duplication"));
		mvc.perform(post("/app/config/properties/new").with(as("admin")).param("key", "p.db.user").param("groupcode", "p-none"))
				.andExpect(failsWith("data_not_found"));
	}
}
