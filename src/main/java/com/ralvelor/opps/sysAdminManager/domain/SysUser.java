/*
 * Carries one admin-page user as a serializable bean with no logic: the name and password the
 * sign-in form binds, and the role the user belongs to.
 */
package com.ralvelor.opps.sysAdminManager.domain;

import java.io.Serializable;

/** A user of the admin pages; the sign-in form binds userName and password. */
public class SysUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Key that SysUserMenuServiceImpl takes to list the user's menu entries.
	 */
	private Integer userId;
	private String userName;
	private String password;
	/**
	 * Key for RoleServiceImpl.getRole, whose type ends up in roleType.
	 */
	private Integer roleId;
	private String roleType;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}
}
