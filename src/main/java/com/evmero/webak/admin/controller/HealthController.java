/*
 * Reports the JVM's current heap figures as a JSON map on a GET request, reading the maximum, free
 * and total memory from the running Runtime afresh on each call.
 */
package com.evmero.webak.admin.controller;

import com.evmero.framework.support.ControllerSupport;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/app/health/")
public class HealthController extends ControllerSupport {

	@RequestMapping(value = "/jdkmemory", method = RequestMethod.GET)
	public @ResponseBody
	Map<String, Object> jdkMemory(@RequestParam(value = "start", required = false) Integer page,
			@RequestParam(value = "count", required = false) Integer rows) {
		Map<String, Object> response = new HashMap<String, Object>();
		// All three values are bytes; free is the unused part of total, so heap in use is total
		// minus free, e.g. a total of 512 MB with 200 MB free means 312 MB in use, while max is
		// the ceiling total may grow to.
		response.put("max", Runtime.getRuntime().maxMemory());
		response.put("free", Runtime.getRuntime().freeMemory());
		response.put("total", Runtime.getRuntime().totalMemory());
		return response;
	}
}
