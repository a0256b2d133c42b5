/*
 * MyBatis mapper that lists AirlineCompany rows for an example object and a PagePO, which the SQL
 * names example and page.
 */
package com.ralvelor.opps.aviation.airlineCompany.dao;

import com.ralvelor.opps.aviation.airlineCompany.domain.AirlineCompany;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AirlineCompanyMapper {
    List<AirlineCompany> selectByExample(@Param("example") AirlineCompany example, @Param("page") PagePO page);
}
