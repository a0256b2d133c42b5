/*
 * Demo row bean that extends BaseVO and also carries a list of rows.
 */
package com.ralvelor.opps.outinterface.domain;

import com.ralvelor.opps.util.BaseVO;
import java.util.ArrayList;
import java.util.List;

/** A sample row of the demo page. */
public class Demo extends BaseVO {
	private Integer id;
	private String name;
	/**
	 * Starts as an empty list, so getDemoList is non-null unless setDemoList is passed null.
	 */
	private List<Demo> demoList = new ArrayList<Demo>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Demo> getDemoList() {
		return demoList;
	}

	public void setDemoList(List<Demo> demoList) {
		this.demoList = demoList;
	}
}
