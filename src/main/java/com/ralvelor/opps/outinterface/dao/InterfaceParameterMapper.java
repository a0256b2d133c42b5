/*
 * MyBatis mapper for InterfaceParameter records with the usual example-driven count and select
 * plus per-record operations by String id, and a lookup that yields a single String value.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceParameter;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterfaceParameterMapper {
    int selectCount(InterfaceParameter example);

    /**
     * Both overloads name the filter "example"; only this one adds the PagePO as "page".
     */
    List<InterfaceParameter> select(@Param("example") InterfaceParameter example, @Param("page") PagePO page);
    List<InterfaceParameter> select(@Param("example") InterfaceParameter example);

    int isExist(InterfaceParameter interfaceParameter);

    int delete(String id);

    int insert(InterfaceParameter interfaceParameter);

    InterfaceParameter detail(String id);

    int update(InterfaceParameter interfaceParameter);
    
    /**
     * Returns one String value matched by the given InterfaceParameter rather than a whole record.
     */
    String getInterfaceParameter(InterfaceParameter interfaceParameter);
}
