/*
 * Maps the evmero_permission table: each row links one role, through role_id, to one function
 * group id. The group id is a plain string column, not a foreign key.
 */
package com.evmero.webak.rbac.domain;

import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A role holding a function group (permissionId is the group's id).
 */
@Entity(name = "EvmeroPermission")
@Table(name = "evmero_permission")
public class AppPermission extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to StringUtils.generateUUID() on each new object.
	 */
	@Id
	@Column(name = "id", length = 32)
	private String id = StringUtils.generateUUID();

	@Column(name = "permission_id", length = 64)
	private String permissionId;

	/**
	 * Left out of JSON, so roleLabel carries the role's label there instead.
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "role_id")
	private AppRole role;

	/**
	 * Not a column; it stays null until a caller fills it.
	 */
	@Transient
	private String roleLabel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(String permissionId) {
		this.permissionId = permissionId;
	}

	public AppRole getRole() {
		return role;
	}

	public void setRole(AppRole role) {
		this.role = role;
	}

	public String getRoleLabel() {
		return roleLabel;
	}

	public void setRoleLabel(String roleLabel) {
		this.roleLabel = roleLabel;
	}
}
