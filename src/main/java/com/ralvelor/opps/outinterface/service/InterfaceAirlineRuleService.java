/*
 * Passes CRUD calls for InterfaceAirlineRule straight to its mapper and adds two combined
 * operations: a paged select that counts first and sizes the page from that count, and a list save
 * that updates rules isExist finds and inserts the rest. Each element in save costs one existence
 * query plus one write.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceAirlineRuleMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceAirlineRule;
import com.ralvelor.opps.util.PagePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("interfaceAirlineRuleService")
public class InterfaceAirlineRuleService {
    @Autowired
    private InterfaceAirlineRuleMapper interfaceAirlineRuleMapper;
    
    public int selectCount(InterfaceAirlineRule vo) {
        return interfaceAirlineRuleMapper.selectCount(vo);
    }
    
    /**
     * A null page returns an empty list without querying; the mapper select runs only when the
     * count is positive, after initPage(count).
     */
    public List<InterfaceAirlineRule> select(InterfaceAirlineRule vo,@Param("page") PagePO page) {
        List<InterfaceAirlineRule> list = new ArrayList<InterfaceAirlineRule>();
        if (page == null) {
            return list;
        }
        int count = this.selectCount(vo);
        if (count > 0) {
            page.initPage(count);
            list = interfaceAirlineRuleMapper.select(vo,page);
        }
        return list;
    }
    
    public List<InterfaceAirlineRule> select(InterfaceAirlineRule vo){
        return interfaceAirlineRuleMapper.select(vo);
    }

    public boolean isExist(InterfaceAirlineRule vo) {
        // Any match count above zero means existing, so several matching rows still lead to
        // update.
        return interfaceAirlineRuleMapper.isExist(vo)>0;
    }

    public void delete(String id) {
        interfaceAirlineRuleMapper.delete(id);
    }

    public void insert(InterfaceAirlineRule vo) {
        interfaceAirlineRuleMapper.insert(vo);
    }

    public InterfaceAirlineRule detail(String id){
        return interfaceAirlineRuleMapper.detail(id);
    }

    public void update(InterfaceAirlineRule vo) {
        interfaceAirlineRuleMapper.update(vo);
    }

    /**
     * Upserts one element at a time in list order, each with its own isExist check.
     */
    public void save(List<InterfaceAirlineRule> list) {
        for (InterfaceAirlineRule vo:list) {
            if (this.isExist(vo)) {
                this.update(vo);
            }else{
                this.insert(vo);
            }
        }
    }
}
