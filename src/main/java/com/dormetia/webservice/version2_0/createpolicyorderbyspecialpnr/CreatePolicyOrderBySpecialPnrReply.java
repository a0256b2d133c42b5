/*
 * Reply bean of the special-PNR order call. It reuses the PNR call's WSPolicyOrder, so an order
 * element fills the same fields in both replies.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPolicyOrder;

/** The order placed. */
public class CreatePolicyOrderBySpecialPnrReply {
	private String returnCode;
	private String returnMessage;
	private WSPolicyOrder order;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public WSPolicyOrder getOrder() {
		return order;
	}
}
