/*
 * Serves interface parameters from the injected mapper: counting, paged and unpaged listing,
 * lookup, and upserts for one row or a list. getInterfaceParameter builds a probe object from a
 * name and a source. It returns the single string value the mapper resolves for that pair.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.outinterface.dao.InterfaceParameterMapper;
import com.ralvelor.opps.outinterface.domain.InterfaceParameter;
import com.ralvelor.opps.util.PagePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value="interfaceParameterService")
public class InterfaceParameterService {
	@Autowired
	private InterfaceParameterMapper interfaceParameterMapper;

	public int selectCount(InterfaceParameter vo) {
		return interfaceParameterMapper.selectCount(vo);
	}
	
	/**
	 * Counts before fetching so initPage knows the total. A null page or a zero count returns an
	 * empty list.
	 */
	public List<InterfaceParameter> select(InterfaceParameter vo,@Param(value="page") PagePO page) {
		List<InterfaceParameter> list=new ArrayList<InterfaceParameter>();
		if(page!=null){
			int size=selectCount(vo);
			if(size>0){
				page.initPage(size);
				list=interfaceParameterMapper.select(vo,page);
			}
		}
		return list;
	}

	public List<InterfaceParameter> select(InterfaceParameter vo) {
		return interfaceParameterMapper.select(vo);
	}
	
	public boolean isExist(InterfaceParameter vo) {
		return (interfaceParameterMapper.isExist(vo)>0);
	}

	public void delete(String id) {
		interfaceParameterMapper.delete(id);
	}
	
	public void insert(InterfaceParameter vo) {
		interfaceParameterMapper.insert(vo);
	}
	
	public InterfaceParameter detail(String id) {
		return interfaceParameterMapper.detail(id);
	}
	
	public void update(InterfaceParameter vo) {
		interfaceParameterMapper.update(vo);
	}
	
	public void save(List<InterfaceParameter> vos){
		for(InterfaceParameter vo:vos){
			if(isExist(vo))
				update(vo);
			else
				insert(vo);
		}
	}
	
	/**
	 * Single-row counterpart of the list save: the isExist result decides between update and
	 * insert.
	 */
	public void save(InterfaceParameter vo){
			if(isExist(vo))
				update(vo);
			else
				insert(vo);
	}

	/**
	 * Only parameterName and source are set on the probe; other fields keep whatever the
	 * constructor leaves.
	 */
	public String getInterfaceParameter(String parameterName, String source) {
		InterfaceParameter vo = new InterfaceParameter();
		vo.setParameterName(parameterName);
		vo.setSource(source);
		return interfaceParameterMapper.getInterfaceParameter(vo);
	}
}
