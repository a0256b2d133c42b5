/*
 * Plain bean for one cabin filter row, keyed by source and airlineCode, whose list field can carry
 * rows of the same type.
 */
package com.ralvelor.opps.outinterface.domain;

import java.util.ArrayList;
import java.util.List;

/** The cabins of an airline that a store exports (comma-separated); other cabins are left out. */
public class InterfaceCabinConfig {
	private Integer id;
	private String source;
	private String airlineCode;
	/**
	 * Several cabins sit in one String; this class neither splits nor trims it, so any spaces
	 * after commas stay.
	 */
	private String cabin;
	/**
	 * isactive is a String flag; no values are fixed here.
	 */
	private String isactive;
	/**
	 * Starts empty, so getList is non-null unless setList is given null.
	 */
	private List<InterfaceCabinConfig> list = new ArrayList<InterfaceCabinConfig>();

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

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public String getIsactive() {
		return isactive;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}

	public List<InterfaceCabinConfig> getList() {
		return list;
	}

	public void setList(List<InterfaceCabinConfig> list) {
		this.list = list;
	}
}
