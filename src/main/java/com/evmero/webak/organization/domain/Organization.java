/*
 * Maps the evmero_organization table: each row has a label, a code and an active flag, and points
 * at its parent through parent_id. Children and user-role links are inverse sets, owned by the
 * parent_id and organization_id columns on the other side, and JSON output carries none of the
 * three links.
 */
package com.evmero.webak.organization.domain;

import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;
import com.evmero.webak.rbac.domain.AppUserRole;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * An organization: a node of the organization tree. Removing one removes its subtree and the
 * user-role links made in it.
 */
@Entity(name = "EvmeroOrganization")
@Table(name = "evmero_organization")
public class Organization extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to StringUtils.generateUUID(); setId lets a caller choose it instead.
	 */
	@Id
	@Column(name = "id", length = 32)
	private String id = StringUtils.generateUUID();

	@Column(name = "label", length = 200)
	private String label;

	@Column(name = "code", length = 64)
	private String code;

	@Column(name = "active_flag")
	private Boolean activeFlag;

	/**
	 * Null for a top-level organization.
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "parent_id")
	private Organization parent;

	/**
	 * Cascade removal runs only through the EntityManager's remove: each child is removed too,
	 * then its children, down the tree; a bulk delete query skips it.
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "parent", cascade = CascadeType.REMOVE)
	private Set<Organization> childrens;

	/**
	 * Removed with the organization; a user-role link with a null organization is not reached from
	 * here.
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "organization", cascade = CascadeType.REMOVE)
	private Set<AppUserRole> userRoles;

	/**
	 * Not a column; it lives only in the object and its JSON.
	 */
	@Transient
	private String oldId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(Boolean activeFlag) {
		this.activeFlag = activeFlag;
	}

	public Organization getParent() {
		return parent;
	}

	public void setParent(Organization parent) {
		this.parent = parent;
	}

	public Set<Organization> getChildrens() {
		return childrens;
	}

	public void setChildrens(Set<Organization> childrens) {
		this.childrens = childrens;
	}

	public Set<AppUserRole> getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(Set<AppUserRole> userRoles) {
		this.userRoles = userRoles;
	}

	public String getOldId() {
		return oldId;
	}

	public void setOldId(String oldId) {
		this.oldId = oldId;
	}
}
