/*
 * JPA repository for PropertiesGroup entities, with a query for the highest group sort number.
 */
package com.evmero.webak.config.repository;

import com.evmero.webak.config.domain.PropertiesGroup;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PropertiesGroupRepository extends JpaRepository<PropertiesGroup, String> {
	/**
	 * Yields null when there are no groups; createGroup treats that as starting at 1.
	 */
	@Query("select max(g.sortNumber) from EvmeroPropertiesGroup g")
	Integer findMaxGroupSortNumber();
}
