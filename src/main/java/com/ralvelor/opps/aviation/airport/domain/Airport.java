package com.ralvelor.opps.aviation.airport.domain;

/** An airport: its three-letter code and Chinese name. */
public class Airport {
	/**
	 * The class comment calls this a three-letter code, but nothing here checks its length.
	 */
	private String code;
	private String cname;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
}
