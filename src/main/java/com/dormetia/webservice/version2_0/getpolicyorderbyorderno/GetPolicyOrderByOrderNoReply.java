package com.dormetia.webservice.version2_0.getpolicyorderbyorderno;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPassenger;

/** An order's status and tickets. */
public class GetPolicyOrderByOrderNoReply implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String returnCode;
	private String returnMessage;
	private String orderStatus;
	private WSPassenger[] wsPassengerList;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public WSPassenger[] getWsPassengerList() {
		return wsPassengerList;
	}

	public void setWsPassengerList(WSPassenger[] wsPassengerList) {
		this.wsPassengerList = wsPassengerList;
	}
}
