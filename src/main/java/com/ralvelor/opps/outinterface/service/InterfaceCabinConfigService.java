/*
 * Passes CRUD calls for InterfaceCabinConfig straight to its mapper and adds two combined
 * operations: a paged select that counts first and sizes the page from that count, and a list save
 * that updates entries isExist finds and inserts the rest. Each element in save costs one
 * existence query plus one write.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceCabinConfigMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceCabinConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("interfaceCabinConfigService")
public class InterfaceCabinConfigService {
    @Autowired
    private InterfaceCabinConfigMapper interfaceCabinConfigMapper;
    
    public int selectCount(InterfaceCabinConfig vo) {
        return interfaceCabinConfigMapper.selectCount(vo);
    }
    
    /**
     * A null page returns an empty list without querying; the mapper select runs only when the
     * count is positive, after initPage(count).
     */
    public List<InterfaceCabinConfig> select(InterfaceCabinConfig vo,@Param("page") PagePO page) {
        List<InterfaceCabinConfig> list = new ArrayList<InterfaceCabinConfig>();
        if (page == null) {
            return list;
        }
        int count = this.selectCount(vo);
        if (count > 0) {
            page.initPage(count);
            list = interfaceCabinConfigMapper.select(vo,page);
        }
        return list;
    }
    
    
    
    public List<InterfaceCabinConfig> select(InterfaceCabinConfig vo) {
        return interfaceCabinConfigMapper.select(vo);
    }
    

    public boolean isExist(InterfaceCabinConfig vo) {
        // Any match count above zero means existing, so several matching rows still lead to
        // update.
        return interfaceCabinConfigMapper.isExist(vo)>0;
    }

    public void delete(String id) {
        interfaceCabinConfigMapper.delete(id);
    }

    public void insert(InterfaceCabinConfig vo) {
        interfaceCabinConfigMapper.insert(vo);
    }

    public InterfaceCabinConfig detail(String id){
        return interfaceCabinConfigMapper.detail(id);
    }

    public void update(InterfaceCabinConfig vo) {
        interfaceCabinConfigMapper.update(vo);
    }

    /**
     * Upserts one element at a time in list order, each with its own isExist check.
     */
    public void save(List<InterfaceCabinConfig> list) {
        for (InterfaceCabinConfig vo:list) {
            if (this.isExist(vo)) {
                this.update(vo);
            }else{
                this.insert(vo);
            }
        }
    }
}
