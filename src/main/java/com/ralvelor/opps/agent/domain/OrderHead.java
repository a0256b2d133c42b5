/*
 * Bean for an order that extends BaseVO. It is read through OrderHeadMapper and also serves as the
 * example for selectOrderHead and as the partial update of updateOrderHead. Its flights and
 * passengers sit in separate lists that OrderFlightMapper and OrderPassengerMapper load by order
 * id, and each list stays null until it is set.
 */
package com.ralvelor.opps.agent.domain;

import com.ralvelor.opps.util.BaseVO;
import java.util.List;

/** An order placed on a policy; the out* fields are the supplier's order. Status: 04 paid, 05 ticketed,
 * 21 manual handling, 99 failed. */
public class OrderHead extends BaseVO {
	private Integer id;
	private String orderNo;
	private String policyId;
	private String pnr;
	private String bigPnr;
	private Integer personNum;
	/**
	 * Sums are Strings, so comparing orderSum with outOrderSum needs parsing, which this class
	 * does not do.
	 */
	private String orderSum;
	/**
	 * Because updateOrderHead changes only the set fields, leaving a field null keeps its stored
	 * value.
	 */
	private String status;
	/**
	 * selectOrderHead uses paymentDate as an upper bound only when it is set.
	 */
	private String paymentDate;
	/**
	 * Kept apart from orderNo, orderSum and status, so the two sides can disagree and be compared.
	 */
	private String outOrderNo;
	private String outOrderSum;
	private String outOrderStatus;
	private String remark1;
	private List<OrderFlight> flightList;
	private List<OrderPassenger> passengerList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getBigPnr() {
		return bigPnr;
	}

	public void setBigPnr(String bigPnr) {
		this.bigPnr = bigPnr;
	}

	public Integer getPersonNum() {
		return personNum;
	}

	public void setPersonNum(Integer personNum) {
		this.personNum = personNum;
	}

	public String getOrderSum() {
		return orderSum;
	}

	public void setOrderSum(String orderSum) {
		this.orderSum = orderSum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getOutOrderNo() {
		return outOrderNo;
	}

	public void setOutOrderNo(String outOrderNo) {
		this.outOrderNo = outOrderNo;
	}

	public String getOutOrderSum() {
		return outOrderSum;
	}

	public void setOutOrderSum(String outOrderSum) {
		this.outOrderSum = outOrderSum;
	}

	public String getOutOrderStatus() {
		return outOrderStatus;
	}

	public void setOutOrderStatus(String outOrderStatus) {
		this.outOrderStatus = outOrderStatus;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public List<OrderFlight> getFlightList() {
		return flightList;
	}

	public void setFlightList(List<OrderFlight> flightList) {
		this.flightList = flightList;
	}

	public List<OrderPassenger> getPassengerList() {
		return passengerList;
	}

	public void setPassengerList(List<OrderPassenger> passengerList) {
		this.passengerList = passengerList;
	}
}
