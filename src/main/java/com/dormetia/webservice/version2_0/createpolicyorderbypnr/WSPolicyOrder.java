/*
 * Bean read from the reply's order element. Its paymentInfo child is itself read field by field
 * into a PaymentInfo, and missing elements leave null.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/** An order of the supplier. */
public class WSPolicyOrder {
	private String sequenceNo;
	private String commisionInfo;
	private String status;
	private PaymentInfo paymentInfo;

	public String getSequenceNo() {
		return sequenceNo;
	}

	public String getCommisionInfo() {
		return commisionInfo;
	}

	public String getStatus() {
		return status;
	}

	public PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}
}
