/*
 * Reply to the payPolicyOrder call, holding a return code and message, the order number and
 * status, and the payment details; it has getters only.
 */
package com.dormetia.webservice.version2_0.paypolicyorder;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.PaymentInfo;

/** The payment made. */
public class PayPolicyOrderReply {
	private String returnCode;
	private String returnMessage;
	private String orderNo;
	private String orderStatus;
	/**
	 * PaymentInfo is the type shared with the createpolicyorderbypnr package.
	 */
	private PaymentInfo paymentInfo;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}
}
