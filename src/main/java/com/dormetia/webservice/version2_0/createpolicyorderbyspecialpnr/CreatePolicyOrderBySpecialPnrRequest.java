/*
 * Request bean for an order built from a PNR plus its full content, serialised by the stub's
 * reflection. Each non-null field becomes an element named after the field, nested beans become
 * nested elements, and arrays repeat their element. Fields are written whether or not they have a
 * getter, so the setter-only fields reach the server like the others.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import com.dormetia.webservice.version2_0.SecurityCredential;

/** An order for a PNR with its passengers, segments and fare. */
public class CreatePolicyOrderBySpecialPnrRequest {
	private String pnrNo;
	/**
	 * Sent as element bPnrNo, the field's name; the getter and setter spell it BPnrNo, which does
	 * not affect the wire.
	 */
	private String bPnrNo;
	private Integer policyId;
	private String notifiedUrl;
	private String paymentReturnUrl;
	private String b2CCreatorCn;
	private String param1;
	private String param2;
	private String param3;
	private String pnrTxt;
	private String pataTxt;
	private String routeType;
	/**
	 * Written as "true" or "false" through toString; null leaves the element out.
	 */
	private Boolean isGroup;
	/**
	 * One passengers element per item, with no wrapper element; an empty array writes nothing, the
	 * same as null.
	 */
	private PassengerInfo[] passengers;
	/**
	 * Prices are strings and are sent exactly as set, with no number formatting.
	 */
	private String ticketPrice;
	private String oilPrice;
	private String buildPrice;
	/**
	 * One segments element per item, in array order, with no wrapper.
	 */
	private SegmentInfo[] segments;
	private SecurityCredential credential;

	public String getPnrNo() {
		return pnrNo;
	}

	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}

	public String getBPnrNo() {
		return bPnrNo;
	}

	public void setBPnrNo(String bPnrNo) {
		this.bPnrNo = bPnrNo;
	}

	public Integer getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	public void setNotifiedUrl(String notifiedUrl) {
		this.notifiedUrl = notifiedUrl;
	}

	public void setPaymentReturnUrl(String paymentReturnUrl) {
		this.paymentReturnUrl = paymentReturnUrl;
	}

	public void setB2CCreatorCn(String b2CCreatorCn) {
		this.b2CCreatorCn = b2CCreatorCn;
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

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public void setPnrTxt(String pnrTxt) {
		this.pnrTxt = pnrTxt;
	}

	public void setPataTxt(String pataTxt) {
		this.pataTxt = pataTxt;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public void setIsGroup(Boolean isGroup) {
		this.isGroup = isGroup;
	}

	public void setPassengers(PassengerInfo[] passengers) {
		this.passengers = passengers;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public void setOilPrice(String oilPrice) {
		this.oilPrice = oilPrice;
	}

	public void setBuildPrice(String buildPrice) {
		this.buildPrice = buildPrice;
	}

	public void setSegments(SegmentInfo[] segments) {
		this.segments = segments;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}
}
