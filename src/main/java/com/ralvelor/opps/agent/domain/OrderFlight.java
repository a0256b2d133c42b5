/*
 * Plain bean for one flight of an order, found by orderId through OrderFlightMapper and held in
 * OrderHead's flightList. Dates, times and codes are Strings, so this class enforces no format.
 */
package com.ralvelor.opps.agent.domain;

/** A flight of an order; dates yyyy-MM-dd, times HH:mm. */
public class OrderFlight {
	private Integer id;
	/**
	 * The order this flight belongs to; getOrderFlightByOrderId selects on it.
	 */
	private Integer orderId;
	private String flightNo;
	/**
	 * org and dst are free Strings; nothing here checks them against any code list.
	 */
	private String org;
	private String dst;
	/**
	 * flightDate and the two times are separate Strings, so comparing or sorting them relies on
	 * their fixed-width formats.
	 */
	private String flightDate;
	private String departTime;
	private String arriveTime;
	private String seatClass;
	private String planeModel;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getDst() {
		return dst;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public String getPlaneModel() {
		return planeModel;
	}

	public void setPlaneModel(String planeModel) {
		this.planeModel = planeModel;
	}
}
