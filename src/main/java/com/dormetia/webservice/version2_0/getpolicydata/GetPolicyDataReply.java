/*
 * Reply bean for one page of policies. Each policyDatasList element appends one
 * getpolicydata.PolicyData in document order. pageCount is parsed from trimmed text as an Integer.
 */
package com.dormetia.webservice.version2_0.getpolicydata;

/** A page of policies and the number of pages. */
public class GetPolicyDataReply {
	private String returnCode;
	private String returnMessage;
	private Integer pageCount;
	private PolicyData[] policyDatasList;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public PolicyData[] getPolicyDatasList() {
		return policyDatasList;
	}
}
