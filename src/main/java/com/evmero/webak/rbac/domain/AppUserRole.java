/*
 * Maps the evmero_user_role table as an entity with its own generated id, so rows are told apart
 * by that id rather than by user and role. All three links are owning many-to-one columns that
 * JSON omits.
 */
package com.evmero.webak.rbac.domain;

import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;
import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.organization.domain.Organization;
import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A user holding a role in an organization (the organization may be null). The labels are filled
 * for JSON, which leaves the links out.
 */
@Entity(name = "EvmeroUserRole")
@Table(name = "evmero_user_role")
public class AppUserRole extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", length = 32)
	private String id = StringUtils.generateUUID();

	/**
	 * The user_id column; AppRole's users list reads the same column.
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "user_id")
	private AppUser user;

	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "role_id")
	private AppRole role;

	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "organization_id")
	private Organization organization;

	/**
	 * These three are not columns: they stay null on a loaded link until a caller copies in the
	 * role label, user name and organization label, and, with the links ignored, they are what
	 * JSON shows of them.
	 */
	@Transient
	private String roleLabel;

	@Transient
	private String username;

	@Transient
	private String orgLabel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public AppUser getUser() {
		return user;
	}

	public void setUser(AppUser user) {
		this.user = user;
	}

	public AppRole getRole() {
		return role;
	}

	public void setRole(AppRole role) {
		this.role = role;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public String getRoleLabel() {
		return roleLabel;
	}

	public void setRoleLabel(String roleLabel) {
		this.roleLabel = roleLabel;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOrgLabel() {
		return orgLabel;
	}

	public void setOrgLabel(String orgLabel) {
		this.orgLabel = orgLabel;
	}
}
