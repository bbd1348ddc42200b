package com.evmero.webak;

import java.util.Collections;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.AccessDecisionVoter;
import org.springframework.security.access.vote.AffirmativeBased;
import org.springframework.security.access.vote.RoleVoter;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.authentication.dao.ReflectionSaltSource;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;
import org.springframework.security.web.access.intercept.FilterSecurityInterceptor;

/**
 * Form login through the user details service, with passwords stored as the SHA-1 hex of
 * password{user id}; every /app/** request needs a signed-in user, and the function URLs need the
 * roles that the permission service gives them.
 */
@Configuration
public class WebSecurityConfig extends WebSecurityConfigurerAdapter {

	@Resource(name = "evmero.admin.service.userdetails")
	private UserDetailsService userDetailsService;

	@Resource(name = "evmero.rbac.service.permissionservice")
	private FilterInvocationSecurityMetadataSource permissionService;

	@Override
	protected void configure(AuthenticationManagerBuilder auth) throws Exception {
		ReflectionSaltSource saltSource = new ReflectionSaltSource();
		saltSource.setUserPropertyToUse("id");
		DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
		provider.setUserDetailsService(userDetailsService);
		provider.setPasswordEncoder(new ShaPasswordEncoder());
		provider.setSaltSource(saltSource);
		auth.authenticationProvider(provider);
	}

	@Override
	protected void configure(HttpSecurity http) throws Exception {
		// A class of its own, so that it is ordered after the interceptor of authorizeRequests().
		FilterSecurityInterceptor functions = new FilterSecurityInterceptor() {
		};
		functions.setSecurityMetadataSource(permissionService);
		functions.setAccessDecisionManager(
				new AffirmativeBased(Collections.<AccessDecisionVoter<? extends Object>> singletonList(new RoleVoter())));
		functions.setAuthenticationManager(authenticationManagerBean());
		// The interceptor before it marks the request as checked; this one must check it too.
		functions.setObserveOncePerRequest(false);

		http.authorizeRequests().antMatchers("/app/**").authenticated()
				.and().formLogin().defaultSuccessUrl("/app/adminuser/role.html")
				.and().csrf().disable()
				.addFilterAfter(functions, FilterSecurityInterceptor.class);
	}
}
