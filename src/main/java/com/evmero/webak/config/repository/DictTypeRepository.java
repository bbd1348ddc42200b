/*
 * Spring Data JPA repository giving basic CRUD access to DictType entities keyed by String ids.
 */
package com.evmero.webak.config.repository;

import com.evmero.webak.config.domain.DictType;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DictTypeRepository extends JpaRepository<DictType, String>{ 
		
}
