/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.support;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface JpaRepositoryPlus<T, ID extends Serializable> extends JpaRepository<T, ID> {
}
