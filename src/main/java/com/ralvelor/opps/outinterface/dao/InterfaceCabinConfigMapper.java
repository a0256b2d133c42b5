/*
 * MyBatis mapper for InterfaceCabinConfig records: example-based counting and listing, an
 * existence check, and single-record insert, read, update and delete by String id.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceCabinConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterfaceCabinConfigMapper {
    int selectCount(InterfaceCabinConfig example);

    /**
     * The filter is bound as "example" in both overloads; only this one also supplies the PagePO
     * as "page".
     */
    List<InterfaceCabinConfig> select(@Param("example") InterfaceCabinConfig example, @Param("page") PagePO page);
    List<InterfaceCabinConfig> select(@Param("example") InterfaceCabinConfig example);

    int isExist(InterfaceCabinConfig interfaceCabinConfig);

    int delete(String id);

    int insert(InterfaceCabinConfig interfaceCabinConfig);

    InterfaceCabinConfig detail(String id);

    int update(InterfaceCabinConfig interfaceCabinConfig);
}
