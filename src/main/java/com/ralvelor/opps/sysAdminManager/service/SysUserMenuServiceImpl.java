/*
 * Gives one user's menu entries, each a name and the admin page it links, by passing the user id
 * straight to SysUserMenuMapper with no checks; the list order is whatever the mapper returns.
 */
package com.ralvelor.opps.sysAdminManager.service;

import com.ralvelor.opps.sysAdminManager.dao.SysUserMenuMapper;
import com.ralvelor.opps.sysAdminManager.domain.SysUserMenu;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserMenuServiceImpl {
	@Autowired
	private SysUserMenuMapper sysUserMenuMapper;

	public List<SysUserMenu> selectSysUserMenu(Integer userId) {
		return sysUserMenuMapper.selectSysUserMenu(userId);
	}
}
