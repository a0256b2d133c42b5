/*
 * Item of the request's segments array. Each instance is sent as its own segments element, with
 * each non-null field as a child named after the field.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

/** A flight of the PNR. */
public class SegmentInfo {
	private String flightNo;
	private String departureAirport;
	private String arrivalAirport;
	/**
	 * Dates and times are plain strings in separate fields, sent exactly as set, unlike the
	 * Calendar fields of PolicyData, which are converted.
	 */
	private String departureDate;
	private String departureTime;
	private String arrivalDate;
	private String arrivalTime;
	/**
	 * The element is named planeModle, spelled as the field, so the field name must stay as it is
	 * for the server to match it.
	 */
	private String planeModle;
	private String seatClass;
	private String seatDiscount;

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}

	public void setArrivalAirport(String arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setPlaneModle(String planeModle) {
		this.planeModle = planeModle;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public void setSeatDiscount(String seatDiscount) {
		this.seatDiscount = seatDiscount;
	}
}
