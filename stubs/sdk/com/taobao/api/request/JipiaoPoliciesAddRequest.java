/*
 * Stand-in for the Taobao open platform (TOP) client SDK, which no registry here serves: only the
 * members this program calls, written from its callers. DefaultTaobaoClient really sends each
 * request to the store's url, signed with its app key and secret, and reads the JSON answer.
 */
package com.taobao.api.request;

import com.taobao.api.AbstractTaobaoRequest;
import com.taobao.api.FileItem;
import com.taobao.api.TaobaoResponse;

public class JipiaoPoliciesAddRequest extends AbstractTaobaoRequest<TaobaoResponse> {
	public JipiaoPoliciesAddRequest() {
		super("taobao.jipiao.policies.add", TaobaoResponse.class);
	}

	public void setCompressedPolicies(FileItem compressedPolicies) {
		put("compressed_policies", compressedPolicies);
	}
}
