package com.dormetia.webservice.version2_0.getpolicydata;

/** A page of policies and the number of pages. */
public class GetPolicyDataReply implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String returnCode;
	private String returnMessage;
	private Integer pageCount;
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

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public PolicyData[] getPolicyDatasList() {
		return policyDatasList;
	}

	public void setPolicyDatasList(PolicyData[] policyDatasList) {
		this.policyDatasList = policyDatasList;
	}
}
