/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.web.context.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.servlet.ServletContext;

import com.evmero.framework.system.Module;
import com.evmero.framework.web.context.WebAppContext;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads the module descriptor (modules.json on the class path) once and keeps it on the
 * ServletContext.
 */
public final class WebAppContextUtils {
	private static final String DESCRIPTOR = "modules.json";
	private static final String ATTRIBUTE = WebAppContext.class.getName();

	private WebAppContextUtils() {
	}

	public static WebAppContext getWebApplicationContext(ServletContext servletContext) {
		WebAppContext context = (WebAppContext) servletContext.getAttribute(ATTRIBUTE);
		if (context == null) {
			context = new WebAppContext(listModules(servletContext));
			servletContext.setAttribute(ATTRIBUTE, context);
		}
		return context;
	}

	@SuppressWarnings("unchecked")
	public static List<Module> listModules(ServletContext servletContext) {
		List<Module> modules = (List<Module>) servletContext.getAttribute(DESCRIPTOR);
		if (modules == null) {
			modules = readDescriptor();
			servletContext.setAttribute(DESCRIPTOR, modules);
		}
		return modules;
	}

	private static List<Module> readDescriptor() {
		ObjectMapper mapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
		try (InputStream in = WebAppContextUtils.class.getClassLoader().getResourceAsStream(DESCRIPTOR)) {
			return mapper.readValue(in, new TypeReference<List<Module>>() {
			});
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + DESCRIPTOR, e);
		}
	}
}
