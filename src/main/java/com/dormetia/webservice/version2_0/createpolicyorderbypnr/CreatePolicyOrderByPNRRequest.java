/*
 * Request bean that the stub serialises by field name through reflection. Each non-null field
 * becomes a child element named after it, and credential becomes a nested element.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import com.dormetia.webservice.version2_0.SecurityCredential;

/** An order for a PNR on a policy. */
public class CreatePolicyOrderByPNRRequest {
	private String pnrNo;
	private Integer policyId;
	/**
	 * The element takes the field's name, b2CCreatorCn, not the setter's, so renaming the field
	 * changes the wire name.
	 */
	private String b2CCreatorCn;
	private String paymentReturnUrl;
	private String notifiedUrl;
	private SecurityCredential credential;

	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}

	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	public void setB2CCreatorCn(String b2CCreatorCn) {
		this.b2CCreatorCn = b2CCreatorCn;
	}

	public void setPaymentReturnUrl(String paymentReturnUrl) {
		this.paymentReturnUrl = paymentReturnUrl;
	}

	public void setNotifiedUrl(String notifiedUrl) {
		this.notifiedUrl = notifiedUrl;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}
}
