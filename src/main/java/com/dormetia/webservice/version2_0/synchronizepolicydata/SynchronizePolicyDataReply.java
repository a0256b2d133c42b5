package com.dormetia.webservice.version2_0.synchronizepolicydata;

/** A page of policy changes and the pages left, this one included. */
public class SynchronizePolicyDataReply {
	private String returnCode;
	private String returnMessage;
	/**
	 * This counts the pages left including this one, so a value of 1 marks the last page.
	 */
	private Integer pageCount;
	private ModifiedPolicyData[] modifiedPolicyDataList;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public ModifiedPolicyData[] getModifiedPolicyDataList() {
		return modifiedPolicyDataList;
	}
}
