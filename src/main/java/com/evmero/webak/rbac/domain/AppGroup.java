package com.evmero.webak.rbac.domain;

import java.util.List;

/**
 * A node of a role's permission tree: a function group, whether the role holds it and, when held
 * through an included role, that role's label.
 */
public class AppGroup {
	private final String permissionId;
	private final String permissionName;
	private final String roleLabel;
	private final boolean checked;
	private List<AppGroup> children;

	public AppGroup(String permissionId, String permissionName, String roleLabel, boolean checked) {
		this.permissionId = permissionId;
		this.permissionName = permissionName;
		this.roleLabel = roleLabel;
		this.checked = checked;
	}

	public String getPermissionId() {
		return permissionId;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public String getRoleLabel() {
		return roleLabel;
	}

	public boolean isChecked() {
		return checked;
	}

	public List<AppGroup> getChildren() {
		return children;
	}

	public void setChildren(List<AppGroup> children) {
		this.children = children;
	}
}
