/*
 * JPA repository for DictValue entities, adding a max-sort-number query and a lookup by owning
 * DictType.
 */
package com.evmero.webak.config.repository;

import com.evmero.webak.config.domain.DictType;
import com.evmero.webak.config.domain.DictValue;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface DictValueRepository extends JpaRepository<DictValue, String>{
	
	/**
	 * Takes the maximum over every dictionary value, not per type; the result is null when no rows
	 * exist.
	 */
	@Query("select max(dv.sortNumber) from EvmeroDictValue dv")
	Integer findMaxSortNumber();
	public List<DictValue> findByDictType(DictType dictType);
}
