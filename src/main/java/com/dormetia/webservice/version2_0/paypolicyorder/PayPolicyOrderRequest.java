/*
 * Request sent by payPolicyOrder, holding the order number to pay, an account user name and
 * password, two free parameters and a SecurityCredential; param1, param2 and credential have
 * setters but no getters.
 */
package com.dormetia.webservice.version2_0.paypolicyorder;

import com.dormetia.webservice.version2_0.SecurityCredential;

/** Pays an order from the agency's account. */
public class PayPolicyOrderRequest {
	private String orderNo;
	private String userName;
	private String userPassword;
	/**
	 * param1 and param2 are given no meaning in this class; they are only stored.
	 */
	private String param1;
	private String param2;
	private SecurityCredential credential;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public void setCredential(SecurityCredential credential) {
		this.credential = credential;
	}
}
