/*
 * Manages number sequences for the admin UI: an HTML list view and a JSON listing, create and edit
 * forms, and JSON create, update and delete calls to SequenceService. Each changing call runs
 * inside a BusinessHandler given to ResponseMessage.handleException with the inherited logger, and
 * the handler returns what that method builds. Spring binds the Sequence objects for create and
 * update from request parameters, so each one starts from the Sequence constructor's defaults and
 * the parameters then overwrite them.
 */
package com.evmero.webak.config.controller;

import com.evmero.framework.business.BusinessHandler;
import com.evmero.framework.business.ResponseMessage;
import com.evmero.framework.support.ControllerSupport;
import com.evmero.webak.config.domain.Sequence;
import com.evmero.webak.config.service.SequenceService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "app/config/sequence")
public class SequenceController extends ControllerSupport {

	private SequenceService sequenceService;

	@RequestMapping(value = "", method = RequestMethod.GET)
	public ModelAndView sequence() {
		ModelAndView mv = new ModelAndView();
		mv.addObject("sequence", sequenceService.findAll());
		mv.setViewName("modules/sysadmin/sequence");
		return mv;
	}

	@RequestMapping(value = "/all.json", method = RequestMethod.GET)
	public @ResponseBody Map<String, Object> listAll() {
		Map<String, Object> response = new HashMap<String, Object>();
		// The returned map identifies each item by its id and labels it by its code.
		response.put("identifier", "id");
		response.put("label", "code");
		response.put("items", sequenceService.findAll());
		return response;
	}

	@RequestMapping(value = "/new.html", method = RequestMethod.GET)
	public ModelAndView addNew() {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/sequence_new");
		return mv;
	}

	@RequestMapping(value = "new.json", method = RequestMethod.POST)
	public @ResponseBody ResponseMessage<Sequence> addNew(final Sequence seq) {
		ResponseMessage<Sequence> response = ResponseMessage.handleException(new BusinessHandler<Sequence>() {
            @Override
            public Sequence handle() throws Exception {
                return sequenceService.addNew(seq);
            }
        }, logger);
		return response;
	}

	@RequestMapping(value = "/update/{sid}.html", method = RequestMethod.GET)
	public ModelAndView editView(@PathVariable("sid") String sid) {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/sequence_edit");
		mv.addObject("seq", sequenceService.findOne(sid));
		return mv;
	}

	/**
	 * This mapping names no method, so it answers any HTTP method, unlike the other JSON routes.
	 */
	@RequestMapping(value = "/update.json")
	public @ResponseBody ResponseMessage<Sequence> update(final Sequence seq) {
		ResponseMessage<Sequence> response = ResponseMessage.handleException(new BusinessHandler<Sequence>() {
            @Override
            public Sequence handle() throws Exception {
                // The timestamp comes from the server clock before the call, so it replaces any
                // lastUpdate the client sent; lastUpdate is also one of the five property names
                // passed along with seq.
                seq.setLastUpdate(new Date());
                return sequenceService.update(seq,
                        new String[] { "label", "code", "value", "lastUpdate", "resetInterval" });
            }
        }, logger);
		return response;
	}

	@RequestMapping(value = "/remove/{sid}.json", method = RequestMethod.DELETE)
	public @ResponseBody ResponseMessage<String> remove(@PathVariable("sid") final String id) {
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
            @Override
            public String handle() throws Exception {
                sequenceService.remove(id);
                // The id goes back as the payload once remove returns without throwing.
                return id;
            }
        }, logger);
		return response;
	}

	public SequenceService getSequenceService() {
		return sequenceService;
	}

	@Resource(name = "com.evmero.webak.config.service.sequenceservice")
	public void setSequenceService(SequenceService sequenceService) {
		this.sequenceService = sequenceService;
	}

}
