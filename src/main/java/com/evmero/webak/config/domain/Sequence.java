/*
 * Persistent sequence counter stored in evmero_sequence, holding a generated string id, a unique
 * code, a label, the current long value, an optional reset interval and the time of the last
 * change. The constructor calls reset, so a new instance starts at 0 stamped with the current
 * time, and increase moves it up by one. The pair of label and reset_interval must be unique, and
 * setResetInterval limits the interval to null or one of the codes d, m and y that
 * ResetIntervalType prints.
 */
package com.evmero.webak.config.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evmero.framework.support.AbstractModel;
import com.evmero.framework.util.StringUtils;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

@Entity(name = "EvmeroSequence")
@Table(name = "evmero_sequence", uniqueConstraints = { @UniqueConstraint(columnNames = { "label", "reset_interval" }) })
@JsonIgnoreProperties("")
public class Sequence extends AbstractModel<String> {

	@Transient
	private static final long serialVersionUID = 1L;
	
	@Id
	@Column(name = "id", length = 32)
	private String id = StringUtils.generateUUID();

	@Column(name = "code", length = 64, unique = true)
	private String code;

	@Column(name = "label", length = 200)
	private String label;

	@Column(name = "current_value")
	private long value;

	@Column(name = "reset_interval")
	private String resetInterval;

	@Column(name = "last_update")
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastUpdate;

	public enum ResetIntervalType {
		/**
		 * toString yields these single-letter codes, the same ones setResetInterval stores.
		 */
		DAY("d"), MONTH("m"), YEAR("y");
		private String code;

		private ResetIntervalType(String code) {
			this.code = code;
		}

		@Override
		public String toString() {
			return this.code;
		}
	}

	public Sequence() {
		reset();
	}

	public void reset() {
		this.value = 0;
		this.lastUpdate = new Date();
	}

	// Adds one, stamps lastUpdate and returns the new value: from 41 it stores and returns 42, and
	// past Long.MAX_VALUE it wraps to Long.MIN_VALUE.
	public long increase() {
		this.value = this.value + 1;
		this.lastUpdate = new Date();
		return this.value;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the value
	 */
	public long getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(long value) {
		this.value = value;
	}

	/**
	 * @return the resetInterval
	 */
	public String getResetInterval() {
		return resetInterval;
	}

	/**
	 * @param resetInterval
	 *            the resetInterval to set
	 */
	public void setResetInterval(String resetInterval) {
		// Trims and matches without regard to case: " M " becomes "m", while null, blank or
		// anything else, such as "w", becomes null.
		this.resetInterval = null == resetInterval ? null
				: (("".equals(resetInterval.trim())) ? null : (("d".equalsIgnoreCase(resetInterval.trim())) ? "d" : (("m".equalsIgnoreCase(resetInterval.trim())) ? "m" : (("y".equalsIgnoreCase(resetInterval.trim())) ? "y" : null))));
	}

	/**
	 * @return the lastUpdate
	 */
	public Date getLastUpdate() {
		return lastUpdate;
	}

	/**
	 * @param lastUpdate
	 *            the lastUpdate to set
	 */
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

}
