package com.evmero.webak;

import com.evmero.webak.admin.service.SpringSecurityAuditorAware;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Starts the back office: the controllers, services and repositories under com.evmero.webak,
 * with the signed-in user as Spring Data's auditor and the scheduled jobs.
 */
@SpringBootApplication
@EnableScheduling
@EnableJpaAuditing(auditorAwareRef = "auditorAware")
public class WebakApplication {

	@Bean
	public SpringSecurityAuditorAware auditorAware() {
		return new SpringSecurityAuditorAware();
	}

	public static void main(String[] args) {
		SpringApplication.run(WebakApplication.class, args);
	}
}
