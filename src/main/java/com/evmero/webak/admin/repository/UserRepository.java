/*
 * Spring Data JPA repository for AppUser with string ids, adding a lookup by username and a paged
 * query for users linked to a role.
 */
package com.evmero.webak.admin.repository;

import com.evmero.webak.admin.domain.AppUser;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface UserRepository extends JpaRepository<AppUser, String> {
    public AppUser findByUsername(String username);
    
    /**
     * Returns users whose userRoles collection has an entry with an id equal to roleId, split into
     * pages by the given Pageable.
     */
    @Query("select u from EvmeroWebakUser u join u.userRoles r where r.id=?1")
    public Page<AppUser> findByRoleId(String roleId,Pageable pageable);
}
