/*
 * Plain bean for one commission row of a store, keyed by source, airlineCode and route, whose list
 * field can carry rows of the same type.
 */
package com.ralvelor.opps.outinterface.domain;

import java.util.ArrayList;
import java.util.List;

/** The commission and return price a store applies to a route. As a query example, a set orderBy asks
 * for the rows in their orderBy sequence; it is never a filter. */
public class InterfaceCommisionConfig {
	private Integer id;
	private String source;
	private String airlineCode;
	private String departCode;
	private String arrivalCode;
	/**
	 * commision and returnPrice are Strings, so arithmetic on them needs parsing, and this class
	 * does not say whether a value is a rate or an amount.
	 */
	private String commision;
	private String returnPrice;
	/**
	 * orderBy is a String, so this class sets no numeric range for the sequence.
	 */
	private String orderBy;
	/**
	 * isactive is a String flag; no values are fixed here.
	 */
	private String isactive;
	/**
	 * Starts empty, so getList is non-null unless setList is given null.
	 */
	private List<InterfaceCommisionConfig> list = new ArrayList<InterfaceCommisionConfig>();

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

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getArrivalCode() {
		return arrivalCode;
	}

	public void setArrivalCode(String arrivalCode) {
		this.arrivalCode = arrivalCode;
	}

	public String getCommision() {
		return commision;
	}

	public void setCommision(String commision) {
		this.commision = commision;
	}

	public String getReturnPrice() {
		return returnPrice;
	}

	public void setReturnPrice(String returnPrice) {
		this.returnPrice = returnPrice;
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

	public List<InterfaceCommisionConfig> getList() {
		return list;
	}

	public void setList(List<InterfaceCommisionConfig> list) {
		this.list = list;
	}
}
