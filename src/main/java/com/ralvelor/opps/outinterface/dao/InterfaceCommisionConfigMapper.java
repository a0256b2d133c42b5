/*
 * MyBatis mapper for InterfaceCommisionConfig records, with count and select driven by a filled-in
 * example object and insert, detail, update and delete working on one record keyed by a String id.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceCommisionConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterfaceCommisionConfigMapper {
    int selectCount(InterfaceCommisionConfig example);

    List<InterfaceCommisionConfig> select(@Param("example") InterfaceCommisionConfig example, @Param("page") PagePO page);
    List<InterfaceCommisionConfig> select(@Param("example") InterfaceCommisionConfig example);

    int isExist(InterfaceCommisionConfig interfaceCommisionConfig);

    int delete(String id);

    int insert(InterfaceCommisionConfig interfaceCommisionConfig);

    InterfaceCommisionConfig detail(String id);

    int update(InterfaceCommisionConfig interfaceCommisionConfig);
}
