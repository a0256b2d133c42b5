/*
 * MyBatis mapper for InterfaceStoreConfig records: counting and listing by an example object, an
 * existence check, and insert, read, update and delete by String id.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterfaceStoreConfigMapper {
    int selectCount(InterfaceStoreConfig example);

    /**
     * The filter reaches the mapped SQL as "example" in both overloads, and this overload adds
     * "page".
     */
    List<InterfaceStoreConfig> select(@Param("example") InterfaceStoreConfig example, @Param("page") PagePO page);
    List<InterfaceStoreConfig> select(@Param("example") InterfaceStoreConfig example);

    int isExist(InterfaceStoreConfig interfaceStoreConfig);

    int delete(String id);

    int insert(InterfaceStoreConfig interfaceStoreConfig);

    InterfaceStoreConfig detail(String id);

    int update(InterfaceStoreConfig interfaceStoreConfig);
}
