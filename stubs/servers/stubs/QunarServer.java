package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for Qunar's policy receiver: it takes the zipped PolicyList XML posted as the request
 * body, checks the account named in it, and keeps the policies it read. Its answer (the number
 * of policies, or why it refused) is in the status and the header X-Result.
 */
public class QunarServer {
	/** User names and their passwords. */
	public final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	/** The attributes of each Policy of the last accepted upload. */
	public volatile List<Map<String, String>> received = new ArrayList<Map<String, String>>();
	private final HttpServer server;

	public QunarServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				int status = 200;
				String result;
				try {
					Element list = Soap.parse(Soap.unzip(Soap.readAll(ex)));
					String password = accounts.get(list.getAttribute("username"));
					if (password == null || !password.equals(list.getAttribute("password"))) {
						status = 403;
						result = "refused: wrong user name or password";
					} else {
						List<Map<String, String>> policies = new ArrayList<Map<String, String>>();
						for (Node n = list.getFirstChild(); n != null; n = n.getNextSibling()) {
							if (n instanceof Element) {
								Map<String, String> attrs = new HashMap<String, String>();
								NamedNodeMap map = n.getAttributes();
								for (int i = 0; i < map.getLength(); i++) {
									attrs.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
								}
								policies.add(attrs);
							}
						}
						received = policies;
						result = "received " + policies.size() + " policies";
					}
				} catch (IOException e) {
					status = 400;
					result = "refused: " + e.getMessage();
				}
				ex.getResponseHeaders().set("X-Result", result);
				byte[] body = result.getBytes("UTF-8");
				ex.sendResponseHeaders(status, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
	}

	public QunarServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}
}
