/*
 * Query sent by synchronizePolicyData, a plain holder of filters and paging settings: route
 * filters by airline, departure and arrival, a resume point made of lastUpdateTime and policyId, a
 * page size in returnRecordCount, and three free parameters plus a SecurityCredential. Every field
 * except credential has a getter and a setter; credential can only be set.
 */
package com.dormetia.webservice.version2_0.synchronizepolicydata;

import com.dormetia.webservice.version2_0.SecurityCredential;

/** The policy changes after a time and policy id. */
public class SynchronizePolicyDataRequest {
	private String airline;
	private String departure;
	private String arrival;
	/**
	 * A String rather than a Calendar, so this class neither parses nor checks its format; the
	 * caller supplies it ready-formed.
	 */
	private String lastUpdateTime;
	/**
	 * An Integer, so it may be left null; nothing here checks that it is positive.
	 */
	private Integer returnRecordCount;
	private Integer outOfTownCity;
	private String policyId;
	/**
	 * Kept as a String, not a Boolean; this class fixes no values for it.
	 */
	private String isBusinessUnitPolicy;
	private String param1;
	private String param2;
	private String param3;
	private SecurityCredential credential;

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getDeparture() {
		return departure;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public String getArrival() {
		return arrival;
	}

	public void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Integer getReturnRecordCount() {
		return returnRecordCount;
	}

	public void setReturnRecordCount(Integer returnRecordCount) {
		this.returnRecordCount = returnRecordCount;
	}

	public Integer getOutOfTownCity() {
		return outOfTownCity;
	}

	public void setOutOfTownCity(Integer outOfTownCity) {
		this.outOfTownCity = outOfTownCity;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getIsBusinessUnitPolicy() {
		return isBusinessUnitPolicy;
	}

	public void setIsBusinessUnitPolicy(String isBusinessUnitPolicy) {
		this.isBusinessUnitPolicy = isBusinessUnitPolicy;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}
}
