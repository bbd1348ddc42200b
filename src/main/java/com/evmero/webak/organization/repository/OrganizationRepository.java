/*
 * Spring Data JPA repository for Organization entities with String ids; the organization service
 * uses it as is.
 */
package com.evmero.webak.organization.repository;

import com.evmero.webak.organization.domain.Organization;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OrganizationRepository extends JpaRepository<Organization, String> {

}
