/*
 * Maps the evmero_properties table: the key is both the primary key and the id AbstractModel
 * exposes, the value holds up to 1024 characters, and group_code points at a PropertiesGroup row.
 * Type and validator are plain strings stored beside the value.
 */
package com.evmero.webak.config.domain;

import com.evmero.framework.support.AbstractModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A setting: a value under a key, ordered within its group.
 */
@Entity(name = "EvmeroProperties")
@Table(name = "evmero_properties")
public class Properties extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * No default, unlike the generated ids of the other entities: a caller must set the key before
	 * saving, and it is the only way to name the row.
	 */
	@Id
	@Column(name = "prop_key", length = 128)
	private String key;

	@Column(name = "prop_value", length = 1024)
	private String value;

	@Column(name = "prop_type", length = 64)
	private String type;

	@Column(name = "validator", length = 200)
	private String validator;

	@Column(name = "sort_number")
	private Integer sortNumber;

	/**
	 * Owning side; the group is not marked JsonIgnore, so it appears in a property's JSON.
	 */
	@ManyToOne
	@JoinColumn(name = "group_code")
	private PropertiesGroup group;

	@Override
	public String getId() {
		return key;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValidator() {
		return validator;
	}

	public void setValidator(String validator) {
		this.validator = validator;
	}

	public Integer getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(Integer sortNumber) {
		this.sortNumber = sortNumber;
	}

	public PropertiesGroup getGroup() {
		return group;
	}

	public void setGroup(PropertiesGroup group) {
		this.group = group;
	}
}
