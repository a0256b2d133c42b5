/*
 * Plain bean for one outside commission row, keyed by source, airlineCode and route, whose list
 * field can carry rows of the same type.
 */
package com.ralvelor.opps.outinterface.domain;

import java.util.ArrayList;
import java.util.List;

/** An outside commission of a policy source for an airline and route; its flag is isActive. */
public class InterfaceWaibuCommisionConfig {
	private Integer id;
	private String source;
	private String airlineCode;
	private String departCode;
	private String arrivalCode;
	/**
	 * commision is a String, so any arithmetic needs parsing first, and this class does not say
	 * whether it is a rate or an amount.
	 */
	private String commision;
	/**
	 * Spelled isActive here, unlike the isactive field of the other config beans, so property-name
	 * mappings differ by case.
	 */
	private String isActive;
	/**
	 * Starts empty, so getList is non-null unless setList is given null.
	 */
	private List<InterfaceWaibuCommisionConfig> list = new ArrayList<InterfaceWaibuCommisionConfig>();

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

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public List<InterfaceWaibuCommisionConfig> getList() {
		return list;
	}

	public void setList(List<InterfaceWaibuCommisionConfig> list) {
		this.list = list;
	}
}
