/*
 * MyBatis mapper that reads the meaning text for one value code within one lookup type.
 */
package com.ralvelor.opps.lookup.dao;

import org.apache.ibatis.annotations.Param;

public interface LookupTypeValueMapper {
    String getMeaning(@Param("typeCode") String typeCode, @Param("valueCode") String valueCode);
}
