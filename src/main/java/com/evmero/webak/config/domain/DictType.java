/*
 * Maps the evmero_dict_type table: one row per dictionary type, with a display label and a type
 * code of up to 64 characters. Its values are reached only through the inverse dictValue set,
 * which JSON output leaves out.
 */
package com.evmero.webak.config.domain;

import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A dictionary type; its values are the DictValue rows that point to it.
 */
@Entity(name = "EvmeroDictType")
@Table(name = "evmero_dict_type")
public class DictType extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * Each new object gets its id from StringUtils.generateUUID() at construction, so a type can
	 * be saved without setting one; setId replaces it.
	 */
	@Id
	@Column(name = "id", length = 32)
	private String id = StringUtils.generateUUID();

	@Column(name = "label", length = 200)
	private String label;

	@Column(name = "type_code", length = 64)
	private String typeCode;

	/**
	 * Inverse side: DictValue's dict_type_id column owns the link, so adding to this set alone
	 * stores nothing.
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "dictType")
	private Set<DictValue> dictValue;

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

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public Set<DictValue> getDictValue() {
		return dictValue;
	}

	public void setDictValue(Set<DictValue> dictValue) {
		this.dictValue = dictValue;
	}

	public String getOldId() {
		return oldId;
	}

	public void setOldId(String oldId) {
		this.oldId = oldId;
	}
}
