package com.evmero.webak;

import com.evmero.webak.admin.service.SpringSecurityAuditorAware;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/**
 * Starts the back office: the controllers, services and repositories under com.evmero.webak,
 * with the signed-in user as Spring Data's auditor and the scheduled jobs.
 */
@SpringBootApplication
@EnableScheduling
@EnableJpaAuditing(auditorAwareRef = "auditorAware")
public class WebakApplication extends WebMvcConfigurerAdapter {

	@Bean
	public SpringSecurityAuditorAware auditorAware() {
		return new SpringSecurityAuditorAware();
	}

	/** A path part keeps its dots: PUT /app/config/properties/mail.host changes mail.host. */
	@Override
	public void configurePathMatch(PathMatchConfigurer configurer) {
		configurer.setUseSuffixPatternMatch(false);
	}

	public static void main(String[] args) {
		SpringApplication.run(WebakApplication.class, args);
	}
}
