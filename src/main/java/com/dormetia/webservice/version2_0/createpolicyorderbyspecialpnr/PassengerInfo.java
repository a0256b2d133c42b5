/*
 * Item of the request's passengers array. Each instance is sent as its own passengers element,
 * with its non-null fields as child elements.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

/** A passenger of the PNR; type 0 is an adult. */
public class PassengerInfo {
	private String name;
	/**
	 * Written with toString, so 0 becomes "0"; null omits the element.
	 */
	private Integer type;
	private String identityType;
	private String identityNo;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}
}
