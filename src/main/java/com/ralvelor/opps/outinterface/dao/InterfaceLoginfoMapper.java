/*
 * MyBatis mapper for InterfaceLoginfo records: example-based count and select, an existence check,
 * and insert, read, update and delete by String id.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceLoginfo;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterfaceLoginfoMapper {
    int selectCount(InterfaceLoginfo example);

    /**
     * The example object is bound as "example"; the paged overload also exposes the PagePO as
     * "page".
     */
    List<InterfaceLoginfo> select(@Param("example") InterfaceLoginfo example, @Param("page") PagePO page);
    List<InterfaceLoginfo> select(@Param("example") InterfaceLoginfo example);

    int isExist(InterfaceLoginfo interfaceLoginfo);

    int delete(String id);

    int insert(InterfaceLoginfo interfaceLoginfo);

    InterfaceLoginfo detail(String id);

    int update(InterfaceLoginfo interfaceLoginfo);
}
