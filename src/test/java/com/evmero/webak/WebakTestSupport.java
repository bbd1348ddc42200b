package com.evmero.webak;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.admin.repository.UserRepository;
import com.evmero.webak.organization.domain.Organization;
import com.evmero.webak.organization.service.OrganizationService;
import com.evmero.webak.rbac.service.AppRoleService;

import javax.annotation.Resource;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

/**
 * The started program on an in-memory database, called through MockMvc.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:webak")
@AutoConfigureMockMvc
public abstract class WebakTestSupport {
	@Autowired
	protected MockMvc mvc;

	@Resource(name = "evmero.admin.service.userdetails")
	protected UserDetailsService userDetailsService;

	@Autowired
	protected UserRepository userRepository;

	@Resource(name = "evmero.admin.service.organization")
	protected OrganizationService orgService;

	@Resource(name = "evmero.rbac0.service.sysroleservice")
	protected AppRoleService roleService;

	/** Signed in as the named user, as the sign-in form would leave it. */
	protected RequestPostProcessor as(String username) {
		return user(userDetailsService.loadUserByUsername(username));
	}

	/** A stored user with no password and no roles. */
	protected AppUser saveUser(String username) {
		AppUser user = new AppUser();
		user.setUsername(username);
		return userRepository.save(user);
	}

	/** A stored top-level organization. */
	protected void saveOrg(String id, String label) throws Exception {
		Organization org = new Organization();
		org.setId(id);
		org.setLabel(label);
		orgService.addNew(org, null);
	}

	/** The reply of a handler whose work went through. */
	protected static ResultMatcher succeeds() {
		return jsonPath("$.success").value(true);
	}

	/** The reply of a handler whose service refused with this message. */
	protected static ResultMatcher failsWith(String message) {
		return jsonPath("$.message").value(message);
	}
}
