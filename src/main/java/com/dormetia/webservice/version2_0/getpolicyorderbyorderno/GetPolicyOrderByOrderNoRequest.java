/*
 * Request bean naming an order by sequenceNo and sequenceNoType, both strings sent exactly as set.
 * Its non-null fields become elements of the same names, and credential becomes a nested element.
 */
package com.dormetia.webservice.version2_0.getpolicyorderbyorderno;

import com.dormetia.webservice.version2_0.SecurityCredential;

/** An order by its number. */
public class GetPolicyOrderByOrderNoRequest {
	private String sequenceNo;
	private String sequenceNoType;
	private SecurityCredential credential;

	public String getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getSequenceNoType() {
		return sequenceNoType;
	}

	public void setSequenceNoType(String sequenceNoType) {
		this.sequenceNoType = sequenceNoType;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}
}
