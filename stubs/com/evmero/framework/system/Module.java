/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.system;

import java.util.List;

/** A module of the program, read from the module descriptor. */
public class Module {
	private String id;
	private List<FunctionGroup> groups;

	public String getId() {
		return id;
	}

	public List<FunctionGroup> getGroups() {
		return groups;
	}
}
