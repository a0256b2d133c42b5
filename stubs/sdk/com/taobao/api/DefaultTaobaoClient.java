/*
 * Stand-in for the Taobao open platform (TOP) client SDK, which no registry here serves: only the
 * members this program calls, written from its callers. DefaultTaobaoClient really sends each
 * request to the store's url, signed with its app key and secret, and reads the JSON answer.
 */
package com.taobao.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Posts each call as a form: the request's parameters with method, app_key, session, timestamp,
 * format, v and sign, the upper-case MD5 of secret, every parameter name and value in name order,
 * and secret. The answer is JSON: {"error_response": {code, msg, sub_code, sub_msg}} or one
 * object named after the method that holds the response's fields.
 */
public class DefaultTaobaoClient implements TaobaoClient {
	private final String serverUrl;
	private final String appKey;
	private final String appSecret;
	private final String format;
	private final int connectTimeout;
	private final int readTimeout;

	public DefaultTaobaoClient(String serverUrl, String appKey, String appSecret, String format, int connectTimeout, int readTimeout) {
		this.serverUrl = serverUrl;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.format = format;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/** The sign of the parameters under the secret. */
	public static String sign(Map<String, String> params, String secret) throws Exception {
		// This stub always signs with MD5 and sends no sign_method field, unlike the TOP client,
		// which sends sign_method and can also sign with HMAC.
		StringBuilder sb = new StringBuilder(secret);
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			sb.append(e.getKey()).append(e.getValue());
		}
		sb.append(secret);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
		return String.format("%032X", new BigInteger(1, md5));
	}

	public <T extends TaobaoResponse> T execute(TaobaoRequest<T> request, String session) throws ApiException {
		try {
			Map<String, String> params = new TreeMap<String, String>(request.getTextParams());
			params.put("method", request.getApiMethodName());
			params.put("app_key", appKey);
			if (session != null) {
				params.put("session", session);
			}
			params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			params.put("format", format);
			params.put("v", "2.0");
			params.put("sign", sign(params, appSecret));
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			String body = new String(bytes.toByteArray(), "UTF-8");
			JSONObject json = JSON.parseObject(body);
			T response;
			JSONObject error = json.getJSONObject("error_response");
			if (error != null) {
				response = request.getResponseClass().newInstance();
				// This stub drops sub_code, which the SDK response keeps as subCode.
				response.setErrorCode(error.getString("code"));
				response.setMsg(error.getString("msg"));
				response.setSubMsg(error.getString("sub_msg"));
			} else {
				response = json.getJSONObject(json.keySet().iterator().next()).toJavaObject(request.getResponseClass());
			}
			response.setBody(body);
			return response;
		} catch (Exception e) {
			throw new ApiException(e.getMessage(), e);
		}
	}
}
