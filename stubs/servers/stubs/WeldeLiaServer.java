package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.datatype.DatatypeFactory;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the WeldeLia supplier's SOAP services (rate, policy, order and auto-pay .asmx
 * endpoints, namespace http://policy.weldelia.cn/) and for its policy package downloads. It keeps
 * a small store of policies and answers every call from that store; errors are all-digit codes,
 * as the real service gives them.
 */
public class WeldeLiaServer {
	static final String NS = "http://policy.weldelia.cn/";

	/** A policy of the store; lists of cities, flights and cabins are separated by "|" and "/". */
	public static class Rate {
		public String policyId, rateId, org, dst, airline, noFlights = "", cabins, voyage = "0", discount, start, end;
		public String workBegin = "08:00", workEnd = "22:00", remark = "", ticketType = "0", weekdays = "0", xf = "0";
		public String ticketCost = "8", office = "";
		public long modified = System.currentTimeMillis();
	}

	/** An order: 0 created, 1 paid, 2 ticketed (tickets are issued at the first look after payment). */
	public static class Order {
		public String orderNo, pnr, payMoney, discount, status = "0";
		public String[] names, tickets;
	}

	public final List<Rate> rates = new CopyOnWriteArrayList<Rate>();
	public final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	/** Deleted policy ids and when they were deleted. */
	public final Map<String, Long> deleted = new ConcurrentHashMap<String, Long>();
	private final Map<String, byte[]> packages = new ConcurrentHashMap<String, byte[]>();
	private final AtomicInteger sequence = new AtomicInteger();
	private final HttpServer server;
	private final int port;

