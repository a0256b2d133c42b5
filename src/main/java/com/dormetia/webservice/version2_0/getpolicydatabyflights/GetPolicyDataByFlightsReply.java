/*
 * Reply bean. Each policyDatasList element becomes one getpolicydatabyflights.PolicyData, appended
 * in document order; with no such element, the array stays null, not empty.
 */
package com.dormetia.webservice.version2_0.getpolicydatabyflights;

/** The policies that match the flights. */
public class GetPolicyDataByFlightsReply {
	private String returnCode;
	private String returnMessage;
	private PolicyData[] policyDatasList;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public PolicyData[] getPolicyDatasList() {
		return policyDatasList;
	}
}
