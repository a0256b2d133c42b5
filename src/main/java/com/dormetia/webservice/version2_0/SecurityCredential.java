package com.dormetia.webservice.version2_0;

/** The caller's agency code and the MD5 sign of a request. */
public class SecurityCredential implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The field names are the element names on the wire, agencyCode and sign. Renaming a field
	 * renames its element.
	 */
	private String agencyCode;
	private String sign;

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
