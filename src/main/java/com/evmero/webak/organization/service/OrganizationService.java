/*
 * Contract for organization management: create under an optional parent, look up one record or
 * all, update by previous id, and remove. In the shown implementation, each mutating call returns
 * the affected id.
 */
package com.evmero.webak.organization.service;

import com.evmero.webak.organization.domain.Organization;

import java.util.List;

public interface OrganizationService {

	public String remove(String id);

	public List<Organization> findAll();

	public String addNew(Organization org, String pid) throws Exception;

	public Organization findOne(String id);

	public String update(Organization org) throws Exception;

}
