/*
 * Request bean for the policies of a route, a date and a list of flights, serialised by the stub's
 * reflection. Each non-null field becomes a child element named after the field, whether or not it
 * has a getter. Nested beans become nested elements.
 */
package com.dormetia.webservice.version2_0.getpolicydatabyflights;

import com.dormetia.webservice.version2_0.SecurityCredential;

/** The policies for a route, a date and flights. */
public class GetPolicyDataByFlightsRequest {
	private String departure;
	private String arrival;
	/**
	 * Sent exactly as set; a string gets no date conversion, unlike a Calendar field.
	 */
	private String departureDate;
	private String businessUnit;
	/**
	 * The flag is a string, sent as is, not a Boolean.
	 */
	private String includeLocalPolicy;
	/**
	 * One flightNoList element per item, with no wrapper; an empty array writes none, the same as
	 * null.
	 */
	private FlightNoInfo[] flightNoList;
	private String param1;
	private String param2;
	private String param3;
	private SecurityCredential credential;

	public String getDeparture() {
		return departure;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public String getArrival() {
		return arrival;
	}

	public void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public void setBusinessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
	}

	public String getIncludeLocalPolicy() {
		return includeLocalPolicy;
	}

	public void setIncludeLocalPolicy(String includeLocalPolicy) {
		this.includeLocalPolicy = includeLocalPolicy;
	}

	public void setFlightNoList(FlightNoInfo[] flightNoList) {
		this.flightNoList = flightNoList;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}
}
