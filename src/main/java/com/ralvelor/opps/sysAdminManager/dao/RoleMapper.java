/*
 * Looks a role up by its primary key, for RoleServiceImpl.getRole.
 */
package com.ralvelor.opps.sysAdminManager.dao;

import com.ralvelor.opps.sysAdminManager.domain.Role;

public interface RoleMapper {
    Role selectByPrimaryKey(Integer id);
}
