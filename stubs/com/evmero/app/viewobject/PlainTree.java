/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.app.viewobject;

/** A node of a flat tree: its parent is named by id. */
public class PlainTree {
	private final String id;
	private final String label;
	private final String parentId;

	public PlainTree(String id, String label, String parentId) {
		this.id = id;
		this.label = label;
		this.parentId = parentId;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getParentId() {
		return parentId;
	}
}
