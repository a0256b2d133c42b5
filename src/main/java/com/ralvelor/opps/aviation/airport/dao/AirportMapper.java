/*
 * MyBatis mapper that lists Airport rows for an example object and a PagePO, which the SQL names
 * example and page.
 */
package com.ralvelor.opps.aviation.airport.dao;

import com.ralvelor.opps.aviation.airport.domain.Airport;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AirportMapper {
    List<Airport> selectByExample(@Param("example") Airport example, @Param("page") PagePO page);
}
