/*
 * Finds the admin users matching an example through SysUserMapper, one page at a time. A PagePO
 * not yet passed to initPage has startRow 0 and pageSize 10, so it reads the first ten rows.
 */
package com.ralvelor.opps.sysAdminManager.service;

import com.ralvelor.opps.sysAdminManager.dao.SysUserMapper;
import com.ralvelor.opps.sysAdminManager.domain.SysUser;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserServiceImpl {
	@Autowired
	private SysUserMapper sysUserMapper;

	/** The users whose set fields (user name, password) match the example's. */
	public List<SysUser> selectByExample(SysUser user, PagePO page) {
		return sysUserMapper.selectByExample(user, page);
	}
}
