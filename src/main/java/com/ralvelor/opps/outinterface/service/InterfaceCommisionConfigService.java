/*
 * Exposes the commission-config mapper as a Spring bean for counting, listing, lookup and writes,
 * and its only state is the injected mapper. Paged listing counts first and sizes the page before
 * fetching rows. save picks update or insert for each element by calling isExist.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceCommisionConfigMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceCommisionConfig;
import com.ralvelor.opps.util.PagePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="interfaceCommisionConfigService")
public class InterfaceCommisionConfigService {
	@Autowired
	private InterfaceCommisionConfigMapper interfaceCommisionConfigMapper;

	public int selectCount(InterfaceCommisionConfig vo) {
		return interfaceCommisionConfigMapper.selectCount(vo);
	}
	
	/**
	 * A null page or a zero count yields an empty list with no row query. Otherwise initPage gets
	 * the total before the paged select, so 25 matches size the page for 25 rows.
	 */
	public List<InterfaceCommisionConfig> select(InterfaceCommisionConfig vo,@Param(value="page") PagePO page) {
		List<InterfaceCommisionConfig> list=new ArrayList<InterfaceCommisionConfig>();
		if(page!=null){
			int size=selectCount(vo);
			if(size>0){
				page.initPage(size);
				list=interfaceCommisionConfigMapper.select(vo,page);
			}
		}
		return list;
	}

	public List<InterfaceCommisionConfig> select(InterfaceCommisionConfig vo) {
		return interfaceCommisionConfigMapper.select(vo);
	}
	
	public boolean isExist(InterfaceCommisionConfig vo) {
		return (interfaceCommisionConfigMapper.isExist(vo)>0);
	}

	public void delete(String id) {
		interfaceCommisionConfigMapper.delete(id);
	}
	
	public void insert(InterfaceCommisionConfig vo) {
		interfaceCommisionConfigMapper.insert(vo);
	}
	
	public InterfaceCommisionConfig detail(String id) {
		return interfaceCommisionConfigMapper.detail(id);
	}
	
	public void update(InterfaceCommisionConfig vo) {
		interfaceCommisionConfigMapper.update(vo);
	}
	
	/**
	 * A null list throws NullPointerException, and an empty one does nothing.
	 */
	public void save(List<InterfaceCommisionConfig> vos){
		for(InterfaceCommisionConfig vo:vos){
			if(isExist(vo))
				update(vo);
			else
				insert(vo);
		}
	}
}
