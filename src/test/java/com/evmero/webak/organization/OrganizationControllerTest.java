/*
 * Tests the organization tree endpoints and the calendar page through MockMvc, checking state in
 * the organization and user-role repositories. Organizations are created under a parent id, with
 * root standing for the top; the JSON list adds a root entry labelled all and gives each node a
 * parentId. Deleting an organization removes its whole subtree along with the user-role links made
 * inside it.
 */
package com.evmero.webak.organization;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.evmero.webak.WebakTestSupport;
import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.organization.repository.OrganizationRepository;
import com.evmero.webak.rbac.repository.UserRoleRepository;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class OrganizationControllerTest extends WebakTestSupport {
	@Autowired
	private OrganizationRepository repository;
	@Autowired
	private UserRoleRepository userRoleRepository;

	/**
	 * Creates an active organization whose id, label and code are all the given id, under parent
	 * pid.
	 */
	private void addOrg(String id, String pid) throws Exception {
		mvc.perform(post("/app/organization/org/new.do").with(as("admin")).param("id", id).param("label", id)
				.param("code", id).param("activeFlag", "true").param("pid", pid)).andExpect(succeeds());
	}

	@Test
	public void organizationsFormATreeAndGoWithTheirSubtreeAndUserLinks() throws Exception {
		mvc.perform(get("/app/organization/org/org.html").with(as("admin"))).andExpect(view().name("modules/organization/organization"));
		// The new form opens for a parent that does not exist yet; it only presets pid.
		mvc.perform(get("/app/organization/org/o-east/new.html").with(as("admin"))).andExpect(model().attribute("pid", "o-east"));
		addOrg("o-east", "root");
		addOrg("o-city", "o-east");
		addOrg("o-street", "o-city");
		mvc.perform(post("/app/organization/org/new.do").with(as("admin")).param("id", "o-east"))
				.andExpect(failsWith("data_duplication"));
		// A parent of root is stored as no parent: the top-level organization's parent is null.
		assertNull(repository.findOne("o-east").getParent());
		mvc.perform(get("/app/organization/org/list.json").with(as("admin")))
				.andExpect(jsonPath("$[0].id").value("root")).andExpect(jsonPath("$[0].label").value("all"))
				.andExpect(jsonPath("$[?(@.id == 'o-east')].parentId").value("root"))
				.andExpect(jsonPath("$[?(@.id == 'o-street')].parentId").value("o-city"));

		// The edit sets activeFlag false, which the JSON read below reports.
		mvc.perform(post("/app/organization/org/o-city/edit.do").with(as("admin")).param("label", "City").param("code", "C")
				.param("activeFlag", "false")).andExpect(succeeds());
		mvc.perform(post("/app/organization/org/o-none/edit.do").with(as("admin"))).andExpect(failsWith("data_not_found"));
		mvc.perform(get("/app/organization/org/edit/o-city.html").with(as("admin")))
				.andExpect(model().attribute("org", repository.findOne("o-city")));
		mvc.perform(get("/app/organization/org/o-city").with(as("admin")))
				.andExpect(jsonPath("$.result.label").value("City")).andExpect(jsonPath("$.result.activeFlag").value(false));

		// The role link is made in o-street, two levels under o-east, so deleting o-east has to
		// reach it through the subtree.
		AppUser user = saveUser("o-user");
		roleService.newUserRole("o-street", Arrays.asList("admin"), Arrays.asList(user.getId()));
		mvc.perform(delete("/app/organization/org/o-east").with(as("admin"))).andExpect(succeeds());
		assertNull(repository.findOne("o-street"));
		// No user-role link for this user remains after the delete.
		assertTrue(userRoleRepository.findAll().stream().noneMatch(link -> link.getUser().equals(user)));
	}

	@Test
	public void calendarShowsTheYearAndOrganizations() throws Exception {
		// currentYear is the year at request time from the default calendar.
		mvc.perform(get("/app/organization/calendar/calendar.html").with(as("admin")))
				.andExpect(view().name("modules/organization/calendar"))
				.andExpect(model().attribute("currentYear", Calendar.getInstance().get(Calendar.YEAR)))
				.andExpect(model().attributeExists("orgs"));
	}
}
