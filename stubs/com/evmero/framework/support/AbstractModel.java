/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.support;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;

/**
 * Base of the entities: two entities are equal when their ids are.
 */
@MappedSuperclass
public abstract class AbstractModel<ID extends Serializable> implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract ID getId();

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof AbstractModel) || getId() == null) {
			return false;
		}
		boolean sameType = getClass().isInstance(o) || o.getClass().isInstance(this);
		return sameType && getId().equals(((AbstractModel<?>) o).getId());
	}

	@Override
	public int hashCode() {
		return getId() == null ? 0 : getId().hashCode();
	}
}
