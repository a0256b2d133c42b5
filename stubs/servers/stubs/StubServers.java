package stubs;

/**
 * Starts every stand-in server on this machine, with a few policies to answer from. Ports:
 * WeldeLia 8091, 51Book 8092, Qunar 8093, Kuxun 8094, Taobao 8095; the channels take the account QN1/QN1PASS
 * (Qunar), KX1/KX1PASS (Kuxun) and the app TB1KEY/TB1SECRET with session TB1SESSION (Taobao), for
 * stores set up with those.
 */
public class StubServers {
	public static void main(String[] args) throws Exception {
		WeldeLiaServer weldelia = new WeldeLiaServer(8091).start();
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		weldelia.add("1001", "SZX", "PEK", "CA", "Y/B", "8.5", "2010-01-01", "2099-12-31");
		weldelia.add("1002", "SHA", "PEK|TYN", "MU", "F", "6", today, "2099-12-31");
		weldelia.add("1003", "SZX", "PEK", "CZ", "Y", "3", "2020-01-01", "2099-12-31");
		W51BookServer w51book = new W51BookServer(8092).start();
		w51book.agencies.put(System.getProperty("w51book.agencyCode", "OPPS_AGENCY"), System.getProperty("w51book.securityCode", "OPPS_SECURITY"));
		w51book.agencies.put("AGENCY_B", "SECURITY_CODE_B");
		w51book.add(2001, "CA", "SZX", "PEK", "Y/B", 6.5, "2010-01-01", "2099-12-31");
		w51book.add(2002, "ZH", "SZX", "PEK", "Y", 4, "2010-01-01", "2099-12-31");
		w51book.add(2003, "MU", "SHA", "CAN", "F", 5, today, "2099-12-31");
		new QunarServer(8093).start().accounts.put("QN1", "QN1PASS");
		new KuxunServer(8094).start().accounts.put("KX1", "KX1PASS");
		TaobaoServer taobao = new TaobaoServer(8095).start();
		taobao.apps.put("TB1KEY", "TB1SECRET");
		taobao.sessions.put("TB1KEY", "TB1SESSION");
		System.out.println("stand-ins started: WeldeLia 127.0.0.1:8091, 51Book 8092, Qunar 8093, Kuxun 8094, Taobao 8095");
	}
}
