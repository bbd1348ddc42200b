/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.support;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.transaction.annotation.Transactional;

import com.evmero.framework.business.BusinessException;

public abstract class SimpleServiceImpl<T extends AbstractModel<ID>, ID extends Serializable>
		implements SimpleService<T, ID> {

	public abstract JpaRepositoryPlus<T, ID> getRepository();

	@Transactional
	public T addNew(T entity) throws Exception {
		if (getRepository().exists(entity.getId())) {
			throw BusinessException.DATA_DUPLICATION;
		}
		return getRepository().save(entity);
	}

	/**
	 * Copies only the named properties onto the stored entity with the same id.
	 */
	@Transactional
	public T update(T entity, String[] fieldNames) throws Exception {
		T stored = getRepository().findOne(entity.getId());
		if (stored == null) {
			throw BusinessException.DATA_NOT_FOUND;
		}
		BeanWrapper from = PropertyAccessorFactory.forBeanPropertyAccess(entity);
		BeanWrapper to = PropertyAccessorFactory.forBeanPropertyAccess(stored);
		for (String name : fieldNames) {
			to.setPropertyValue(name, from.getPropertyValue(name));
		}
		return getRepository().save(stored);
	}

	@Transactional
	public T findOne(ID id) {
		return getRepository().findOne(id);
	}

	@Transactional
	public List<T> findAll() {
		return getRepository().findAll();
	}

	@Transactional
	public void remove(ID id) throws Exception {
		getRepository().delete(id);
	}
}
