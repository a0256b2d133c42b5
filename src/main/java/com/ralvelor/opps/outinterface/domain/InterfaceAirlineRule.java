/*
 * Plain bean for one rule row, keyed by source and airlineCode, whose list field can carry rows of
 * the same type.
 */
package com.ralvelor.opps.outinterface.domain;

import java.util.ArrayList;
import java.util.List;

/** The refund and change rule a store exports with the policies of an airline. */
public class InterfaceAirlineRule {
	private Integer id;
	/**
	 * The store the rule belongs to.
	 */
	private String source;
	private String airlineCode;
	/**
	 * changeRule is free text, held as given.
	 */
	private String changeRule;
	/**
	 * isactive is a String flag; no values are fixed here.
	 */
	private String isactive;
	/**
	 * Starts empty, so getList is non-null unless setList is given null.
	 */
	private List<InterfaceAirlineRule> list = new ArrayList<InterfaceAirlineRule>();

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

	public String getChangeRule() {
		return changeRule;
	}

	public void setChangeRule(String changeRule) {
		this.changeRule = changeRule;
	}

	public String getIsactive() {
		return isactive;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}

	public List<InterfaceAirlineRule> getList() {
		return list;
	}

	public void setList(List<InterfaceAirlineRule> list) {
		this.list = list;
	}
}
