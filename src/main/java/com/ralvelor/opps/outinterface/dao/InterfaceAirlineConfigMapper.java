/*
 * MyBatis mapper for InterfaceAirlineConfig records: counting and listing by an example object, an
 * existence check, and insert, read, update and delete keyed by a String id.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceAirlineConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterfaceAirlineConfigMapper {
    int selectCount(InterfaceAirlineConfig example);

    /**
     * Both select overloads name the filter "example", so the mapped SQL reads its fields the same
     * way whether or not a page is given.
     */
    List<InterfaceAirlineConfig> select(@Param("example") InterfaceAirlineConfig example, @Param("page") PagePO page);
    List<InterfaceAirlineConfig> select(@Param("example") InterfaceAirlineConfig example);

    int isExist(InterfaceAirlineConfig interfaceAirlineConfig);

    int delete(String id);

    int insert(InterfaceAirlineConfig interfaceAirlineConfig);

    InterfaceAirlineConfig detail(String id);

    int update(InterfaceAirlineConfig interfaceAirlineConfig);
}
