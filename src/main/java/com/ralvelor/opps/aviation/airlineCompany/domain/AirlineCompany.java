/*
 * Plain bean pairing an airline code with its name; AirlineCompanyMapper returns it and also takes
 * it as a query example.
 */
package com.ralvelor.opps.aviation.airlineCompany.domain;

/** An airline: its two-letter code and Chinese name. */
public class AirlineCompany {
	/**
	 * Its length is not checked here.
	 */
	private String airlineCompanyCode;
	private String cname;

	public String getAirlineCompanyCode() {
		return airlineCompanyCode;
	}

	public void setAirlineCompanyCode(String airlineCompanyCode) {
		this.airlineCompanyCode = airlineCompanyCode;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
}
