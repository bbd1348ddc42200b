/*
 * Spring Data JPA repository giving basic CRUD access to I18nResource entities keyed by String
 * ids.
 */
package com.evmero.webak.config.repository;

import com.evmero.webak.config.domain.I18nResource;

import org.springframework.data.jpa.repository.JpaRepository;

public interface I18nResourceRepository extends JpaRepository<I18nResource, String>{ 
		
}
