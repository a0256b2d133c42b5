/*
 * Wraps the log-info mapper as a Spring service for counting, paged and unpaged listing, lookup by
 * id, and writes, each handed straight to the injected mapper. Paged listing needs the count
 * before it fetches the page.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceLoginfoMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceLoginfo;
import com.ralvelor.opps.util.PagePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="interfaceLoginfoService")
public class InterfaceLoginfoService {
	@Autowired
	private InterfaceLoginfoMapper interfaceLoginfoMapper;

	public int selectCount(InterfaceLoginfo vo) {
		return interfaceLoginfoMapper.selectCount(vo);
	}
	
	/**
	 * Rows are fetched only when page is non-null and the count is positive, after initPage has
	 * the total. A null page returns an empty list even when rows match.
	 */
	public List<InterfaceLoginfo> select(InterfaceLoginfo vo,@Param(value="page") PagePO page) {
		List<InterfaceLoginfo> list=new ArrayList<InterfaceLoginfo>();
		if(page!=null){
			int size=selectCount(vo);
			if(size>0){
				page.initPage(size);
				list=interfaceLoginfoMapper.select(vo,page);
			}
		}
		return list;
	}

	public List<InterfaceLoginfo> select(InterfaceLoginfo vo) {
		return interfaceLoginfoMapper.select(vo);
	}
	
	/**
	 * Any mapper count above zero means present, and zero means absent.
	 */
	public boolean isExist(InterfaceLoginfo vo) {
		return (interfaceLoginfoMapper.isExist(vo)>0);
	}

	public void delete(String id) {
		interfaceLoginfoMapper.delete(id);
	}
	
	public void insert(InterfaceLoginfo vo) {
		interfaceLoginfoMapper.insert(vo);
	}
	
	public InterfaceLoginfo detail(String id) {
		return interfaceLoginfoMapper.detail(id);
	}
	
	public void update(InterfaceLoginfo vo) {
		interfaceLoginfoMapper.update(vo);
	}
	
	public void save(List<InterfaceLoginfo> vos){
		for(InterfaceLoginfo vo:vos){
			if(isExist(vo))
				update(vo);
			else
				insert(vo);
		}
	}
}
