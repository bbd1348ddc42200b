/*
 * Maps the evmero_calendar table with its id as the only column.
 */
package com.evmero.webak.organization.domain;

import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A calendar of an organization; CalendarRepository's entity. Nothing reads more than its id yet.
 */
@Entity(name = "EvmeroCalendar")
@Table(name = "evmero_calendar")
public class Calendar extends AbstractModel<String> {
	@Transient
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to StringUtils.generateUUID() on each new object, so a calendar can be saved
	 * without setting anything.
	 */
	@Id
	@Column(name = "id", length = 32)
	private String id = StringUtils.generateUUID();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
