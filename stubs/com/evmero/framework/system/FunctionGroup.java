/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.system;

import java.util.List;

/** A group of functions; its id is the permission id that roles hold. */
public class FunctionGroup {
	private String id;
	private String name;
	private List<FunctionGroup> groups;
	private List<Function> functions;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<FunctionGroup> getGroups() {
		return groups;
	}

	public List<Function> getFunctions() {
		return functions;
	}
}
