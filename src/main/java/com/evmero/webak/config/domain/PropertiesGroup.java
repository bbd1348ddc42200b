/*
 * Maps the evmero_properties_group table: one row per group code, which Properties rows name
 * through their group_code column.
 */
package com.evmero.webak.config.domain;

import com.evmero.framework.support.AbstractModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A group of properties, keyed by its code and ordered across all groups.
 */
@Entity(name = "EvmeroPropertiesGroup")
@Table(name = "evmero_properties_group")
public class PropertiesGroup extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "code", length = 64)
	private String code;

	@Column(name = "sort_number")
	private Integer sortNumber;

	/**
	 * AbstractModel's id is the code itself, so there is no separate id column and the code must
	 * be set before saving.
	 */
	@Override
	public String getId() {
		return code;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(Integer sortNumber) {
		this.sortNumber = sortNumber;
	}
}
