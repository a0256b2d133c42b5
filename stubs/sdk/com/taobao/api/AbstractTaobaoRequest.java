/*
 * Stand-in for the Taobao open platform (TOP) client SDK, which no registry here serves: only the
 * members this program calls, written from its callers. DefaultTaobaoClient really sends each
 * request to the store's url, signed with its app key and secret, and reads the JSON answer.
 */
package com.taobao.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps a request's parameters by their API names: dates as yyyy-MM-dd, files as the Base64 of
 * their content.
 */
public abstract class AbstractTaobaoRequest<T extends TaobaoResponse> implements TaobaoRequest<T> {
	private final Map<String, String> params = new TreeMap<String, String>();
	private final String method;
	private final Class<T> responseClass;

	protected AbstractTaobaoRequest(String method, Class<T> responseClass) {
		this.method = method;
		this.responseClass = responseClass;
	}

	protected void put(String name, Object value) {
		if (value == null) {
			params.remove(name);
		} else if (value instanceof Date) {
			params.put(name, new SimpleDateFormat("yyyy-MM-dd").format((Date) value));
		} else if (value instanceof FileItem) {
			// This stub sends a file as a Base64 text field, unlike the TOP SDK, which uploads a
			// FileItem as a multipart file.
			params.put(name, java.util.Base64.getEncoder().encodeToString(((FileItem) value).getContent()));
		} else {
			params.put(name, value.toString());
		}
	}

	protected String get(String name) {
		return params.get(name);
	}

	public String getApiMethodName() {
		return method;
	}

	public Map<String, String> getTextParams() {
		return params;
	}

	public Class<T> getResponseClass() {
		return responseClass;
	}
}
