/*
 * Reads the users matching the example's set fields, one page at a time through the page's
 * startRow and pageSize.
 */
package com.ralvelor.opps.sysAdminManager.dao;

import com.ralvelor.opps.sysAdminManager.domain.SysUser;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysUserMapper {
    List<SysUser> selectByExample(@Param("example") SysUser example, @Param("page") PagePO page);
}
