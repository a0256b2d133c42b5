package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/** A passenger of an order and his ticket. */
public class WSPassenger implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String ticketNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}
}
