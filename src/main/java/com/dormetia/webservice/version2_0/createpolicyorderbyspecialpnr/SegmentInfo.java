package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

/** A flight of the PNR. */
public class SegmentInfo implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String flightNo;
	private String departureAirport;
	private String arrivalAirport;
	private String departureDate;
	private String departureTime;
	private String arrivalDate;
	private String arrivalTime;
	private String planeModle;
	private String seatClass;
	private String seatDiscount;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}

	public String getArrivalAirport() {
		return arrivalAirport;
	}

	public void setArrivalAirport(String arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getPlaneModle() {
		return planeModle;
	}

	public void setPlaneModle(String planeModle) {
		this.planeModle = planeModle;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public String getSeatDiscount() {
		return seatDiscount;
	}

	public void setSeatDiscount(String seatDiscount) {
		this.seatDiscount = seatDiscount;
	}
}
