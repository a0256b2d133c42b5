package com.dormetia.webservice.version2_0.getpolicydatabyflights;

/** The policies that match the flights. */
public class GetPolicyDataByFlightsReply implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String returnCode;
	private String returnMessage;
	private PolicyData[] policyDatasList;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public PolicyData[] getPolicyDatasList() {
		return policyDatasList;
	}

	public void setPolicyDatasList(PolicyData[] policyDatasList) {
		this.policyDatasList = policyDatasList;
	}
}
