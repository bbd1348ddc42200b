/*
 * Drives the role-based access endpoints through MockMvc and the inherited role service, checking
 * results in the role, permission and user-role repositories. Roles come from addRole with a
 * chosen id, an upper-cased label and sort number 5; the tests then cover lists by export,
 * inclusion and disabled state, edits, inclusion and extension links between roles, permissions
 * granted directly or inherited from included roles, and links of users to roles within an
 * organization. Many steps depend on state built earlier in the same test, so their order matters.
 */
package com.evmero.webak.rbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.evmero.webak.WebakTestSupport;
import com.evmero.webak.rbac.domain.AppPermission;
import com.evmero.webak.rbac.domain.AppUserRole;
import com.evmero.webak.rbac.repository.PermissionRepository;
import com.evmero.webak.rbac.repository.RoleRepository;
import com.evmero.webak.rbac.repository.UserRoleRepository;

import java.util.Arrays;
import java.util.List;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysRoleControllerTest extends WebakTestSupport {
	@Autowired
	private RoleRepository roleRepository;
	@Autowired
	private PermissionRepository permissionRepository;
	@Autowired
	private UserRoleRepository userRoleRepository;

	/**
	 * The label is the id upper-cased, e.g. r-staff becomes R-STAFF, which the delete response and
	 * inherited permission labels echo.
	 */
	private void addRole(String id, boolean exported) throws Exception {
		mvc.perform(post("/app/rbac/role/new").with(as("admin")).param("id", id).param("label", id.toUpperCase())
				.param("enableFlag", "true").param("exportFlag", String.valueOf(exported)).param("adminFlag", "true")
				.param("sortNumber", "5")).andExpect(succeeds());
	}

	@Test
	public void rolesAreMadeListedByTypeEditedAndDeletedWithTheirLinks() throws Exception {
		mvc.perform(get("/app/rbac/role").with(as("admin"))).andExpect(view().name("modules/sysadmin/rbac_role"))
				.andExpect(model().attributeExists("orgs", "modules"));
		mvc.perform(get("/app/rbac/role/permission").with(as("admin"))).andExpect(model().attributeExists("modules"));
		mvc.perform(get("/app/rbac/role/userpage").with(as("admin"))).andExpect(model().attributeExists("orgs"));
		mvc.perform(get("/app/rbac/role/new").with(as("admin"))).andExpect(view().name("modules/sysadmin/rbac_role_new"));
		addRole("r-boss", true);
		addRole("r-staff", false);
		mvc.perform(post("/app/rbac/role/new").with(as("admin")).param("id", "r-boss")).andExpect(failsWith("data_duplication"));
		// adminFlag was posted as true yet reads back false, so the create endpoint does not take
		// it from the request.
		assertFalse(roleRepository.findOne("r-boss").getAdminFlag());

		// The export list holds r-boss, created with exportFlag true, and leaves out r-staff,
		// created with false.
		mvc.perform(get("/app/rbac/role/export/list").with(as("admin")))
				.andExpect(model().attribute("roleList", Matchers.hasItem(roleRepository.findOne("r-boss"))))
				.andExpect(model().attribute("roleList", Matchers.not(Matchers.hasItem(roleRepository.findOne("r-staff")))));
		mvc.perform(get("/app/rbac/role/inclusion/list").with(as("admin")))
				.andExpect(model().attribute("roleList", Matchers.hasItem(roleRepository.findOne("r-staff"))));
		saveOrg("r-org", "r-org");
		String user = saveUser("r-user").getId();
		// Both roles are linked to the user in r-org before the edit.
		roleService.newUserRole("r-org", Arrays.asList("r-boss", "r-staff"), Arrays.asList(user));
		mvc.perform(post("/app/rbac/role/r-boss/edit").with(as("admin")).param("label", "Boss").param("enableFlag", "false")
				.param("exportFlag", "false")).andExpect(succeeds());
		// Disabling r-boss in the edit removes its user links in r-org, while r-staff's link
		// stays.
		assertTrue(roleService.findUserRoles("r-boss", "r-org").isEmpty());
		assertEquals(1, roleService.findUserRoles("r-staff", "r-org").size());
		// The disabled list now contains r-boss.
		mvc.perform(get("/app/rbac/role/disable/list").with(as("admin")))
				.andExpect(model().attribute("roleList", Matchers.hasItem(roleRepository.findOne("r-boss"))));
		// findRoles with the argument other, which nothing here creates, returns an empty list.
		assertTrue(roleService.findRoles("other").isEmpty());
		mvc.perform(get("/app/rbac/role/r-boss/edit").with(as("admin")))
				.andExpect(model().attribute("role", Matchers.hasProperty("label", Matchers.equalTo("Boss"))));

		// r-staff gets a permission and is linked both ways with r-boss, so its delete must clear
		// the permission and both inclusion directions.
		roleService.newPermission("r-staff", "sequence");
		// operateInclusionRole with flag false adds the second role to the first role's
		// inclusions; the inclusion test shows flag true removes it.
		roleService.operateInclusionRole("r-staff", "r-boss", false);
		roleService.operateInclusionRole("r-boss", "r-staff", false);
		mvc.perform(get("/app/rbac/role/delete/r-staff").with(as("admin"))).andExpect(status().isMethodNotAllowed());
		// The delete answers with the removed role's label, R-STAFF, not its id.
		mvc.perform(delete("/app/rbac/role/delete/r-staff").with(as("admin"))).andExpect(jsonPath("$.result").value("R-STAFF"));
		assertNull(roleRepository.findOne("r-staff"));
		assertTrue(roleService.inclusionRole("r-boss").isEmpty());
		assertTrue(roleService.extensionRole("r-boss").isEmpty());
		// Deleting the same id again is data_not_found.
		mvc.perform(delete("/app/rbac/role/delete/r-staff").with(as("admin"))).andExpect(failsWith("data_not_found"));
	}

	@Test
	public void rolesIncludeAndExcludeOtherRoles() throws Exception {
		addRole("i-lead", true);
		addRole("i-read", false);
		addRole("i-write", false);
		// Flag false adds i-read to i-lead's included roles, and include then lists it as checked.
		mvc.perform(post("/app/rbac/role/i-lead/operate").with(as("admin")).param("id", "i-read").param("flag", "false"))
				.andExpect(succeeds());
		mvc.perform(get("/app/rbac/role/include").with(as("admin")).param("id", "i-lead"))
				.andExpect(jsonPath("$.items[0].id").value("i-read")).andExpect(jsonPath("$.items[0].checked").value(true));
		// The inclusion query lists roles not yet included, so i-write appears and i-read does
		// not.
		mvc.perform(get("/app/rbac/role/inclusion").with(as("admin")).param("id", "i-lead"))
				.andExpect(jsonPath("$.items[*].id", Matchers.hasItem("i-write")))
				.andExpect(jsonPath("$.items[*].id", Matchers.not(Matchers.hasItem("i-read"))));
		// Extension works the other way round: for i-read it lists i-lead, the role that includes
		// it.
		mvc.perform(get("/app/rbac/role/extension").with(as("admin")).param("id", "i-read"))
				.andExpect(jsonPath("$.items[0].id").value("i-lead"));
		// Flag true removes the inclusion, leaving include empty.
		mvc.perform(post("/app/rbac/role/i-lead/operate").with(as("admin")).param("id", "i-read").param("flag", "true"))
				.andExpect(succeeds());
		mvc.perform(get("/app/rbac/role/include").with(as("admin")).param("id", "i-lead"))
				.andExpect(jsonPath("$.items.length()").value(0));
	}

	@Test
	public void permissionsAreAddedToggledRemovedAndInheritedFromIncludedRoles() throws Exception {
		addRole("p-lead", true);
		addRole("p-base", false);
		// p-lead includes p-base, so p-base's permissions appear in p-lead's list.
		roleService.operateInclusionRole("p-lead", "p-base", false);
		mvc.perform(post("/app/rbac/role/p-lead/permission").with(as("admin")).param("id", "dict")).andExpect(succeeds());
		// Granting the same permission twice is data_duplication; a role that does not exist is
		// data_not_found.
		mvc.perform(post("/app/rbac/role/p-lead/permission").with(as("admin")).param("id", "dict"))
				.andExpect(failsWith("data_duplication"));
		mvc.perform(post("/app/rbac/role/p-none/permission").with(as("admin")).param("id", "dict"))
				.andExpect(failsWith("data_not_found"));
		roleService.newPermissions("p-base", Arrays.asList("dict", "i18n"));

		// The first two entries are dict with a null roleLabel, granted to p-lead itself, and i18n
		// labelled P-BASE, inherited from the included role.
		List<AppPermission> own = roleService.findPermissions("p-lead");
		assertEquals(Arrays.asList("dict", "i18n"), Arrays.asList(own.get(0).getPermissionId(), own.get(1).getPermissionId()));
		assertEquals(Arrays.asList(null, "P-BASE"), Arrays.asList(own.get(0).getRoleLabel(), own.get(1).getRoleLabel()));
		// With mid config the group lists dict checked, i18n marked as coming from P-BASE, and
		// sequence unchecked.
		mvc.perform(get("/app/rbac/role/p-lead/permission/groups").with(as("admin")).param("mid", "config"))
				.andExpect(jsonPath("$.identifier").value("permissionId"))
				.andExpect(jsonPath("$.items[?(@.permissionId == 'dict')].checked").value(true))
				.andExpect(jsonPath("$.items[?(@.permissionId == 'i18n')].roleLabel").value("P-BASE"))
				.andExpect(jsonPath("$.items[?(@.permissionId == 'sequence')].checked").value(false));

		// The pids list toggles each id: dict, already granted, is removed and sequence is added;
		// the blank and undefined entries add nothing, since the role has no permissions left once
		// sequence goes.
		mvc.perform(post("/app/rbac/role/p-lead/newPermission").with(as("admin")).param("pids", "dict", "sequence", " ", "undefined"))
				.andExpect(succeeds());
		assertNull(permissionRepository.findByRoleAndPermissionId(roleRepository.findOne("p-lead"), "dict"));
		// Posting to permission/sequence removes that permission; the second post finds nothing to
		// remove.
		mvc.perform(post("/app/rbac/role/p-lead/permission/sequence").with(as("admin"))).andExpect(succeeds());
		mvc.perform(post("/app/rbac/role/p-lead/permission/sequence").with(as("admin"))).andExpect(failsWith("data_not_found"));
		assertTrue(permissionRepository.findByRole(roleRepository.findOne("p-lead")).isEmpty());
	}

	@Test
	public void usersAreLinkedToRolesInAnOrganizationAndUnlinked() throws Exception {
		addRole("u-clerk", true);
		addRole("u-audit", true);
		saveOrg("u-branch", "u-branch");
		String ann = saveUser("u-ann").getId();
		String ben = saveUser("u-ben").getId();
		// Links each listed role to each listed user in u-branch, four links in all; an unknown
		// organization is data_not_found.
		mvc.perform(post("/app/rbac/role/u-branch/newuserrole").with(as("admin")).param("roleIds", "u-clerk", "u-audit")
				.param("userIds", ann, ben)).andExpect(succeeds());
		mvc.perform(post("/app/rbac/role/u-nowhere/newuserrole").with(as("admin")).param("roleIds", "u-clerk")
				.param("userIds", ann)).andExpect(failsWith("data_not_found"));
		assertEquals(2, roleService.findUserRoles("u-audit", "u-branch").size());

		mvc.perform(get("/app/rbac/role/userrole").with(as("admin")).param("id", "u-clerk").param("orgid", "u-branch"))
				.andExpect(jsonPath("$.items[*].username", Matchers.containsInAnyOrder("u-ann", "u-ben")));
		mvc.perform(get("/app/rbac/role/user").with(as("admin")).param("id", "u-clerk").param("orgid", "u-branch"))
				.andExpect(jsonPath("$.identifier").value("id"))
				.andExpect(jsonPath("$.items[*].id", Matchers.containsInAnyOrder(ann, ben)));
		mvc.perform(get("/app/rbac/role/user").with(as("admin")).param("id", "u-none").param("orgid", "u-branch"))
				.andExpect(jsonPath("$.items.length()").value(0));
		// export for ann in u-branch includes admin and leaves out u-clerk, already linked to ann
		// there.
		mvc.perform(get("/app/rbac/role/export").with(as("admin")).param("id", ann).param("orgid", "u-branch"))
				.andExpect(jsonPath("$.items[*].id", Matchers.hasItem("admin")))
				.andExpect(jsonPath("$.items[*].id", Matchers.not(Matchers.hasItem("u-clerk"))));

		List<AppUserRole> clerks = roleService.findUserRoles("u-clerk", "u-branch");
		// Removes one clerk link by its own id, leaving the other, then links admin to u-clerk in
		// u-branch.
		mvc.perform(delete("/app/rbac/role/userrole/" + clerks.get(0).getId()).with(as("admin"))).andExpect(succeeds());
		roleService.newUserRole("u-branch", Arrays.asList("u-clerk"), Arrays.asList("admin"));
		// Deleting by role removes admin's u-clerk link and answers with admin; the remaining
		// clerk link is the second one found earlier.
		mvc.perform(delete("/app/rbac/role/user/u-clerk").with(as("admin")))
				.andExpect(content().json("{\"success\":true,\"result\":\"admin\"}"));
		assertEquals(Arrays.asList(clerks.get(1)), roleService.findUserRoles("u-clerk", "u-branch"));
		// u-audit's two links are untouched by the clerk deletions.
		assertEquals(2, userRoleRepository.findByRoleAndOrganization(roleRepository.findOne("u-audit"),
				orgService.findOne("u-branch")).size());
	}

}
