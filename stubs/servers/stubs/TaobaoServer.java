package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Taobao open platform's air-ticket policy calls: it checks each call's app key,
 * its sign under the app's secret and its session, and keeps the policies each app published,
 * by out_product_id (a full upload replaces them, an add or a process adds, a status update to 2
 * removes). It answers JSON, success or error_response, from what it holds.
 */
public class TaobaoServer {
	/** App keys and their secrets. */
	public final Map<String, String> apps = new ConcurrentHashMap<String, String>();
	/** App keys and the session each was granted. */
	public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	/** App keys and the out_product_ids of their policies. */
	public final Map<String, Set<String>> policies = new ConcurrentHashMap<String, Set<String>>();
	private final HttpServer server;

	public TaobaoServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String json;
				try {
					json = call(new String(Soap.readAll(ex), "UTF-8"));
				} catch (Exception e) {
					json = error("15", "Remote service error", e.toString());
				}
				Soap.send(ex, "application/json;charset=UTF-8", json.getBytes("UTF-8"));
				ex.close();
			}
		});
	}

	public TaobaoServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The policies of the app, created on first use. */
	public Set<String> policiesOf(String appKey) {
		if (!policies.containsKey(appKey)) {
			policies.put(appKey, ConcurrentHashMap.<String> newKeySet());
		}
		return policies.get(appKey);
	}

	private static String error(String code, String msg, String subMsg) {
		return "{\"error_response\":{\"code\":" + code + ",\"msg\":" + JSON.toJSONString(msg) + ",\"sub_msg\":" + JSON.toJSONString(subMsg) + "}}";
	}

	/**
	 * This stub reads only a URL-encoded form, so a file argument such as compressed_policies has
	 * to come as Base64 text, while the open platform takes files as multipart uploads.
	 */
	private String call(String form) throws Exception {
		Map<String, String> p = new TreeMap<String, String>(Soap.form(form));
		String appKey = p.get("app_key"), secret = appKey == null ? null : apps.get(appKey);
		if (secret == null) {
			return error("29", "Invalid app Key", "unknown app_key " + appKey);
		}
		String sign = p.remove("sign");
		StringBuilder sb = new StringBuilder(secret);
		for (Map.Entry<String, String> e : p.entrySet()) {
			sb.append(e.getKey()).append(e.getValue());
		}
		sb.append(secret);
		if (!Soap.md5(sb.toString()).equalsIgnoreCase(sign)) {
			return error("25", "Invalid signature", "the sign does not match the app's secret");
		}
		// Unlike the open platform, this stub never checks the timestamp, v or sign_method
		// arguments.
		if (p.get("session") == null || !p.get("session").equals(sessions.get(appKey))) {
			return error("27", "Invalid session", "session " + p.get("session") + " is not granted to " + appKey);
		}
		String method = p.get("method");
		Set<String> held = policiesOf(appKey);
		if ("taobao.jipiao.policies.fulladd".equals(method) || "taobao.jipiao.policies.add".equals(method)) {
			JSONArray list = JSON.parseArray(new String(Soap.unzip(Base64.getDecoder().decode(p.get("compressed_policies"))), "UTF-8"));
			if (method.endsWith("fulladd")) {
				held.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				held.add(list.getJSONObject(i).getString("outProductId"));
			}
			return "{\"" + method.substring(7).replace('.', '_') + "_response\":{\"is_success\":true,\"count\":" + list.size() + "}}";
		} else if ("taobao.jipiao.policy.process".equals(method)) {
			if (p.get("out_product_id") == null || p.get("cabin_rules") == null || p.get("sale_start_date") == null) {
				return error("40", "Missing required arguments", "out_product_id, cabin_rules and sale dates are required");
			}
			held.add(p.get("out_product_id"));
			return "{\"jipiao_policy_process_response\":{\"is_success\":true,\"policy_id\":" + JSON.toJSONString(p.get("out_product_id")) + "}}";
		} else if ("taobao.jipiao.policystatus.update".equals(method)) {
			StringBuilder missing = new StringBuilder();
			for (String id : p.get("policy_id").split(",")) {
				if ("2".equals(p.get("status")) && !held.remove(id)) {
					missing.append(id).append(' ');
				}
			}
			return missing.length() > 0 ? error("15", "Remote service error", "政策不存在: " + missing.toString().trim())
					: "{\"jipiao_policystatus_update_response\":{\"is_success\":true}}";
		}
		return error("22", "Invalid method", method);
	}
}
