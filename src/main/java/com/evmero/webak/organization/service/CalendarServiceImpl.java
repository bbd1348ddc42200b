/*
 * Implements the empty calendar service contract under the bean name that CalendarController uses
 * with @Resource. Spring field-injects the calendar repository by type. The getter and setter
 * expose that repository, and the setter can replace it.
 */
package com.evmero.webak.organization.service;

import com.evmero.webak.organization.repository.CalendarRepository;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.evmero.webak.organization.service.calendarservice")
@Singleton
public class CalendarServiceImpl implements CalendarService {
	@Autowired
	private CalendarRepository	calendarRepository;

	public CalendarRepository getCalendarRepository() {
		return calendarRepository;
	}

	public void setCalendarRepository(CalendarRepository calendarRepository) {
		this.calendarRepository = calendarRepository;
	}


	
}
