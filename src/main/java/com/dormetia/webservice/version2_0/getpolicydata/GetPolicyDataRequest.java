/*
 * Request bean for one page of policies, serialised by the stub's reflection inside the
 * getPolicyDataRequest element. Each non-null field becomes a child element named after the field,
 * and credential becomes a nested element.
 */
package com.dormetia.webservice.version2_0.getpolicydata;

import com.dormetia.webservice.version2_0.SecurityCredential;

/** A page of the policies of a route. */
public class GetPolicyDataRequest {
	private String airline;
	private String departure;
	private String arrival;
	/**
	 * Written with toString, so page 1 becomes "1"; leaving page or rowPerPage null omits that
	 * element.
	 */
	private Integer page;
	private Integer rowPerPage;
	/**
	 * The two flags are strings, not Booleans, and are sent exactly as set.
	 */
	private String isIncludeSpecialPolicy;
	private String isBusinessUnitPolicy;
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

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getRowPerPage() {
		return rowPerPage;
	}

	public void setRowPerPage(Integer rowPerPage) {
		this.rowPerPage = rowPerPage;
	}

	public String getIsIncludeSpecialPolicy() {
		return isIncludeSpecialPolicy;
	}

	public void setIsIncludeSpecialPolicy(String isIncludeSpecialPolicy) {
		this.isIncludeSpecialPolicy = isIncludeSpecialPolicy;
	}

	public String getIsBusinessUnitPolicy() {
		return isBusinessUnitPolicy;
	}

	public void setIsBusinessUnitPolicy(String isBusinessUnitPolicy) {
		this.isBusinessUnitPolicy = isBusinessUnitPolicy;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}
}
