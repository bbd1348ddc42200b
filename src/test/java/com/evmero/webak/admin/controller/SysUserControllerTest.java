/*
 * Exercises the user administration endpoints through MockMvc, mixing HTTP calls with direct calls
 * to the user and user-space services and with reads of the inherited user repository to confirm
 * what each call stored. Each test makes its own users through the addUser helpers, which post to
 * the add endpoint as admin and then look the new row up by username to get its id. The tests
 * cover paging, editing, password resets and changes, deletion, refusal of duplicate, reserved or
 * unknown users, and role lookups within an organization.
 */
package com.evmero.webak.admin.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.evmero.webak.WebakTestSupport;
import com.evmero.webak.admin.service.UserService;
import com.evmero.webak.userspace.service.UserSpaceService;
import com.jayway.jsonpath.JsonPath;

import java.util.Arrays;

import javax.annotation.Resource;

import org.hamcrest.Matchers;
import org.junit.Test;

public class SysUserControllerTest extends WebakTestSupport {
	/**
	 * Both services are injected by bean name, so these names must match the registered beans or
	 * injection fails.
	 */
	@Resource(name = "evmero.admin.service.sysuserservice")
	private UserService userService;
	@Resource(name = "evmero.admin.service.sysindividualservice")
	private UserSpaceService userSpaceService;

	/**
	 * Adds a user with no roles by sending an empty roleIds string.
	 */
	private String addUser(String username, String password) throws Exception {
		return addUser(username, password, "");
	}

	/**
	 * The add response is not parsed for an id; the id is read back from the repository by
	 * username, so the username must already identify exactly this new user.
	 */
	private String addUser(String username, String password, String roleIds) throws Exception {
		mvc.perform(post("/app/adminuser/user").with(as("admin")).param("username", username)
				.param("password", password).param("displayName", username).param("roleIds", roleIds)).andExpect(succeeds());
		return userRepository.findByUsername(username).getId();
	}

	@Test
	public void usersArePagedAddedEditedResetAndDeleted() throws Exception {
		mvc.perform(get("/app/adminuser/role.html").with(as("admin")))
				.andExpect(view().name("modules/sysadmin/user")).andExpect(model().attributeExists("orgs"));
		// u-carol gets the admin role at creation, so the properties page answers 200 now; after
		// the edit clears roleIds, the same request is answered 403.
		String id = addUser("u-carol", "secret", "admin");
		mvc.perform(formLogin().user("u-carol").password("secret")).andExpect(authenticated());
		mvc.perform(get("/app/config/properties").with(as("u-carol"))).andExpect(status().isOk());
		// The Range header items=0-0 asks for the first row only. The body must hold one element,
		// and Content-Range must be items 0-0/N with N the total user count, e.g. items 0-0/5 when
		// five users are stored.
		mvc.perform(get("/app/adminuser/user").with(as("admin")).header("Range", "items=0-0"))
				.andExpect(jsonPath("$.length()").value(1))
				.andExpect(header().string("Content-Range", "items 0-0/" + userRepository.count()));

		mvc.perform(get("/app/adminuser/" + id + "/edit.html").with(as("admin")))
				.andExpect(view().name("modules/sysadmin/user_edit")).andExpect(model().attribute("user", userRepository.findOne(id)));
		// Sending an empty roleIds strips the admin role given at creation, which is why the later
		// properties request is forbidden.
		mvc.perform(post("/app/adminuser/user/" + id).with(as("admin")).param("displayName", "Carol")
				.param("activeFlag", "true").param("lockedFlag", "false").param("expiredFlag", "false").param("roleIds", ""))
				.andExpect(succeeds());
		assertEquals("Carol", userRepository.findOne(id).getDisplayName());
		mvc.perform(get("/app/config/properties").with(as("u-carol"))).andExpect(status().isForbidden());
		// Resetting first through the service and then through the endpoint yields two generated
		// passwords that must differ; only the second, read from the JSON result field, logs in
		// afterwards.
		String first = userService.resetPassword(id);
		String password = JsonPath.read(mvc.perform(post("/app/adminuser/rpassword/" + id).with(as("admin")))
				.andReturn().getResponse().getContentAsString(), "$.result");
		assertNotEquals(first, password);
		mvc.perform(formLogin().user("u-carol").password(password)).andExpect(authenticated());

		// Delete is mapped to HTTP DELETE only, so a GET on the same URL gets 405 and the user
		// survives until the DELETE below.
		mvc.perform(get("/app/adminuser/user/" + id + "/delete.json").with(as("admin"))).andExpect(status().isMethodNotAllowed());
		mvc.perform(delete("/app/adminuser/user/" + id + "/delete.json").with(as("admin"))).andExpect(succeeds());
		assertNull(userRepository.findOne(id));
	}

