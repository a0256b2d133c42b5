/*
 * Lists the menu entries, each a name and page link, of one user.
 */
package com.ralvelor.opps.sysAdminManager.dao;

import com.ralvelor.opps.sysAdminManager.domain.SysUserMenu;

import java.util.List;

public interface SysUserMenuMapper {
    List<SysUserMenu> selectSysUserMenu(Integer userId);
}
