/*
 * Policy bean read from a reply by reflection; it has only getters. The getpolicydata PolicyData
 * subclass adds no fields, so the same elements fill both. Boxed types let an absent element stay
 * null instead of zero or false.
 */
package com.dormetia.webservice.version2_0.getpolicydatabyflights;

import java.util.Calendar;

/** A policy of the supplier. */
public class PolicyData {
	/**
	 * Parsed with Double.valueOf on trimmed text, so " 12.5 " gives 12.5. An empty element throws
	 * NumberFormatException and fails the whole call.
	 */
	private Double commisionMoney;
	/**
	 * Only "true", in any case, reads as true; any other text, empty included, reads as false.
	 */
	private Boolean needSwitchPNR;
	private String routeType;
	/**
	 * Parsed with Integer.valueOf on trimmed text; a decimal such as "1.0" fails the call.
	 */
	private Integer normalType;
	private String businessUnitType;
	private String workTime;
	private Double commision;
	private Integer id;
	private String airlineCode;
	private String flightCourse;
	private String departureExclude;
	private String arrivalExclude;
	private String seatClass;
	private String flightNoIncluding;
	private String flightNoExclude;
	private String flightCycle;
	/**
	 * Each of the four Calendar fields is parsed from xsd date or date-time text into a
	 * GregorianCalendar; text in another form fails the call.
	 */
	private Calendar printTicketStartDate;
	private Calendar printTicketExpiredDate;
	private Calendar startDate;
	private Calendar expiredDate;
	private String policyType;
	private String chooseOutWorkTime;
	private String agencyEfficiency;
	private String comment;
	private String param2;

	public Double getCommisionMoney() {
		return commisionMoney;
	}

	public Boolean getNeedSwitchPNR() {
		return needSwitchPNR;
	}

	public String getRouteType() {
		return routeType;
	}

	public Integer getNormalType() {
		return normalType;
	}

	public String getBusinessUnitType() {
		return businessUnitType;
	}

	public String getWorkTime() {
		return workTime;
	}

	public Double getCommision() {
		return commision;
	}

	public Integer getId() {
		return id;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public String getFlightCourse() {
		return flightCourse;
	}

	public String getDepartureExclude() {
		return departureExclude;
	}

	public String getArrivalExclude() {
		return arrivalExclude;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public String getFlightNoIncluding() {
		return flightNoIncluding;
	}

	public String getFlightNoExclude() {
		return flightNoExclude;
	}

	public String getFlightCycle() {
		return flightCycle;
	}

	public Calendar getPrintTicketStartDate() {
		return printTicketStartDate;
	}

	public Calendar getPrintTicketExpiredDate() {
		return printTicketExpiredDate;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public Calendar getExpiredDate() {
		return expiredDate;
	}

	public String getPolicyType() {
		return policyType;
	}

	public String getChooseOutWorkTime() {
		return chooseOutWorkTime;
	}

	public String getAgencyEfficiency() {
		return agencyEfficiency;
	}

	public String getComment() {
		return comment;
	}

	public String getParam2() {
		return param2;
	}
}
