/*
 * Serves the i18n resource admin screens: the index GET lists every resource from
 * I18nResourceService, two GETs return the new and edit page views, and two form posts bind an
 * I18nResource from request parameters and pass it to the service's addNew or update. Each post
 * wraps the service call in a BusinessHandler that ResponseMessage.handleException runs with the
 * inherited logger, and the result is sent back as the response body. The service comes in through
 * the named @Resource setter, so every handler depends on that setter having run first.
 */
package com.evmero.webak.config.controller;

import com.evmero.framework.business.BusinessHandler;
import com.evmero.framework.business.ResponseMessage;
import com.evmero.framework.support.ControllerSupport;
import com.evmero.webak.config.domain.I18nResource;
import com.evmero.webak.config.service.I18nResourceService;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "app/config/i18nresource")
public class I18nResourceController extends ControllerSupport {

	/**
	 * Null until Spring calls setI18nResourceService, and the handlers use it without a check.
	 */
	private I18nResourceService i18nResourceService;

	@RequestMapping(value = "", method = RequestMethod.GET)
	public ModelAndView i18n() {
		ModelAndView mv = new ModelAndView();
		mv.addObject("i18ns", i18nResourceService.findAll());
		mv.setViewName("modules/sysadmin/i18n");
		return mv;
	}

	@RequestMapping(value = "/new.html")
	public ModelAndView addNew() {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/config/i18n_resource_new");
		return mv;
	}

	@RequestMapping(value = "new.do")
	public @ResponseBody ResponseMessage<String> addNew(final I18nResource i18n) {
		// i18n is final because the anonymous handler captures it; the String that addNew returns
		// becomes the response payload.
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
            @Override
            public String handle() throws Exception {
                return i18nResourceService.addNew(i18n);
            }
        }, logger);
		return response;
	}

	@RequestMapping(value = "/edit/{dictid}.html")
	public ModelAndView editView(@PathVariable("dictid") String did) {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/config/i18n_resource_edit");
		// The path segment goes to findOne unchanged, and the view gets the result as "dict",
		// whatever the lookup returns.
		mv.addObject("dict", i18nResourceService.findOne(did));
		return mv;
	}

	@RequestMapping(value = "update/edit.do")
	public @ResponseBody ResponseMessage<String> update(final I18nResource i18n) {
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
            @Override
            public String handle() throws Exception {
                return i18nResourceService.update(i18n);
            }
        }, logger);
		return response;
	}

	public I18nResourceService getI18nResourceService() {
		return i18nResourceService;
	}

	@Resource(name = "com.evmero.webak.config.service.i18nresourceservice")
	public void setI18nResourceService(I18nResourceService i18nResourceService) {
		this.i18nResourceService = i18nResourceService;
	}

}
