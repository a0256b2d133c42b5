package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import com.dormetia.webservice.version2_0.SecurityCredential;

/** An order for a PNR on a policy. */
public class CreatePolicyOrderByPNRRequest implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String pnrNo;
	private Integer policyId;
	private String b2CCreatorCn;
	private String paymentReturnUrl;
	private String notifiedUrl;
	private SecurityCredential credential;

	public String getPnrNo() {
		return pnrNo;
	}

	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}

	public Integer getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	public String getB2CCreatorCn() {
		return b2CCreatorCn;
	}

	public void setB2CCreatorCn(String b2CCreatorCn) {
		this.b2CCreatorCn = b2CCreatorCn;
	}

	public String getPaymentReturnUrl() {
		return paymentReturnUrl;
	}

	public void setPaymentReturnUrl(String paymentReturnUrl) {
		this.paymentReturnUrl = paymentReturnUrl;
	}

	public String getNotifiedUrl() {
		return notifiedUrl;
	}

	public void setNotifiedUrl(String notifiedUrl) {
		this.notifiedUrl = notifiedUrl;
	}

	public SecurityCredential getCredential() {
		return credential;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}
}
