/*
 * Serves SOAP calls under /dormetia/service/ on 127.0.0.1. The handler takes the operation element
 * and its first child as the request, and checks the sign: the MD5 of the agency code, that
 * operation's fields from SIGNED in order, and the agency's security code, compared
 * case-insensitively. An unknown agency or operation fails that check and gets returnCode F. Once
 * the sign passes, answer writes the reply by operation name from the shared concurrent lists of
 * policies and orders, which add, change and createOrder fill. Deleted policies (flag 3) are left
 * out of queries and orders but still reported by synchronizePolicyData. Orders go from 1 to 5
 * when paid, and to 6 with tickets at the next order lookup. Any exception gives HTTP 500 with no
 * body.
 */
package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the 51Book supplier's version 2.0 SOAP services (under /dormetia/service/): it
 * checks each request's sign, the MD5 of the signed fields and the agency's security code, and
 * answers from a small store of policies that it keeps, with their changes over time.
 */
public class W51BookServer {
	/** A policy of the store; modifyFlag 1 added, 2 updated, 3 deleted. */
	public static class Policy {
		public int id, modifyFlag = 1;
		public String airline, org, dst, seatClass, flights = "", start, end, policyType = "BSP", office = "";
		/** Airports left out of a 999 (any) departure or arrival, joined by "/". */
		public String departureExclude = "", arrivalExclude = "";
		public double commision;
		public long modified = System.currentTimeMillis();
	}

	/** An order: status 1 created, 5 paid, 6 ticketed (tickets are issued at the first look after payment). */
	public static class Order {
		public String sequenceNo, status = "1", commision;
		public double settlePrice;
		public List<String> names = new ArrayList<String>(), tickets = new ArrayList<String>();
	}

	public final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	private final java.util.concurrent.atomic.AtomicInteger sequence = new java.util.concurrent.atomic.AtomicInteger();

	/** Agency codes and their security codes. */
	public final Map<String, String> agencies = new ConcurrentHashMap<String, String>();
	public final List<Policy> policies = new CopyOnWriteArrayList<Policy>();
	/** The most records a page holds, whatever the caller asks for. */
	public int pageSize = 1000;
	private final HttpServer server;

