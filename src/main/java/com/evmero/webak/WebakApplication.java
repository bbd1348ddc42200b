package com.evmero.webak;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the back office: the controllers, services and repositories under com.evmero.webak.
 */
@SpringBootApplication
public class WebakApplication {

	public static void main(String[] args) {
		SpringApplication.run(WebakApplication.class, args);
	}
}