	public WeldeLiaServer(int port) throws IOException {
		this.port = port;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					if ("GET".equals(ex.getRequestMethod())) {
						download(ex);
					} else {
						Element op = Soap.operation(ex);
						String name = op.getLocalName();
						String result = call(name, op);
						Soap.reply(ex, "<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>" + Soap.escape(result)
								+ "</" + name + "Result></" + name + "Response>");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ex.sendResponseHeaders(500, -1);
				} finally {
					ex.close();
				}
			}
		});
	}

	public WeldeLiaServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public Rate add(String policyId, String org, String dst, String airline, String cabins, String discount, String start, String end) {
		Rate r = new Rate();
		r.policyId = policyId;
		r.rateId = "R" + policyId;
		r.org = org;
		r.dst = dst;
		r.airline = airline;
		r.cabins = cabins;
		r.discount = discount;
		r.start = start;
		r.end = end;
		r.office = "PEK" + policyId;
		rates.add(r);
		return r;
	}

	public void delete(String policyId) {
		for (Rate r : rates) {
			if (r.policyId.equals(policyId)) {
				rates.remove(r);
				deleted.put(policyId, System.currentTimeMillis());
			}
		}
	}

	String call(String op, Element request) throws Exception {
		String data = Soap.text(request, "data");
		if ("GetRateList".equals(op)) {
			return rateList(Soap.requestAttributes(data));
		} else if ("GetPath".equals(op)) {
			return path(Soap.requestAttributes(data));
		} else if ("GetRateIdByDel".equals(op)) {
			return deletedSince(DatatypeFactory.newInstance().newXMLGregorianCalendar(Soap.text(request, "dt")).toGregorianCalendar().getTimeInMillis());
		} else if ("CreateOrderByPNR".equals(op)) {
			return createOrder(Soap.requestAttributes(data));
		} else if ("GetOrderInfo".equals(op)) {
			return orderInfo(orders.get(String.valueOf(Soap.requestAttributes(data).get("orderno"))));
		} else if ("AutoPayOrder".equals(op)) {
			Order o = orders.get(String.valueOf(Soap.requestAttributes(data).get("orderno")));
			if (o == null || !"0".equals(o.status)) {
				return "<JIT-AutoPay-Response><Result errMsg=\"" + (o == null ? "no such order" : "order not payable") + "\">F</Result></JIT-AutoPay-Response>";
			}
			o.status = "1";
			return "<JIT-AutoPay-Response><Result>T</Result></JIT-AutoPay-Response>";
		} else if ("GetOfficeId".equals(op)) {
			Rate r = find(Soap.requestAttributes(data).get("code"), true);
			return r == null || r.office.length() == 0 ? "1301" : "<JIT-Provider-Response>" + r.office + "</JIT-Provider-Response>";
		}
		return "1001";
	}

	/**
	 * Places an order for the PNR on a policy: PayMoney is count * (price * (1 - dotnum / 100) +
	 * tax). Without PnrInfo the fare of an earlier order of the same PNR is used.
	 */
	private String createOrder(Map<String, String> q) {
		String info = q.get("pnrinfo");
		Order o = new Order();
		o.pnr = q.get("pnr");
		if (info == null || info.length() == 0) {
			for (Order old : orders.values()) {
				if (old.pnr.equals(o.pnr)) {
					o.names = old.names;
					o.payMoney = old.payMoney;
				}
			}
			if (o.names == null) {
				return "1230";
			}
		} else {
			String[] f = info.split("\\|");
			if (f.length < 19 || find(q.get("policyid"), false) == null) {
				return "1231";
			}
			java.math.BigDecimal dot = new java.math.BigDecimal(q.get("dotnum")).movePointLeft(2);
			o.payMoney = new java.math.BigDecimal(f[15]).multiply(java.math.BigDecimal.ONE.subtract(dot)).add(new java.math.BigDecimal(f[16]))
					.multiply(new java.math.BigDecimal(f[17])).setScale(2, java.math.BigDecimal.ROUND_HALF_UP).toPlainString();
			o.names = f[18].split("@");
		}
		o.discount = q.get("dotnum");
		o.orderNo = "W" + (100000 + sequence.incrementAndGet());
		orders.put(o.orderNo, o);
		return "<JIT-Order-Response><Response><OrderNo>" + o.orderNo + "</OrderNo><PNR>" + o.pnr + "</PNR><GrowDiscount>" + o.discount
				+ "</GrowDiscount><PayMoney>" + o.payMoney + "</PayMoney><Status>" + o.status + "</Status></Response></JIT-Order-Response>";
	}

	private String orderInfo(Order o) {
		if (o == null) {
			return "1301";
		}
		if ("1".equals(o.status)) {
			o.tickets = new String[o.names.length];
			for (int i = 0; i < o.names.length; i++) {
				o.tickets[i] = "999-" + (1000000000L + sequence.incrementAndGet());
			}
			o.status = "2";
		}
		StringBuilder names = new StringBuilder(), tickets = new StringBuilder();
		for (int i = 0; i < o.names.length; i++) {
			names.append(i > 0 ? "|" : "").append(Soap.escape(o.names[i]));
			tickets.append(i > 0 ? "|" : "").append(o.tickets == null ? "" : o.tickets[i]);
		}
		return "<JIT-Order-Response><Response><OrderNo>" + o.orderNo + "</OrderNo><Status>" + o.status + "</Status><PName>" + names
				+ "</PName><TicketNo>" + tickets + "</TicketNo></Response></JIT-Order-Response>";
	}

	/** The policy with that policy id, or rate id when byRate; null when there is none. */
	private Rate find(String id, boolean byRate) {
		for (Rate r : rates) {
			if ((byRate ? r.rateId : r.policyId).equals(id)) {
				return r;
			}
		}
		return null;
	}

	private static boolean listed(String list, String code) {
		for (String c : list.split("[|/,]")) {
			if (c.equalsIgnoreCase(code)) {
				return true;
			}
		}
		return false;
	}

	/** The policies for a route, a date and an airline (all airlines when empty). */
	private String rateList(Map<String, String> q) {
		String date = q.get("date"), airline = q.get("aircome");
		int amount = q.containsKey("amount") ? Integer.parseInt(q.get("amount")) : 50;
		StringBuilder sb = new StringBuilder("<JIT-Policy-Response>");
		int n = 0;
		for (Rate r : rates) {
			if (n < amount && listed(r.org, q.get("scity")) && listed(r.dst, q.get("ecity")) && r.start.compareTo(date) <= 0
					&& r.end.compareTo(date) >= 0 && (airline == null || airline.length() == 0 || airline.equalsIgnoreCase(r.airline))) {
				n++;
				sb.append("<Response PassengerType=\"0\" PolicyId=\"").append(r.policyId).append("\" RateId=\"").append(r.rateId)
						.append("\" ScityE=\"").append(r.org).append("\" EcityE=\"").append(r.dst).append("\" AirComE=\"").append(r.airline)
						.append("\" NoAirComE=\"").append(r.noFlights).append("\" Cabin=\"").append(r.cabins).append("\" VoyageType=\"")
						.append(r.voyage).append("\" Discounts=\"").append(r.discount).append("\" Sdate=\"").append(r.start)
						.append("T00:00:00\" Edate=\"").append(r.end).append("T00:00:00\" WorkTimeBegin=\"").append(r.workBegin)
						.append("\" WorkTimeEnd=\"").append(r.workEnd).append("\" Remark=\"").append(Soap.escape(r.remark))
						.append("\" ET=\"").append(r.ticketType).append("\" WP=\"").append(r.weekdays).append("\" SP=\"")
						.append(r.ticketCost).append("\" XF=\"").append(r.xf).append("\" OfficeNum=\"").append(r.office).append("\"/>");
			}
		}
		return n == 0 ? "1101" : sb.append("</JIT-Policy-Response>").toString();
	}

	/**
	 * Packs the policies into a zip and answers its URL: all of them for basepack 0, those changed
	 * in the three minutes from uptime for basepack 1.
	 */
	private String path(Map<String, String> q) throws IOException, ParseException {
		boolean full = "0".equals(q.get("basepack"));
		long from = 0, to = Long.MAX_VALUE;
		if (!full) {
			from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(q.get("uptime")).getTime();
			to = from + 3 * 60 * 1000L;
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><NewDataSet>");
		for (Rate r : rates) {
			if (r.modified >= from && r.modified < to) {
				sb.append("<Table><RI>").append(r.policyId).append("</RI><AI>").append(r.rateId).append("</AI><SI>").append(r.org)
						.append("|</SI><ES>").append(r.dst).append("|</ES><YA>").append(r.airline).append("</YA><NA>").append(r.noFlights)
						.append("</NA><C>").append(r.cabins).append("/</C><V>").append(r.voyage).append("</V><D>").append(r.discount)
						.append("</D><SD>").append(r.start).append("T00:00:00+08:00</SD><ED>").append(r.end).append("T00:00:00+08:00</ED><WB>")
						.append(r.workBegin).append("</WB><WE>").append(r.workEnd).append("</WE><RM>").append(Soap.escape(r.remark))
						.append("</RM><RT>").append(r.ticketType).append("</RT><WP>").append(r.weekdays).append("</WP><XF>").append(r.xf)
						.append("</XF><EC>").append(r.ticketCost).append("</EC><PassengerType>0</PassengerType></Table>");
			}
		}
		sb.append("</NewDataSet>");
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		out.putNextEntry(new ZipEntry("policy.xml"));
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();
		String name = (full ? "all" : "update") + sequence.incrementAndGet() + ".zip";
		packages.put(name, zip.toByteArray());
		return "http://127.0.0.1:" + port + "/Policy2.0/" + name;
	}

	private void download(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] zip = packages.get(path.substring(path.lastIndexOf('/') + 1));
		if (zip == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			Soap.send(ex, "application/zip", zip);
		}
	}

	/** The ids deleted since the time, joined by "^". */
	private String deletedSince(long since) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Long> e : deleted.entrySet()) {
			if (e.getValue() >= since) {
				sb.append(sb.length() == 0 ? "" : "^").append(e.getKey());
			}
		}
		return sb.toString();
	}
}
