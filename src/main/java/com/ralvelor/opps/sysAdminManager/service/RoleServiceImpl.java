/*
 * Passes a role id straight to RoleMapper and returns the Role it finds; that role's type is what
 * gets copied onto SysUser.roleType.
 */
package com.ralvelor.opps.sysAdminManager.service;

import com.ralvelor.opps.sysAdminManager.dao.RoleMapper;
import com.ralvelor.opps.sysAdminManager.domain.Role;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleServiceImpl {
	@Autowired
	private RoleMapper roleMapper;

	public Role getRole(Integer roleId) {
		return roleMapper.selectByPrimaryKey(roleId);
	}
}
