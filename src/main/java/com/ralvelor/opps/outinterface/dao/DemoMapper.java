/*
 * MyBatis mapper for Demo rows: insert, search and count by an example, plus lookup, update and
 * delete; deleteDemoById carries its SQL inline.
 */
package com.ralvelor.opps.outinterface.dao;

import com.ralvelor.opps.outinterface.domain.Demo;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;

public interface DemoMapper {
    int insertDemo(Demo demo);
    List<Demo> selectDemo(@Param("example") Demo example, @Param("page") PagePO page);
    Demo detailDemo(Integer id);
    void updateDemo(Demo demo);
    void deleteDemo(Demo demo);
    int selectDemoCount(Demo example);
    
    /**
     * #{id} binds the int as a statement parameter instead of splicing it into the SQL text.
     */
    @Delete("Delete  From Demo where ID=#{id}")
    void deleteDemoById(int id);
}
