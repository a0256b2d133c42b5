package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for Kuxun's policy receiver: a form with user_name, file_name, body (the Base64 of the
 * zipped tab-separated policy file), send_time and sign, the lower-case MD5 of user name, file
 * name, password and send time. It keeps the rows it read and answers how many, or why it
 * refused.
 */
public class KuxunServer {
	/** User names and their passwords. */
	public final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	/** The rows (tab-separated fields) of the last accepted upload. */
	public volatile List<String[]> received = new ArrayList<String[]>();
	private final HttpServer server;

	public KuxunServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String result;
				try {
					result = receive(new String(Soap.readAll(ex), "UTF-8"));
				} catch (Exception e) {
					result = "refused: " + e.getMessage();
				}
				byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>" + Soap.escape(result) + "</result>").getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
	}

	private String receive(String form) throws Exception {
		Map<String, String> f = Soap.form(form);
		String password = accounts.get(f.get("user_name"));
		if (password == null) {
			return "refused: unknown user";
		}
		String text = f.get("user_name") + f.get("file_name") + password + f.get("send_time");
		if (!Soap.md5(text).equals(f.get("sign"))) {
			return "refused: wrong sign";
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : new String(Soap.unzip(Base64.getMimeDecoder().decode(f.get("body"))), "UTF-8").split("\n")) {
			if (line.trim().length() > 0) {
				rows.add(line.split("\t", -1));
			}
		}
		received = rows;
		return "received " + rows.size() + " policies";
	}

	public KuxunServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}
}
