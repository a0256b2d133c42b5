/*
 * Stand-in for the Taobao open platform (TOP) client SDK, which no registry here serves: only the
 * members this program calls, written from its callers. DefaultTaobaoClient really sends each
 * request to the store's url, signed with its app key and secret, and reads the JSON answer.
 */
package com.taobao.api.request;

import com.taobao.api.AbstractTaobaoRequest;
import com.taobao.api.response.JipiaoPolicystatusUpdateResponse;

public class JipiaoPolicystatusUpdateRequest extends AbstractTaobaoRequest<JipiaoPolicystatusUpdateResponse> {
	public JipiaoPolicystatusUpdateRequest() {
		super("taobao.jipiao.policystatus.update", JipiaoPolicystatusUpdateResponse.class);
	}

	public void setPolicyId(String value) {
		put("policy_id", value);
	}

	public void setStatus(Long value) {
		put("status", value);
	}

	public void setType(Long value) {
		put("type", value);
	}
}
