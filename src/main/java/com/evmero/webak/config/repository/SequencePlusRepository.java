/*
 * Repository for Sequence entities built on the JpaRepositoryPlus base, with lookups by code and
 * reset interval and a bulk reset.
 */
package com.evmero.webak.config.repository;

import com.evmero.framework.support.JpaRepositoryPlus;
import com.evmero.webak.config.domain.Sequence;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface SequencePlusRepository extends JpaRepositoryPlus<Sequence, String>{

	Sequence findByCode(String code);
	
	List<Sequence> findByResetInterval(String resetInterval);
	
	/**
	 * Bulk JPQL update that zeroes every sequence with the given interval and stamps lastUpdate,
	 * returning the row count; it bypasses loaded entities, so Sequence objects already in memory
	 * keep their old values.
	 */
	@Modifying
	@Query("update EvmeroSequence s set s.value = 0, s.lastUpdate=?1 where s.resetInterval = ?2")
	int reset(Date date, String resetInterval);
}
