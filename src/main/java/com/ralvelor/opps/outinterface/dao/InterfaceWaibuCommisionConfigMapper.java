/*
 * MyBatis mapper for InterfaceWaibuCommisionConfig records, giving example-based count and select,
 * with or without a PagePO, an existence check, and insert, detail, update and delete of a single
 * record keyed by a String id.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterfaceWaibuCommisionConfigMapper {
    int selectCount(InterfaceWaibuCommisionConfig example);

    List<InterfaceWaibuCommisionConfig> select(@Param("example") InterfaceWaibuCommisionConfig example, @Param("page") PagePO page);
    List<InterfaceWaibuCommisionConfig> select(@Param("example") InterfaceWaibuCommisionConfig example);

    int isExist(InterfaceWaibuCommisionConfig interfaceWaibuCommisionConfig);

    int delete(String id);

    int insert(InterfaceWaibuCommisionConfig interfaceWaibuCommisionConfig);

    InterfaceWaibuCommisionConfig detail(String id);

    int update(InterfaceWaibuCommisionConfig interfaceWaibuCommisionConfig);
}
