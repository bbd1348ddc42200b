/*
 * JPA repository for Properties entities, with per-group lookups keyed by the group's code.
 */
package com.evmero.webak.config.repository;

import com.evmero.webak.config.domain.Properties;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PropertiesRepository extends JpaRepository<Properties, String> {
	/**
	 * Highest sort number within one group, matched on group code; null if the group has no
	 * properties yet.
	 */
	@Query("select max(p.sortNumber) from EvmeroProperties p where p.group.code=?1")
	Integer findMaxSortNumber(String group);
	List<Properties> findByGroupCode(String groupCode);
}
