/*
 * Maps the evmero_role table: a role's label, description, flags and order, plus five links. The
 * users list reads user_id straight from evmero_user_role, while userRoles are that table's link
 * entities, which also hold the organization. Permissions are owned by AppPermission's role_id,
 * and the two role sets read evmero_role_inclusion from opposite ends; JSON shows none of the
 * links.
 */
package com.evmero.webak.rbac.domain;

import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;
import com.evmero.webak.admin.domain.AppUser;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/**
 * A role. Its users are those of its user-role links (a list, as that table is keyed by the
 * link's id), and its permissions go with it. It includes other roles (inclusionRoles) and is
 * included by others (extensionRoles); both sides map the same link table, so clearing either
 * removes those links.
 */
@Entity(name = "EvmeroRole")
@Table(name = "evmero_role")
public class AppRole extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	/** The prefix of the authorities that Spring's RoleVoter reads. */
	public static final String ROLE_PREFIX = "ROLE_";

	/**
	 * Defaults to StringUtils.generateUUID(); setId overrides it, as the tests do with readable
	 * ids.
	 */
	@Id
	@Column(name = "id", length = 32)
	private String id = StringUtils.generateUUID();

	@Column(name = "label", length = 200)
	private String label;

	@Column(name = "description", length = 500)
	private String description;

	@Column(name = "enable_flag")
	private Boolean enableFlag;

	@Column(name = "export_flag")
	private Boolean exportFlag;

	@Column(name = "admin_flag")
	private Boolean adminFlag;

	@Column(name = "sort_number")
	private Integer sortNumber;

	/**
	 * Not a column, so it is false on every loaded role until a caller sets it.
	 */
	@Transient
	private boolean checked;

	/**
	 * Reads user_id for each link row of this role; the organization column is not seen here.
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "evmero_user_role", joinColumns = @JoinColumn(name = "role_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
	private List<AppUser> users;

	/**
	 * Inverse side, owned by AppUserRole's role_id; adding here alone stores nothing.
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "role")
	private Set<AppUserRole> userRoles;

	@JsonIgnore
	@OneToMany(mappedBy = "role")
	@OnDelete(action = OnDeleteAction.CASCADE)
	private Set<AppPermission> permissions;

	/**
	 * Roles this one includes: row (role_id = A, inclusion_id = B) puts B in A's set. Neither side
	 * is mappedBy, so both sides own the table and Hibernate writes it from each.
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "evmero_role_inclusion", joinColumns = @JoinColumn(name = "role_id"), inverseJoinColumns = @JoinColumn(name = "inclusion_id"))
	private Set<AppRole> inclusionRoles;

	/**
	 * The same rows read the other way: for row (A, B), A is in B's extensionRoles.
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "evmero_role_inclusion", joinColumns = @JoinColumn(name = "inclusion_id"), inverseJoinColumns = @JoinColumn(name = "role_id"))
	private Set<AppRole> extensionRoles;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(Boolean enableFlag) {
		this.enableFlag = enableFlag;
	}

	public Boolean getExportFlag() {
		return exportFlag;
	}

	public void setExportFlag(Boolean exportFlag) {
		this.exportFlag = exportFlag;
	}

	public Boolean getAdminFlag() {
		return adminFlag;
	}

	public void setAdminFlag(Boolean adminFlag) {
		this.adminFlag = adminFlag;
	}

	public Integer getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(Integer sortNumber) {
		this.sortNumber = sortNumber;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public List<AppUser> getUsers() {
		return users;
	}

	public void setUsers(List<AppUser> users) {
		this.users = users;
	}

	public Set<AppUserRole> getUserRoles() {
		return userRoles;
	}

	public void setUserRoles(Set<AppUserRole> userRoles) {
		this.userRoles = userRoles;
	}

	public Set<AppPermission> getPermissions() {
		// A new role has no set yet; creating one here lets callers add permissions without a null
		// check.
		if (permissions == null) {
			permissions = new HashSet<AppPermission>();
		}
		return permissions;
	}

	public void setPermissions(Set<AppPermission> permissions) {
		this.permissions = permissions;
	}

	public Set<AppRole> getInclusionRoles() {
		// Same lazy creation as getPermissions; getExtensionRoles has none and may return null on
		// a new role.
		if (inclusionRoles == null) {
			inclusionRoles = new HashSet<AppRole>();
		}
		return inclusionRoles;
	}

	public void setInclusionRoles(Set<AppRole> inclusionRoles) {
		this.inclusionRoles = inclusionRoles;
	}

	public Set<AppRole> getExtensionRoles() {
		return extensionRoles;
	}

	public void setExtensionRoles(Set<AppRole> extensionRoles) {
		this.extensionRoles = extensionRoles;
	}
}
