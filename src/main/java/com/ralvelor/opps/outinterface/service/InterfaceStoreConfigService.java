/*
 * Wraps the store-config mapper for counts, paged or full listing, id lookup, delete and upserts,
 * and keeps no state beyond the injected mapper. Paged reads depend on the count to set up the
 * page first.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceStoreConfigMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="interfaceStoreConfigService")
public class InterfaceStoreConfigService {
	@Autowired
	private InterfaceStoreConfigMapper interfaceStoreConfigMapper;

	public int selectCount(InterfaceStoreConfig vo) {
		return interfaceStoreConfigMapper.selectCount(vo);
	}
	
	/**
	 * With 0 matches the page is left uninitialised and an empty list comes back. initPage runs
	 * only when there is something to fetch.
	 */
	public List<InterfaceStoreConfig> select(InterfaceStoreConfig vo,@Param(value="page") PagePO page) {
		List<InterfaceStoreConfig> list=new ArrayList<InterfaceStoreConfig>();
		if(page!=null){
			int size=selectCount(vo);
			if(size>0){
				page.initPage(size);
				list=interfaceStoreConfigMapper.select(vo,page);
			}
		}
		return list;
	}

	public List<InterfaceStoreConfig> select(InterfaceStoreConfig vo) {
		return interfaceStoreConfigMapper.select(vo);
	}
	
	/**
	 * True only for a positive mapper count.
	 */
	public boolean isExist(InterfaceStoreConfig vo) {
		return (interfaceStoreConfigMapper.isExist(vo)>0);
	}

	public void delete(String id) {
		interfaceStoreConfigMapper.delete(id);
	}
	
	public void insert(InterfaceStoreConfig vo) {
		interfaceStoreConfigMapper.insert(vo);
	}
	
	public InterfaceStoreConfig detail(String id) {
		return interfaceStoreConfigMapper.detail(id);
	}
	
	public void update(InterfaceStoreConfig vo) {
		interfaceStoreConfigMapper.update(vo);
	}
	
	/**
	 * Handles elements in list order, each as a separate existence check followed by one write.
	 */
	public void save(List<InterfaceStoreConfig> vos){
		for(InterfaceStoreConfig vo:vos){
			if(isExist(vo))
				update(vo);
			else
				insert(vo);
		}
	}
}
