/*
 * MyBatis mapper for InterfaceAirlineRule records, following the same count, select, exists,
 * insert, detail, update and delete shape as the other interface config mappers.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.InterfaceAirlineRule;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InterfaceAirlineRuleMapper {
    int selectCount(InterfaceAirlineRule example);

    /**
     * The paged overload adds a "page" parameter, and both overloads bind the filter object under
     * the name "example".
     */
    List<InterfaceAirlineRule> select(@Param("example") InterfaceAirlineRule example, @Param("page") PagePO page);
    List<InterfaceAirlineRule> select(@Param("example") InterfaceAirlineRule example);

    int isExist(InterfaceAirlineRule interfaceAirlineRule);

    int delete(String id);

    int insert(InterfaceAirlineRule interfaceAirlineRule);

    InterfaceAirlineRule detail(String id);

    int update(InterfaceAirlineRule interfaceAirlineRule);
}
