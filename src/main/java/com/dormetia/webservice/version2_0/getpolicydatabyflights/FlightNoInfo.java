package com.dormetia.webservice.version2_0.getpolicydatabyflights;

/** A flight and cabin asked for. */
public class FlightNoInfo implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String flightNo;
	private String seatClass;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}
}
