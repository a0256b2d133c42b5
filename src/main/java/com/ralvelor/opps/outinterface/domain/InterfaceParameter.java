/*
 * Plain bean for one setting row; value is read by source and parameterName, and list can carry
 * rows of the same type.
 */
package com.ralvelor.opps.outinterface.domain;

import java.util.ArrayList;
import java.util.List;

/** A named setting of a store or supplier (source); one row per source and parameterName. */
public class InterfaceParameter {
	private Integer id;
	private String source;
	private String parameterName;
	/**
	 * value is always a String, so a caller wanting a number or flag must parse it and handle
	 * null.
	 */
	private String value;
	private String description;
	/**
	 * orderBy is a String sequence label; no range is fixed here.
	 */
	private String orderBy;
	private String isactive;
	/**
	 * modifyBy is set by the caller; this class does not fill it.
	 */
	private String modifyBy;
	/**
	 * Starts empty, so getList is non-null unless setList is given null.
	 */
	private List<InterfaceParameter> list = new ArrayList<InterfaceParameter>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getIsactive() {
		return isactive;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}

	public String getModifyBy() {
		return modifyBy;
	}

	public void setModifyBy(String modifyBy) {
		this.modifyBy = modifyBy;
	}

	public List<InterfaceParameter> getList() {
		return list;
	}

	public void setList(List<InterfaceParameter> list) {
		this.list = list;
	}
}
