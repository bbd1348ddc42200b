/*
 * Serves the organization calendar page. Its one handler loads every organization through the
 * organization service, adds the current year to the model and renders the calendar view template.
 * Both services reach it through setters, by bean name.
 */
package com.evmero.webak.organization.controller;

import com.evmero.framework.support.ControllerSupport;
import com.evmero.webak.organization.domain.Organization;
import com.evmero.webak.organization.service.CalendarService;
import com.evmero.webak.organization.service.OrganizationService;

import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("app/organization/calendar")
public class CalendarController extends ControllerSupport {
	private CalendarService	calendarService;
	
	private OrganizationService	organizationService;
	
	

	public OrganizationService getOrganizationService() {
		return organizationService;
	}

	@Resource(name="evmero.admin.service.organization")
	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	public CalendarService getCalendarService() {
		return calendarService;
	}
	
	@Resource(name = "com.evmero.webak.organization.service.calendarservice")
	public void setCalendarService(CalendarService calendarService) {
		this.calendarService = calendarService;
	}
	
	@RequestMapping("/calendar.html")
	public ModelAndView calendarView(){
		ModelAndView mv = new ModelAndView();
		List<Organization> orgs = organizationService.findAll();
		// The year is read per request from the server's default time zone, so a page built around
		// New Year may show a year different from the client's.
		mv.addObject("currentYear", Calendar.getInstance().get(Calendar.YEAR));
		mv.addObject("orgs",orgs);
		mv.setViewName("modules/organization/calendar");
		return mv;
	}
	

}
