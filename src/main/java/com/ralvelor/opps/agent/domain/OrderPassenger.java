/*
 * Plain bean for one passenger of an order, listed by orderId through OrderPassengerMapper and
 * written back by updateOrderPassenger. Prices, fees and the discount are Strings, so any sum
 * needs parsing first.
 */
package com.ralvelor.opps.agent.domain;

/** A passenger of an order and the ticket issued to him. */
public class OrderPassenger {
	private Integer id;
	/**
	 * The owning order; getOrderPassengerByOrderId selects on it.
	 */
	private Integer orderId;
	private String passengerName;
	private String cardNo;
	private String ticketPrice;
	private String airportFee;
	private String fuelFee;
	/**
	 * discount is a String, so this class says nothing about whether it is a rate or an amount.
	 */
	private String discount;
	/**
	 * ticketNo is set on this object and stored through updateOrderPassenger; nothing here fixes
	 * its format.
	 */
	private String ticketNo;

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

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public String getAirportFee() {
		return airportFee;
	}

	public void setAirportFee(String airportFee) {
		this.airportFee = airportFee;
	}

	public String getFuelFee() {
		return fuelFee;
	}

	public void setFuelFee(String fuelFee) {
		this.fuelFee = fuelFee;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}
}
