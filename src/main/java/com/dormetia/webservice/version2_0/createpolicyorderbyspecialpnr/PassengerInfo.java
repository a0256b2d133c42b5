package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

/** A passenger of the PNR; type 0 is an adult. */
public class PassengerInfo implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private Integer type;
	private String identityType;
	private String identityNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}
}
