/*
 * Maps the evmero_dict_value table: each value belongs to one DictType through dict_type_id and
 * may hang under another value through parent_id, which forms the tree. Neither link appears in
 * JSON, and parentId and oldId are not columns, so they travel only in the object and its JSON.
 */
package com.evmero.webak.config.domain;

import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;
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
 * A dictionary value: a node of its type's tree. Removing a value removes its subtree.
 */
@Entity(name = "EvmeroDictValue")
@Table(name = "evmero_dict_value")
public class DictValue extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", length = 32)
	private String id = StringUtils.generateUUID();

	@Column(name = "label", length = 200)
	private String label;

	@Column(name = "code", length = 64)
	private String code;

	/**
	 * A Boolean wrapper, so null is a third state besides true and false.
	 */
	@Column(name = "active_flag")
	private Boolean activeFlag;

	@Column(name = "sort_number")
	private Integer sortNumber;

	/**
	 * Null for a top-level value; JSON leaves it out, which also keeps a parent and its children
	 * from pointing at each other in output.
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "parent_id")
	private DictValue parent;

	/**
	 * Removal cascades down this inverse side: removing a value through the EntityManager removes
	 * each child too, and so on down the subtree; a bulk delete query does not cascade.
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "parent", cascade = CascadeType.REMOVE)
	private Set<DictValue> childrens;

	/**
	 * Not a column: setting it does not change parent_id, which only setParent does.
	 */
	@Transient
	private String parentId;

	/**
	 * Owning side of the link to the type.
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "dict_type_id")
	private DictType dictType;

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

	public Integer getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(Integer sortNumber) {
		this.sortNumber = sortNumber;
	}

	public DictValue getParent() {
		return parent;
	}

	public void setParent(DictValue parent) {
		this.parent = parent;
	}

	public Set<DictValue> getChildrens() {
		return childrens;
	}

	public void setChildrens(Set<DictValue> childrens) {
		this.childrens = childrens;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public DictType getDictType() {
		return dictType;
	}

	public void setDictType(DictType dictType) {
		this.dictType = dictType;
	}

	public String getOldId() {
		return oldId;
	}

	public void setOldId(String oldId) {
		this.oldId = oldId;
	}
}
