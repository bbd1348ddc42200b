/*
 * Spring Data CRUD repository for Calendar entities with String ids, adding no queries.
 */
package com.evmero.webak.organization.repository;

import com.evmero.webak.organization.domain.Calendar;

import org.springframework.data.repository.CrudRepository;

public interface CalendarRepository extends CrudRepository<Calendar, String> {

}
