/*
 * Item of flightNoList: each instance is sent as its own flightNoList element, with its non-null
 * fields as children.
 */
package com.dormetia.webservice.version2_0.getpolicydatabyflights;

/** A flight and cabin asked for. */
public class FlightNoInfo {
	private String flightNo;
	private String seatClass;

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}
}
