package com.dormetia.webservice.version2_0.paypolicyorder;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.PaymentInfo;

/** The payment made. */
public class PayPolicyOrderReply implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String returnCode;
	private String returnMessage;
	private String orderNo;
	private String orderStatus;
	private PaymentInfo paymentInfo;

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

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}

	public void setPaymentInfo(PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
	}
}
