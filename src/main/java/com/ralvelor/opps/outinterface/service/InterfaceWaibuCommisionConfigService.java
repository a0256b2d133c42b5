/*
 * Provides the Waibu commission-config mapper as a Spring service with counting, listing, lookup
 * and writes. The paged select calls selectCount before the page fetch so initPage can size the
 * page. save upserts a list by asking isExist about each element. Every method goes straight to
 * the injected mapper.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceWaibuCommisionConfigMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="interfaceWaibuCommisionConfigService")
public class InterfaceWaibuCommisionConfigService {
	@Autowired
	private InterfaceWaibuCommisionConfigMapper interfaceWaibuCommisionConfigMapper;

	public int selectCount(InterfaceWaibuCommisionConfig vo) {
		return interfaceWaibuCommisionConfigMapper.selectCount(vo);
	}
	
	/**
	 * A null page returns an empty list without touching the mapper. With 40 matches, the count
	 * sets up the page before the mapper receives it.
	 */
	public List<InterfaceWaibuCommisionConfig> select(InterfaceWaibuCommisionConfig vo,@Param(value="page") PagePO page) {
		List<InterfaceWaibuCommisionConfig> list=new ArrayList<InterfaceWaibuCommisionConfig>();
		if(page!=null){
			// The same vo feeds both the count and the row query.
			int size=selectCount(vo);
			if(size>0){
				page.initPage(size);
				list=interfaceWaibuCommisionConfigMapper.select(vo,page);
			}
		}
		return list;
	}

	public List<InterfaceWaibuCommisionConfig> select(InterfaceWaibuCommisionConfig vo) {
		return interfaceWaibuCommisionConfigMapper.select(vo);
	}
	
	public boolean isExist(InterfaceWaibuCommisionConfig vo) {
		return (interfaceWaibuCommisionConfigMapper.isExist(vo)>0);
	}

	public void delete(String id) {
		interfaceWaibuCommisionConfigMapper.delete(id);
	}
	
	public void insert(InterfaceWaibuCommisionConfig vo) {
		interfaceWaibuCommisionConfigMapper.insert(vo);
	}
	
	public InterfaceWaibuCommisionConfig detail(String id) {
		return interfaceWaibuCommisionConfigMapper.detail(id);
	}
	
	public void update(InterfaceWaibuCommisionConfig vo) {
		interfaceWaibuCommisionConfigMapper.update(vo);
	}
	
	/**
	 * An empty list makes no calls.
	 */
	public void save(List<InterfaceWaibuCommisionConfig> vos){
		for(InterfaceWaibuCommisionConfig vo:vos){
			if(isExist(vo))
				update(vo);
			else
				insert(vo);
		}
	}
}