	@Test
	public void duplicateUsernamesReservedUsersAndUnknownIdsAreRefused() throws Exception {
		addUser("u-dave", "x");
		// Posting an existing username again is refused as data_duplication, even without a
		// password.
		mvc.perform(post("/app/adminuser/user").with(as("admin")).param("username", "u-dave").param("roleIds", ""))
				.andExpect(failsWith("data_duplication"));
		// The admin account is refused as user_reserved when deleted through the endpoint.
		mvc.perform(delete("/app/adminuser/user/admin/delete.json").with(as("admin"))).andExpect(failsWith("user_reserved"));
		String dave = userRepository.findByUsername("u-dave").getId();
		try {
			// The service delete takes a second string beside the id; passing U-DAVE, dave's
			// username upper-cased, for dave's own id is refused, and the error code comes back as
			// the exception message.
			userService.delete(dave, "U-DAVE");
			fail();
		} catch (Exception e) {
			assertEquals("user_reserved", e.getMessage());
		}
		// Unknown ids are reported as data_not_found by both delete and password reset.
		mvc.perform(delete("/app/adminuser/user/nobody/delete.json").with(as("admin"))).andExpect(failsWith("data_not_found"));
		mvc.perform(post("/app/adminuser/rpassword/nobody").with(as("admin"))).andExpect(failsWith("data_not_found"));
	}

	@Test
	public void ownPasswordChangesOnlyWithTheOldOne() throws Exception {
		String id = addUser("u-erin", "old");
		// A wrong old password is refused with old_password_failed and leaves the stored password
		// as old, so the next request with old succeeds.
		mvc.perform(post("/app/adminuser/changepsd.json").with(as("u-erin")).param("oldPsd", "bad").param("newPsd", "new"))
				.andExpect(failsWith("old_password_failed"));
		mvc.perform(post("/app/adminuser/changepsd.json").with(as("u-erin")).param("oldPsd", "old").param("newPsd", "new"))
				.andExpect(succeeds());
		mvc.perform(formLogin().user("u-erin").password("new")).andExpect(authenticated());

		// The user-space service takes old password, new password and user id in that order, and
		// returns the id of the changed user.
		assertEquals(id, userSpaceService.changePsd("new", "newer", id));
		mvc.perform(formLogin().user("u-erin").password("newer")).andExpect(authenticated());
		try {
			// After the change to newer, the former password new is no longer accepted as the old
			// one.
			userSpaceService.changePsd("new", "x", id);
			fail();
		} catch (Exception e) {
			assertEquals("old_password_failed", e.getMessage());
		}
	}

	@Test
	public void userRolesInAnOrganization() throws Exception {
		String id = addUser("u-frank", "x", "admin");
		saveOrg("u-org", "U org");
		// Links u-frank to admin inside u-org through the inherited role service, beside the admin
		// role given at creation.
		roleService.newUserRole("u-org", Arrays.asList("admin"), Arrays.asList(id));
		// The JSON names roleLabel as its label field, and items holds a single link carrying the
		// role, user and organization labels.
		mvc.perform(get("/app/adminuser/user/userrole").with(as("admin")).param("id", id).param("orgid", "u-org"))
				.andExpect(jsonPath("$.label").value("roleLabel"))
				.andExpect(jsonPath("$.items[0].roleLabel").value("Administrator"))
				.andExpect(jsonPath("$.items[0].username").value("u-frank"))
				.andExpect(jsonPath("$.items[0].orgLabel").value("U org"))
				.andExpect(jsonPath("$.items.length()").value(1));
		// Without orgid one link comes back and its orgLabel is empty, so it is not the U org link
		// found above.
		mvc.perform(get("/app/adminuser/user/userrole").with(as("admin")).param("id", id))
				.andExpect(jsonPath("$.items.length()").value(1)).andExpect(jsonPath("$.items[0].orgLabel").value(""));
		// Matchers.contains requires exactly one role in the model, labelled Administrator.
		mvc.perform(get("/app/adminuser/" + id + "/roles.html").with(as("admin")))
				.andExpect(view().name("modules/sysadmin/user_role_brief"))
				.andExpect(model().attribute("roles", Matchers.contains(Matchers.hasProperty("roleLabel", Matchers.equalTo("Administrator")))));
		assertFalse(userService.findRoles(id, "u-org").isEmpty());
	}
}
