/*
 * Stand-in for the Taobao open platform (TOP) client SDK, which no registry here serves: only the
 * members this program calls, written from its callers. DefaultTaobaoClient really sends each
 * request to the store's url, signed with its app key and secret, and reads the JSON answer.
 */
package com.taobao.api;

/** The answer to a call; an error answer has an error code. */
public class TaobaoResponse {
	private String errorCode;
	private String msg;
	private String subMsg;
	private String body;

	public boolean isSuccess() {
		return errorCode == null;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSubMsg() {
		return subMsg;
	}

	public void setSubMsg(String subMsg) {
		this.subMsg = subMsg;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
