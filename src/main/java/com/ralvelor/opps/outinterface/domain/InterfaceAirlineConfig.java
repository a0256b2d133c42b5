/*
 * Plain bean for one route exclusion of a store, whose list field can also carry rows of the same
 * type.
 */
package com.ralvelor.opps.outinterface.domain;

import java.util.ArrayList;
import java.util.List;

/** A route that a store leaves out of its export: airlines, departures and arrivals (lists, or ALL). */
public class InterfaceAirlineConfig {
	private Integer id;
	private String source;
	private String airlineCode;
	/**
	 * Each of these is one String, whether it holds a list or ALL; this class neither splits nor
	 * checks it.
	 */
	private String departCode;
	private String arrivalCode;
	/**
	 * isactive is a String flag; this class fixes no values for it.
	 */
	private String isactive;
	/**
	 * Starts empty, so getList is non-null unless setList is given null.
	 */
	private List<InterfaceAirlineConfig> list = new ArrayList<InterfaceAirlineConfig>();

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

	public String getIsactive() {
		return isactive;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}

	public List<InterfaceAirlineConfig> getList() {
		return list;
	}

	public void setList(List<InterfaceAirlineConfig> list) {
		this.list = list;
	}
}
