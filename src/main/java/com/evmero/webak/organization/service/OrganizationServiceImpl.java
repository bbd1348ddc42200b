/*
 * Implements organization management on the JPA repository, and each public operation runs in its
 * own transaction. Creation rejects an id that already exists and links an optional parent. Update
 * loads the stored record by the caller-supplied oldId and copies over a fixed subset of fields.
 * Removal first walks the whole subtree recursively, then passes every collected node to one
 * delete call.
 */
package com.evmero.webak.organization.service;

import com.evmero.framework.business.BusinessException;
import com.evmero.webak.organization.domain.Organization;
import com.evmero.webak.organization.repository.OrganizationRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see 提供部门管理相关服务
 *
 */
@Service("evmero.admin.service.organization")
@Singleton
public class OrganizationServiceImpl implements OrganizationService{
	
	@Autowired
	private OrganizationRepository	organizationRepository;
	
	
	
	public OrganizationRepository getOrganizationRepository() {
		return organizationRepository;
	}

	public void setOrganizationRepository(OrganizationRepository organizationRepository) {
		this.organizationRepository = organizationRepository;
	}

	/* (non-Javadoc)
	 * @see com.evmero.webak.organization.service.OrganizationService#findOne(java.lang.String)
	 */
	@Override
	@Transactional
	public Organization findOne(String id) {
		return organizationRepository.findOne(id);
	}

	/* (non-Javadoc)
	 * @see com.evmero.webak.organization.service.OrganizationService#addNew(com.evmero.webak.organization.domain.Organization, java.lang.String)
	 */
	@Override
	@Transactional
	public String addNew(Organization org,String parentId) throws Exception {
		// The duplicate check uses the primary key only, so organizations sharing a code or label
		// are still accepted.
		Organization o = organizationRepository.findOne(org.getId());
		if(o != null){
			throw BusinessException.DATA_DUPLICATION;
		}
		// A parentId that matches no record makes findOne return null. The organization is then
		// saved as top-level, just as when parentId is null.
		if(parentId != null){
			Organization parent = organizationRepository.findOne(parentId);
			org.setParent(parent);
		}
		organizationRepository.save(org);
		return org.getId();
	}

	/* (non-Javadoc)
	 * @see com.evmero.webak.organization.service.OrganizationService#update(com.evmero.webak.organization.domain.Organization)
	 */
	@Override
	@Transactional
	public String update(Organization o) throws Exception {
		// The lookup uses oldId, and the id of o is never copied, so the stored record keeps its
		// primary key.
		Organization org = organizationRepository.findOne(o.getOldId());
		if(org == null){
			throw BusinessException.DATA_NOT_FOUND;
		}
		// Only label, activeFlag and code are copied, and the parent and children stay as stored.
		org.setLabel(o.getLabel());
		org.setActiveFlag(o.getActiveFlag());
		org.setCode(o.getCode());
		organizationRepository.save(org);
		return o.getOldId();
	}

	/* (non-Javadoc)
	 * @see com.evmero.webak.organization.service.OrganizationService#remove(java.lang.String)
	 */
	@Override
	@Transactional
	public String remove(String oId) {
		// Collects the node and all its descendants before deleting. For A with child B and
		// grandchild C, the list is [A, B, C].
		List<Organization> os = findTreeById(oId, new ArrayList<Organization>());
		organizationRepository.delete(os);
		return oId;
	}

	/**
	 * Depth-first, pre-order walk that appends to the shared list os and returns it, running
	 * inside remove's transaction.
	 */
	@Transactional
	private List<Organization> findTreeById(String id , List<Organization> os){
		// An id with no record yields null here, and the next call on o then throws.
		Organization o = organizationRepository.findOne(id);
		os.add(o);
		Set<Organization> children = o.getChildrens();
		// A null or empty child set marks a leaf and ends this branch of the recursion.
		if(children == null ||children.size() == 0){
			return os;
		}
		for(Organization d: children){
			findTreeById(d.getId(), os);
		}
		return os;
	}

	/* (non-Javadoc)
	 * @see com.evmero.webak.organization.service.OrganizationService#findAll()
	 */
	@Override
	@Transactional
	public List<Organization> findAll() {
		return organizationRepository.findAll();
	}

	

}
