/*
 * Passes CRUD calls for InterfaceAirlineConfig straight to its mapper and adds two combined
 * operations: a paged select that counts first and sizes the page from that count, and a list save
 * that updates rows isExist finds and inserts the rest. Each element in save costs one existence
 * query plus one write.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceAirlineConfigMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceAirlineConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("interfaceAirlineConfigService")
public class InterfaceAirlineConfigService {
    @Autowired
    private InterfaceAirlineConfigMapper interfaceAirlineConfigMapper;
    
    public int selectCount(InterfaceAirlineConfig vo) {
        return interfaceAirlineConfigMapper.selectCount(vo);
    }
    
    /**
     * A null page returns an empty list without querying; the mapper select runs only when the
     * count is positive, after initPage(count).
     */
    public List<InterfaceAirlineConfig> select(InterfaceAirlineConfig vo,@Param("page") PagePO page) {
        List<InterfaceAirlineConfig> list = new ArrayList<InterfaceAirlineConfig>();
        if (page == null) {
            return list;
        }
        int count = this.selectCount(vo);
        if (count > 0) {
            page.initPage(count);
            list = interfaceAirlineConfigMapper.select(vo,page);
        }
        return list;
    }
    
    public List<InterfaceAirlineConfig> select(InterfaceAirlineConfig vo){
        return interfaceAirlineConfigMapper.select(vo);
    }

    public boolean isExist(InterfaceAirlineConfig vo) {
        // Any match count above zero means existing, so several matching rows still lead to
        // update.
        return interfaceAirlineConfigMapper.isExist(vo)>0;
    }

    public void delete(String id) {
        interfaceAirlineConfigMapper.delete(id);
    }

    public void insert(InterfaceAirlineConfig vo) {
        interfaceAirlineConfigMapper.insert(vo);
    }

    public InterfaceAirlineConfig detail(String id){
        return interfaceAirlineConfigMapper.detail(id);
    }

    public void update(InterfaceAirlineConfig vo) {
        interfaceAirlineConfigMapper.update(vo);
    }

    /**
     * Upserts one element at a time in list order, each with its own isExist check.
     */
    public void save(List<InterfaceAirlineConfig> list) {
        for (InterfaceAirlineConfig vo:list) {
            if (this.isExist(vo)) {
                this.update(vo);
            }else{
                this.insert(vo);
            }
        }
    }
}
