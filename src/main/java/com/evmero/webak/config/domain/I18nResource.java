/*
 * Maps the evmero_i18n_resource table: one row holds the label text for a code, in the language
 * named by lang and under a scope.
 */
package com.evmero.webak.config.domain;

import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A translated text: its code in one language and scope.
 */
@Entity(name = "EvmeroI18nResource")
@Table(name = "evmero_i18n_resource")
public class I18nResource extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to StringUtils.generateUUID() on each new object; the column holds up to 32
	 * characters.
	 */
	@Id
	@Column(name = "id", length = 32)
	private String id = StringUtils.generateUUID();

	/**
	 * The translated text, up to 200 characters, while the code it translates allows 64.
	 */
	@Column(name = "label", length = 200)
	private String label;

	@Column(name = "code", length = 64)
	private String code;

	@Column(name = "lang", length = 16)
	private String lang;

	@Column(name = "scope", length = 64)
	private String scope;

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

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getOldId() {
		return oldId;
	}

	public void setOldId(String oldId) {
		this.oldId = oldId;
	}
}
