package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/** A passenger of an order and his ticket. */
public class WSPassenger {
	/**
	 * Filled from elements named name and ticketNo; all others are ignored.
	 */
	private String name;
	private String ticketNo;

	public String getName() {
		return name;
	}

	public String getTicketNo() {
		return ticketNo;
	}
}
