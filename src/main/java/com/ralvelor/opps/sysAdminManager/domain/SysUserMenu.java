package com.ralvelor.opps.sysAdminManager.domain;

import java.io.Serializable;

/** A menu entry of a user: a name and the admin page it links. */
public class SysUserMenu implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized copies still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String menuName;
	private String menuUrl;

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
}
