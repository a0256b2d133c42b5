package com.dormetia.webservice.version2_0.synchronizepolicydata;

/** A page of policy changes and the pages left, this one included. */
public class SynchronizePolicyDataReply implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private String returnCode;
	private String returnMessage;
	private Integer pageCount;
	private ModifiedPolicyData[] modifiedPolicyDataList;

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

	public ModifiedPolicyData[] getModifiedPolicyDataList() {
		return modifiedPolicyDataList;
	}

	public void setModifiedPolicyDataList(ModifiedPolicyData[] modifiedPolicyDataList) {
		this.modifiedPolicyDataList = modifiedPolicyDataList;
	}
}
