/*
 * Reply bean. Each wsPassengerList element appends one WSPassenger, the type shared with the PNR
 * order package, whose fields are read from its child elements.
 */
package com.dormetia.webservice.version2_0.getpolicyorderbyorderno;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPassenger;

/** An order's status and tickets. */
public class GetPolicyOrderByOrderNoReply {
	private String returnCode;
	private String returnMessage;
	private String orderStatus;
	private WSPassenger[] wsPassengerList;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public WSPassenger[] getWsPassengerList() {
		return wsPassengerList;
	}
}
