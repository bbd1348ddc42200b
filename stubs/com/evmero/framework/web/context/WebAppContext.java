/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.web.context;

import java.util.ArrayList;
import java.util.List;

import com.evmero.framework.system.Function;
import com.evmero.framework.system.FunctionGroup;
import com.evmero.framework.system.Module;

/** The program's modules, their function groups and functions. */
public class WebAppContext {
	private final List<FunctionGroup> groups = new ArrayList<FunctionGroup>();

	public WebAppContext(List<Module> modules) {
		for (Module module : modules) {
			addGroups(module.getGroups());
		}
	}

	private void addGroups(List<FunctionGroup> list) {
		if (list != null) {
			for (FunctionGroup group : list) {
				groups.add(group);
				addGroups(group.getGroups());
			}
		}
	}

	public FunctionGroup getFunctionGroup(String id) {
		for (FunctionGroup group : groups) {
			if (group.getId().equals(id)) {
				return group;
			}
		}
		return null;
	}

	public List<Function> listFunctions() {
		List<Function> functions = new ArrayList<Function>();
		for (FunctionGroup group : groups) {
			if (group.getFunctions() != null) {
				functions.addAll(group.getFunctions());
			}
		}
		return functions;
	}
}
