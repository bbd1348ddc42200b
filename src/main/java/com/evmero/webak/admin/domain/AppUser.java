/*
 * Maps a row of the evmero_user table as a JPA entity and hands it to Spring Security as the
 * principal through PrincipalDetails. The status flags back the UserDetails checks: a null
 * expired, locked or credentials flag counts as permissive, while a null active flag counts as
 * disabled. Granted authorities are built from the lazily loaded user-role links. JSON output
 * leaves out the password, the role links and the authorities.
 */
package com.evmero.webak.admin.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evmero.app.security.PrincipalDetails;
import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;
import com.evmero.webak.rbac.domain.AppRole;
import com.evmero.webak.rbac.domain.AppUserRole;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * JPQL queries must use the entity name EvmeroWebakUser rather than the class name.
 */
@Entity(name = "EvmeroWebakUser")
@Table(name = "evmero_user")
@JsonIgnoreProperties(value = { "password", "userRoles", "authorities" })
public class AppUser extends AbstractModel<String> implements PrincipalDetails {
	@Transient
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", length = 32)
	private String id;

	@Column(name = "username", length = 100)
	private String username;

	// The value is stored exactly as set; this class does no encoding of its own.
	@Column(name = "passwd", length = 128)
	private String password;

	@Column(name = "active_flag")
	private Boolean activeFlag = true;

	@Column(name = "expired_flag")
	private Boolean expiredFlag = false;

	@Column(name = "locked_flag")
	private Boolean lockedFlag = false;

	@Column(name = "credentials_expired_flag")
	private Boolean credentialsExpiredFlag = false;

	@Column(name = "create_date")
	@Temporal(TemporalType.DATE)
	private Date createDate;

	@Column(name = "last_login")
	@Temporal(TemporalType.DATE)
	private Date lastLogin;

	@Column(name = "last_change_pswd")
	@Temporal(TemporalType.DATE)
	private Date lastChangePassword;

	@Column(name = "login_failure_count")
	private Integer loginFailureCount;

	@Column(name = "login_ip")
	private String loginAddress;

	@Column(name = "display_name", length = 100)
	private String displayName;

	@Column(name = "default_portal", length = 100)
	private String defaultPortal;

	@Column(name = "user_portal", length = 100)
	private String userPortal;

	// AppUserRole owns the link through its user field; CascadeType.ALL carries persist, merge and
	// remove from a user to its role links.
	@OneToMany(mappedBy = "user", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private Set<AppUserRole> userRoles;

	public AppUser() {
		// Every instance gets a fresh id here, including ones JPA or request binding builds; JPA
		// then overwrites it with the stored id, and binding does so only when an id parameter is
		// sent.
		id = StringUtils.generateUUID();
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Boolean getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(Boolean activeFlag) {
		this.activeFlag = activeFlag;
	}

	public Boolean getExpiredFlag() {
		return expiredFlag;
	}

	public void setExpiredFlag(Boolean expiredFlag) {
		this.expiredFlag = expiredFlag;
	}

	public Boolean getLockedFlag() {
		return lockedFlag;
	}

	public void setLockedFlag(Boolean lockedFlag) {
		this.lockedFlag = lockedFlag;
	}

	public Boolean getCredentialsExpiredFlag() {
		return credentialsExpiredFlag;
	}

	public void setCredentialsExpiredFlag(Boolean credentialsExpiredFlag) {
		this.credentialsExpiredFlag = credentialsExpiredFlag;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(Date lastLogin) {
		this.lastLogin = lastLogin;
	}

	public Date getLastChangePassword() {
		return lastChangePassword;
	}

	public void setLastChangePassword(Date lastChangePassword) {
		this.lastChangePassword = lastChangePassword;
	}

	public Integer getLoginFailureCount() {
		return loginFailureCount;
	}

	public void setLoginFailureCount(Integer loginFailureCount) {
		this.loginFailureCount = loginFailureCount;
	}

	public String getLoginAddress() {
		return loginAddress;
	}

	public void setLoginAddress(String loginAddress) {
		this.loginAddress = loginAddress;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDefaultPortal() {
		return defaultPortal;
	}

	public void setDefaultPortal(String defaultPortal) {
		this.defaultPortal = defaultPortal;
	}

	public String getUserPortal() {
		return userPortal;
	}

	public void setUserPortal(String userPortal) {
		this.userPortal = userPortal;
	}

	public Set<AppUserRole> getUserRoles() {
		// Creating an empty set on first access means callers such as getAuthorities never see
		// null for a new user.
		if (userRoles == null) {
			userRoles = new HashSet<AppUserRole>();
		}
		return userRoles;
	}

	public void setUserRoles(Set<AppUserRole> roles) {
		this.userRoles = roles;
	}

	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		List<GrantedAuthority> ga = new ArrayList<GrantedAuthority>();
		for (AppUserRole r : getUserRoles()) {
			// Each role link yields one authority named ROLE_PREFIX followed by the role id; this
			// reads the lazy collection, so it needs the roles loaded or an open persistence
			// context.
			ga.add(new SimpleGrantedAuthority(AppRole.ROLE_PREFIX + r.getRole().getId()));
		}
		return ga;
	}

	@Override
	public boolean isAccountNonExpired() {
		// A null flag counts as not expired; only an explicit true marks the account expired.
		return (expiredFlag == null) ? true: !expiredFlag;
	}

	@Override
	public boolean isAccountNonLocked() {
		return (lockedFlag == null) ? true: !lockedFlag;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return  (credentialsExpiredFlag == null) ? true: !credentialsExpiredFlag;
	}

	@Override
	public boolean isEnabled() {
		// Unlike the other checks, a null here counts as disabled, so only an explicit true
		// enables the account.
		return activeFlag == null ? false : activeFlag;
	}

}
