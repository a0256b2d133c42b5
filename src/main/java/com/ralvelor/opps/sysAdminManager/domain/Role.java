package com.ralvelor.opps.sysAdminManager.domain;

/** A user's role; its type is copied onto the signed-in user. */
public class Role {
	private Integer id;
	/**
	 * Text, copied as it is onto SysUser.roleType.
	 */
	private String type;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
