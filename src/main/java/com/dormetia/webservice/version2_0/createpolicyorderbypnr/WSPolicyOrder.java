package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/** An order of the supplier. */
public class WSPolicyOrder implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String sequenceNo;
	private String commisionInfo;
	private String status;
	private PaymentInfo paymentInfo;

	public String getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getCommisionInfo() {
		return commisionInfo;
	}

	public void setCommisionInfo(String commisionInfo) {
		this.commisionInfo = commisionInfo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}

	public void setPaymentInfo(PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
	}
}