	public W51BookServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/dormetia/service/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					Element op = Soap.operation(ex);
					Element request = Soap.firstChild(op, null);
					String name = op.getLocalName();
					StringBuilder reply = new StringBuilder();
					if (!signed(name, request)) {
						reply.append("<returnCode>F</returnCode><returnMessage>sign error</returnMessage>");
					} else {
						reply.append("<returnCode>S</returnCode><returnMessage>ok</returnMessage>");
						answer(name, request, reply);
					}
					Soap.reply(ex, "<" + name + "Response xmlns=\"" + op.getNamespaceURI() + "\"><" + name + "Reply>" + reply + "</"
							+ name + "Reply></" + name + "Response>");
				} catch (Exception e) {
					e.printStackTrace();
					ex.sendResponseHeaders(500, -1);
				} finally {
					ex.close();
				}
			}
		});
	}

	public W51BookServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public Policy add(int id, String airline, String org, String dst, String seatClass, double commision, String start, String end) {
		Policy p = new Policy();
		p.id = id;
		p.airline = airline;
		p.org = org;
		p.dst = dst;
		p.seatClass = seatClass;
		p.commision = commision;
		p.start = start;
		p.end = end;
		p.office = "SZX" + id;
		policies.add(p);
		return p;
	}

	/** Marks a change of the policy now: 2 an update, 3 a deletion. */
	public void change(int id, int modifyFlag) {
		for (Policy p : policies) {
			if (p.id == id) {
				p.modifyFlag = modifyFlag;
				p.modified = System.currentTimeMillis();
			}
		}
	}

	/** The fields each operation signs, in order, before the security code. */
	private static final Map<String, String[]> SIGNED = new ConcurrentHashMap<String, String[]>();
	static {
		SIGNED.put("getPolicyData", new String[] { "airline", "departure", "arrival", "page", "rowPerPage", "isIncludeSpecialPolicy", "isBusinessUnitPolicy" });
		SIGNED.put("getPolicyDataByFlights", new String[] { "departure", "arrival", "departureDate", "includeLocalPolicy", "param1", "param2" });
		SIGNED.put("synchronizePolicyData", new String[] { "airline", "departure", "arrival", "lastUpdateTime", "returnRecordCount", "outOfTownCity",
				"policyId", "isBusinessUnitPolicy", "param1", "param2", "param3" });
		SIGNED.put("createPolicyOrderBySpecialPnr", new String[] { "pnrNo", "bPnrNo", "policyId", "param1", "param2", "param3" });
		SIGNED.put("payPolicyOrder", new String[] { "orderNo", "userName", "userPassword" });
		SIGNED.put("getPolicyOrderByOrderNo", new String[] { "sequenceNo", "sequenceNoType" });
	}

	static String text(Element e, String name) {
		String s = Soap.text(e, name);
		return s == null ? "" : s;
	}

	private boolean signed(String op, Element request) throws Exception {
		Element credential = Soap.firstChild(request, "credential");
		String agency = text(credential, "agencyCode");
		String security = agencies.get(agency);
		if (security == null || !SIGNED.containsKey(op)) {
			return false;
		}
		StringBuilder sb = new StringBuilder(agency);
		for (String field : SIGNED.get(op)) {
			sb.append(text(request, field));
		}
		sb.append(security);
		return Soap.md5(sb.toString()).equalsIgnoreCase(text(credential, "sign"));
	}

	void answer(String op, Element q, StringBuilder reply) throws Exception {
		if ("getPolicyData".equals(op)) {
			List<Policy> list = new ArrayList<Policy>();
			for (Policy p : policies) {
				if (p.modifyFlag != 3 && matches(text(q, "airline"), p.airline) && matches(text(q, "departure"), p.org)
						&& matches(text(q, "arrival"), p.dst)) {
					list.add(p);
				}
			}
			int rows = Math.min(Integer.parseInt(text(q, "rowPerPage")), pageSize), page = Integer.parseInt(text(q, "page"));
			reply.append("<pageCount>").append(Math.max(1, (list.size() + rows - 1) / rows)).append("</pageCount>");
			for (Policy p : list.subList(Math.min(list.size(), (page - 1) * rows), Math.min(list.size(), page * rows))) {
				policyData(reply, "policyDatasList", p, false);
			}
		} else if ("getPolicyDataByFlights".equals(op)) {
			String date = text(q, "departureDate");
			Element flight = Soap.firstChild(q, "flightNoList");
			String flightNo = text(flight, "flightNo"), seat = text(flight, "seatClass");
			for (Policy p : policies) {
				if (p.modifyFlag != 3 && matches(text(q, "departure"), p.org) && matches(text(q, "arrival"), p.dst)
						&& p.start.compareTo(date) <= 0 && p.end.compareTo(date) >= 0
						&& (flightNo.length() < 2 || flightNo.substring(0, 2).equalsIgnoreCase(p.airline))
						&& (seat.length() == 0 || ("/" + p.seatClass + "/").contains("/" + seat + "/"))) {
					policyData(reply, "policyDatasList", p, false);
				}
			}
		} else if ("synchronizePolicyData".equals(op)) {
			synchronize(q, reply);
		} else if ("createPolicyOrderBySpecialPnr".equals(op)) {
			createOrder(q, reply);
		} else if ("payPolicyOrder".equals(op)) {
			Order o = orders.get(text(q, "orderNo"));
			if (o == null || !"1".equals(o.status)) {
				reply.setLength(0);
				reply.append("<returnCode>F</returnCode><returnMessage>").append(o == null ? "no such order" : "order not payable").append("</returnMessage>");
				return;
			}
			o.status = "5";
			reply.append("<orderNo>").append(o.sequenceNo).append("</orderNo><orderStatus>5</orderStatus><paymentInfo><settlePrice>")
					.append(o.settlePrice).append("</settlePrice><tradeNo>T").append(o.sequenceNo).append("</tradeNo><payerAccount>")
					.append(text(q, "userName")).append("</payerAccount></paymentInfo>");
		} else if ("getPolicyOrderByOrderNo".equals(op)) {
			Order o = orders.get(text(q, "sequenceNo"));
			if (o == null) {
				reply.setLength(0);
				reply.append("<returnCode>F</returnCode><returnMessage>no such order</returnMessage>");
				return;
			}
			if ("5".equals(o.status)) {
				for (int i = 0; i < o.names.size(); i++) {
					o.tickets.add("781-" + (2000000000L + sequence.incrementAndGet()));
				}
				o.status = "6";
			}
			reply.append("<orderStatus>").append(o.status).append("</orderStatus>");
			for (int i = 0; i < o.names.size(); i++) {
				reply.append("<wsPassengerList><name>").append(Soap.escape(o.names.get(i))).append("</name>")
						.append(i < o.tickets.size() ? "<ticketNo>" + o.tickets.get(i) + "</ticketNo>" : "").append("</wsPassengerList>");
			}
		}
	}

	/**
	 * Places an order on a policy: the settle price is, for each passenger, the ticket price less
	 * the policy's commission, plus oil and airport taxes.
	 */
	private void createOrder(Element q, StringBuilder reply) {
		Policy policy = null;
		for (Policy p : policies) {
			if (String.valueOf(p.id).equals(text(q, "policyId")) && p.modifyFlag != 3) {
				policy = p;
			}
		}
		if (policy == null) {
			reply.setLength(0);
			reply.append("<returnCode>F</returnCode><returnMessage>no such policy</returnMessage>");
			return;
		}
		Order o = new Order();
		o.sequenceNo = "B" + (200000 + sequence.incrementAndGet());
		o.commision = String.valueOf(policy.commision);
		for (org.w3c.dom.Node n = q.getFirstChild(); n != null; n = n.getNextSibling()) {
			if ("passengers".equals(n.getLocalName())) {
				o.names.add(text((Element) n, "name"));
			}
		}
		double each = Double.parseDouble(text(q, "ticketPrice")) * (1 - policy.commision / 100) + Double.parseDouble(text(q, "oilPrice"))
				+ Double.parseDouble(text(q, "buildPrice"));
		o.settlePrice = Math.round(each * o.names.size() * 100) / 100.0;
		orders.put(o.sequenceNo, o);
		reply.append("<order><sequenceNo>").append(o.sequenceNo).append("</sequenceNo><commisionInfo>").append(o.commision)
				.append("</commisionInfo><status>").append(o.status).append("</status><paymentInfo><settlePrice>").append(o.settlePrice)
				.append("</settlePrice></paymentInfo></order>");
	}

	private static boolean matches(String asked, String value) {
		return asked.length() == 0 || asked.equalsIgnoreCase(value);
	}

	private static long seconds(long millis) {
		return millis / 1000;
	}

	/**
	 * The changes after (lastUpdateTime, policyId), in that order; pageCount is the number of
	 * pages left, this one included.
	 */
	private void synchronize(Element q, StringBuilder reply) throws Exception {
		final long since = seconds(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(q, "lastUpdateTime")).getTime());
		final long afterId = Long.parseLong(text(q, "policyId"));
		List<Policy> list = new ArrayList<Policy>();
		for (Policy p : policies) {
			long t = seconds(p.modified);
			if (t > since || (t == since && p.id > afterId)) {
				list.add(p);
			}
		}
		Collections.sort(list, new Comparator<Policy>() {
			public int compare(Policy a, Policy b) {
				long d = seconds(a.modified) - seconds(b.modified);
				return d != 0 ? (d < 0 ? -1 : 1) : a.id - b.id;
			}
		});
		int rows = Math.min(Integer.parseInt(text(q, "returnRecordCount")), pageSize);
		reply.append("<pageCount>").append(Math.max(1, (list.size() + rows - 1) / rows)).append("</pageCount>");
		for (Policy p : list.subList(0, Math.min(rows, list.size()))) {
			policyData(reply, "modifiedPolicyDataList", p, true);
		}
	}

	private static String dateTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date(millis));
	}

	private static String date(String day) throws Exception {
		return dateTime(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
	}

	private static void policyData(StringBuilder sb, String element, Policy p, boolean modified) throws Exception {
		sb.append('<').append(element).append("><commisionMoney>0</commisionMoney><needSwitchPNR>false</needSwitchPNR>")
				.append("<routeType>OW</routeType><normalType>1</normalType><businessUnitType>0</businessUnitType>")
				.append("<workTime>08:00-22:00</workTime><chooseOutWorkTime>22:00</chooseOutWorkTime><commision>").append(p.commision)
				.append("</commision><id>").append(p.id).append("</id><airlineCode>").append(p.airline).append("</airlineCode><flightCourse>")
				.append(p.org).append('-').append(p.dst).append("</flightCourse><seatClass>").append(p.seatClass)
				.append("</seatClass><flightNoIncluding>").append(p.flights).append("</flightNoIncluding><startDate>").append(date(p.start))
				.append("</startDate><expiredDate>").append(date(p.end)).append("</expiredDate><policyType>").append(p.policyType)
				.append("</policyType><agencyEfficiency>10</agencyEfficiency><param2>").append(p.office).append("</param2><departureExclude>")
				.append(p.departureExclude).append("</departureExclude><arrivalExclude>").append(p.arrivalExclude).append("</arrivalExclude>");
		if (modified) {
			sb.append("<gmtModified>").append(dateTime(p.modified)).append("</gmtModified><modifyFlag>").append(p.modifyFlag).append("</modifyFlag>");
		}
		sb.append("</").append(element).append('>');
	}
}
