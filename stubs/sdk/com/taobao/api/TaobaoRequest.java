/*
 * Stand-in for the Taobao open platform (TOP) client SDK, which no registry here serves: only the
 * members this program calls, written from its callers. DefaultTaobaoClient really sends each
 * request to the store's url, signed with its app key and secret, and reads the JSON answer.
 */
package com.taobao.api;

import java.util.Map;

/** A TOP API call: its method name, its parameters as text, and the class of its answer. */
public interface TaobaoRequest<T extends TaobaoResponse> {
	String getApiMethodName();

	Map<String, String> getTextParams();

	Class<T> getResponseClass();
}
