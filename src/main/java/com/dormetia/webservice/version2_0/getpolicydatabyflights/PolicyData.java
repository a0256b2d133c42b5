package com.dormetia.webservice.version2_0.getpolicydatabyflights;

import java.util.Calendar;

/** A policy of the supplier. */
public class PolicyData implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private Double commisionMoney;
	private Boolean needSwitchPNR;
	private String routeType;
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

	public void setCommisionMoney(Double commisionMoney) {
		this.commisionMoney = commisionMoney;
	}

	public Boolean getNeedSwitchPNR() {
		return needSwitchPNR;
	}

	public void setNeedSwitchPNR(Boolean needSwitchPNR) {
		this.needSwitchPNR = needSwitchPNR;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public Integer getNormalType() {
		return normalType;
	}

	public void setNormalType(Integer normalType) {
		this.normalType = normalType;
	}

	public String getBusinessUnitType() {
		return businessUnitType;
	}

	public void setBusinessUnitType(String businessUnitType) {
		this.businessUnitType = businessUnitType;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public Double getCommision() {
		return commision;
	}

	public void setCommision(Double commision) {
		this.commision = commision;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getFlightCourse() {
		return flightCourse;
	}

	public void setFlightCourse(String flightCourse) {
		this.flightCourse = flightCourse;
	}

	public String getDepartureExclude() {
		return departureExclude;
	}

	public void setDepartureExclude(String departureExclude) {
		this.departureExclude = departureExclude;
	}

	public String getArrivalExclude() {
		return arrivalExclude;
	}

	public void setArrivalExclude(String arrivalExclude) {
		this.arrivalExclude = arrivalExclude;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public String getFlightNoIncluding() {
		return flightNoIncluding;
	}

	public void setFlightNoIncluding(String flightNoIncluding) {
		this.flightNoIncluding = flightNoIncluding;
	}

	public String getFlightNoExclude() {
		return flightNoExclude;
	}

	public void setFlightNoExclude(String flightNoExclude) {
		this.flightNoExclude = flightNoExclude;
	}

	public String getFlightCycle() {
		return flightCycle;
	}

	public void setFlightCycle(String flightCycle) {
		this.flightCycle = flightCycle;
	}

	public Calendar getPrintTicketStartDate() {
		return printTicketStartDate;
	}

	public void setPrintTicketStartDate(Calendar printTicketStartDate) {
		this.printTicketStartDate = printTicketStartDate;
	}

	public Calendar getPrintTicketExpiredDate() {
		return printTicketExpiredDate;
	}

	public void setPrintTicketExpiredDate(Calendar printTicketExpiredDate) {
		this.printTicketExpiredDate = printTicketExpiredDate;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	public Calendar getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Calendar expiredDate) {
		this.expiredDate = expiredDate;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getChooseOutWorkTime() {
		return chooseOutWorkTime;
	}

	public void setChooseOutWorkTime(String chooseOutWorkTime) {
		this.chooseOutWorkTime = chooseOutWorkTime;
	}

	public String getAgencyEfficiency() {
		return agencyEfficiency;
	}

	public void setAgencyEfficiency(String agencyEfficiency) {
		this.agencyEfficiency = agencyEfficiency;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}
}
