/*
 * Checks sign-in and access on the started program through MockMvc: form login with good and bad
 * credentials, the redirect for signed-out requests, the per-function role rules, and the
 * signed-in user as auditor. The role test stores roles, links and inclusions through the role
 * service, rebuilds the rules, then checks both the replies and the rule lookups directly.
 */
package com.evmero.webak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.unauthenticated;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.rbac.domain.AppRole;
import com.evmero.webak.rbac.service.AppPermissionService;

import java.util.Arrays;
import java.util.Collection;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.data.domain.AuditorAware;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;

public class SecurityTest extends WebakTestSupport {
	/**
	 * The same bean that WebSecurityConfig installs as the function interceptor's rule source.
	 */
	@Resource(name = "evmero.rbac.service.permissionservice")
	private AppPermissionService permissionService;
	@Resource
	private AuditorAware<AppUser> auditorAware;

	@Test
	public void adminSignsInAndLastLoginIsStamped() throws Exception {
		// Relies on an admin user with password 123456 in the started database; success lands on
		// the default page set in WebSecurityConfig.
		mvc.perform(formLogin().user("admin").password("123456"))
				.andExpect(authenticated().withUsername("admin")).andExpect(redirectedUrl("/app/adminuser/role.html"));
		assertNotNull(userRepository.findByUsername("admin").getLastLogin());
	}

	@Test
	public void wrongPasswordOrUnknownUserIsRefused() throws Exception {
		mvc.perform(formLogin().user("admin").password("654321")).andExpect(unauthenticated());
		mvc.perform(formLogin().user("nobody").password("123456")).andExpect(unauthenticated());
	}

	@Test
	public void appPagesNeedSigningIn() throws Exception {
		mvc.perform(get("/app/config/sequence")).andExpect(redirectedUrlPattern("**/login"));
		// changepsd.json has no function rule, yet it still needs signing in.
		mvc.perform(get("/app/adminuser/changepsd.json")).andExpect(redirectedUrlPattern("**/login"));
	}

	@Test
	public void exportedRoleReachesTheGroupsOfTheRolesItIncludes() throws Exception {
		saveOrg("sec-org", "sec-org");
		// Only sec-clerk is exported; sec-seq and sec-dict pass their groups on only through
		// inclusion.
		roleService.addNew(role("sec-clerk", true));
		roleService.addNew(role("sec-seq", false));
		roleService.newPermission("sec-seq", "sequence");
		roleService.operateInclusionRole("sec-clerk", "sec-seq", false);
		// sec-dict is reached twice: straight from sec-clerk and through sec-seq, which it includes in turn.
		roleService.addNew(role("sec-dict", false));
		roleService.newPermission("sec-dict", "dict");
		roleService.operateInclusionRole("sec-clerk", "sec-dict", false);
		roleService.operateInclusionRole("sec-seq", "sec-dict", false);
		// This closes a cycle between sec-seq and sec-dict, which building the rules must walk
		// without looping.
		roleService.operateInclusionRole("sec-dict", "sec-seq", false);
		AppUser user = saveUser("sec-user");
		roleService.newUserRole("sec-org", Arrays.asList("sec-clerk"), Arrays.asList(user.getId()));
		// Called after every change is stored, so the rules are built from these roles.
		permissionService.init();

		mvc.perform(get("/app/config/sequence/all.json").with(as("sec-user"))).andExpect(status().isOk());
		mvc.perform(get("/app/config/dd/ddtype/list.json").with(as("sec-user"))).andExpect(status().isOk());
		mvc.perform(get("/app/config/properties").with(as("sec-user"))).andExpect(status().isForbidden());
		mvc.perform(get("/app/config/properties").with(as("admin"))).andExpect(status().isOk());

		FilterInvocationSecurityMetadataSource rules = (FilterInvocationSecurityMetadataSource) permissionService;
		Collection<ConfigAttribute> sequence = rules.getAttributes(new FilterInvocation("/app/config/sequence/new.json?x=1", "POST"));
		// Exactly two: sec-seq, which holds the group, is not exported and does not appear; the
		// group is credited once to sec-clerk despite two paths, plus admin.
		assertEquals(2, sequence.size());
		assertTrue(sequence.contains(new SecurityConfig("ROLE_sec-clerk")));
		assertTrue(sequence.contains(new SecurityConfig("ROLE_admin")));
		// Only ROLE_admin covers the properties group; comparing arrays checks the single element
		// whatever the collection type.
		assertEquals(Arrays.asList(new SecurityConfig("ROLE_admin")),
				Arrays.asList(rules.getAttributes(new FilterInvocation("/app/config/properties", "GET")).toArray()));
		// Null means no function rule applies, which leaves only the sign-in check.
		assertNull(rules.getAttributes(new FilterInvocation("/app/adminuser/changepsd.json", "POST")));
	}

	@Test
	public void signedInUserIsTheAuditor() {
		UserDetails admin = userDetailsService.loadUserByUsername("admin");
		SecurityContextHolder.getContext().setAuthentication(
				new UsernamePasswordAuthenticationToken(admin, null, admin.getAuthorities()));
		try {
			assertEquals("admin", auditorAware.getCurrentAuditor().getUsername());
		} finally {
			// Runs even if the assertion fails, so this authentication does not leak into later
			// tests on the thread.
			SecurityContextHolder.clearContext();
		}
	}

	/**
	 * Builds an enabled, unsaved role whose label equals its id.
	 */
	private static AppRole role(String id, boolean exported) {
		AppRole role = new AppRole();
		role.setId(id);
		role.setLabel(id);
		role.setEnableFlag(true);
		role.setExportFlag(exported);
		return role;
	}
}
