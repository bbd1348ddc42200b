/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.support;

import java.io.Serializable;
import java.util.List;

public interface SimpleService<T, ID extends Serializable> {
	T addNew(T entity) throws Exception;

	T update(T entity, String[] fieldNames) throws Exception;

	T findOne(ID id);

	List<T> findAll();

	void remove(ID id) throws Exception;
}
