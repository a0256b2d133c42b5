/*
 * A PolicyData that adds the time it changed and how, plus a primitive view of needSwitchPNR.
 */
package com.dormetia.webservice.version2_0.synchronizepolicydata;

import java.util.Calendar;

/** A changed policy; modifyFlag 1 added, 2 updated, 3 deleted. */
public class ModifiedPolicyData extends com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData {
	private Calendar gmtModified;
	private Integer modifyFlag;

	/**
	 * Null-safe, so a null flag and a FALSE flag both give false.
	 */
	public boolean isNeedSwitchPNR() {
		return Boolean.TRUE.equals(getNeedSwitchPNR());
	}

	public Calendar getGmtModified() {
		return gmtModified;
	}

	public Integer getModifyFlag() {
		return modifyFlag;
	}
}
