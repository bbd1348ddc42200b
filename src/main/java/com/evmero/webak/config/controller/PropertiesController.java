/*
 * Drives the properties admin pages on two levels: groups, which are listed and created through
 * PropertiesService, and key/value properties that belong to a group named by its code. The GET
 * routes return views or, for one group's properties, a JSON map. The POST and PUT routes run the
 * service call inside a BusinessHandler passed to ResponseMessage.handleException, so group
 * creation, property creation and value updates all return the same wrapped response shape. One
 * path can serve two routes split by HTTP method: GET /group/new shows the form and POST
 * /group/new creates the group.
 */
package com.evmero.webak.config.controller;

import com.evmero.framework.business.BusinessHandler;
import com.evmero.framework.business.ResponseMessage;
import com.evmero.framework.support.ControllerSupport;
import com.evmero.webak.config.domain.Properties;
import com.evmero.webak.config.domain.PropertiesGroup;
import com.evmero.webak.config.service.PropertiesService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "app/config/properties")
public class PropertiesController extends ControllerSupport {

	/**
	 * Set only by setPropertiesService, and the handlers assume it has been injected.
	 */
	private PropertiesService propertiesService;

	@RequestMapping(value = "", method = RequestMethod.GET)
	public ModelAndView properties() {
		ModelAndView mv = new ModelAndView();
		mv.addObject("groups", propertiesService.findGroups());
		mv.setViewName("modules/sysadmin/properties");
		return mv;
	}

	@RequestMapping(value = "/group/new", method = RequestMethod.GET)
	public ModelAndView newGroup() {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/properties_group_new");
		return mv;
	}

	@RequestMapping(value = "/group/new", method = RequestMethod.POST)
	public @ResponseBody ResponseMessage<PropertiesGroup> addNewGroup(final PropertiesGroup group) {
		ResponseMessage<PropertiesGroup> response = ResponseMessage.handleException(new BusinessHandler<PropertiesGroup>() {
            @Override
            public PropertiesGroup handle() throws Exception {
                return propertiesService.createGroup(group);
            }
        }, logger);
		return response;
	}

	@RequestMapping(value = "/group/{groupcode}/properties", method = RequestMethod.GET)
	public @ResponseBody Map<String, Object> listAll(@PathVariable("groupcode") String groupCode) {
		Map<String, Object> response = new HashMap<String, Object>();
		// Both identifier and label name the "key" property, so each entry in items is identified
		// and labelled by its key.
		response.put("identifier", "key");
		response.put("label", "key");
		response.put("items", getPropertiesService().findByGroup(groupCode));
		return response;
	}

	@RequestMapping(value = "/new", method = RequestMethod.GET)
	public ModelAndView newProperties(@RequestParam(value = "groupcode", required = false) String groupCode) {
		ModelAndView mv = new ModelAndView();
		mv.addObject("groups", propertiesService.findGroups());
		mv.addObject("currentGroup", groupCode);
		mv.setViewName("modules/sysadmin/properties_new");
		return mv;
	}

	@RequestMapping(value = "/new", method = RequestMethod.POST)
	public @ResponseBody ResponseMessage<Properties> create(final Properties p,@RequestParam("groupcode") final String groupCode) {
		ResponseMessage<Properties> response = ResponseMessage.handleException(new BusinessHandler<Properties>() {
            @Override
            public Properties handle() throws Exception {
                return propertiesService.create(p, groupCode);
            }
        }, logger);
		return response;
	}

	@RequestMapping(value = "/{propertiesKey}", method = RequestMethod.PUT)
	public @ResponseBody ResponseMessage<Properties> update(
			@PathVariable("propertiesKey") final String key,
			@RequestParam(value = "value", required = false) final String value,
			final HttpServletRequest request) {
		ResponseMessage<Properties> response = ResponseMessage.handleException(new BusinessHandler<Properties>() {
            @Override
            public Properties handle() throws Exception {
                // Only key and value are set on a fresh Properties, so updateValue gets no other
                // fields; value is null when the request leaves out the parameter.
                Properties p = new Properties();
                p.setKey(key);
                p.setValue(value);
                return propertiesService.updateValue(p);
            }
        }, logger);
		return response;
	}

	public PropertiesService getPropertiesService() {
		return propertiesService;
	}

	@Resource(name = "com.evmero.webak.config.service.propertiesservice")
	public void setPropertiesService(PropertiesService propertiesService) {
		this.propertiesService = propertiesService;
	}

}
