package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPolicyOrder;

/** The order placed. */
public class CreatePolicyOrderBySpecialPnrReply implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String returnCode;
	private String returnMessage;
	private WSPolicyOrder order;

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

	public WSPolicyOrder getOrder() {
		return order;
	}

	public void setOrder(WSPolicyOrder order) {
		this.order = order;
	}
}
