/*
 * Starts two local HTTP receivers once per class, on ports 8093 and 8094, each accepting one
 * account. Before every test it deletes today's logs, empties the config tables and seeds two
 * stores that point at those receivers, five policies and the Qunar-side rules. Each test runs an
 * export schedule directly, then checks what the receiver recorded and the text of the dated log
 * files. The receivers and their received lists outlive single tests, while the database rows are
 * rebuilt each time.
 */
package com.ralvelor.opps.outinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.ralvelor.opps.WebTestBase;
import com.ralvelor.opps.outinterface.schedule.KuxunPolicySchedule;
import com.ralvelor.opps.outinterface.schedule.QunarPolicySchedule;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;

import stubs.KuxunServer;
import stubs.QunarServer;

/** The Qunar and Kuxun exports, and the rules that shape and filter what they send. */
public class ChannelExportTest extends WebTestBase {
	private static QunarServer qunar;
	private static KuxunServer kuxun;

	@Autowired
	private QunarPolicySchedule qunarPolicySchedule;
	@Autowired
	private KuxunPolicySchedule kuxunPolicySchedule;

	@BeforeClass
	public static void startReceivers() throws Exception {
		qunar = new QunarServer(8093).start();
		// The account equals the user_name and password of the QN1 store row, and a mismatch makes
		// the receiver refuse the upload.
		qunar.accounts.put("QN1", "QN1PASS");
		kuxun = new KuxunServer(8094).start();
		kuxun.accounts.put("KX1", "KX1PASS");
	}

	@AfterClass
	public static void stopReceivers() {
		qunar.stop();
		kuxun.stop();
	}

	/**
	 * Every row shares policy_id '1', source WELDELIA, live status '02', one open date range, BSP
	 * and all seven weekdays, and commision is a fraction, so "0.05" means 5%.
	 */
	private void policy(String airline, String org, String dst, String seats, String commision) {
		jdbc.update("insert into policy (policy_id, policy_source, status, airline, org, dst, seat_class, commision, start_date, end_date,"
				+ " ticket_type, weekdays) values ('1', 'WELDELIA', '02', ?, ?, ?, ?, ?, '2026-01-01', '2099-12-31', 'BSP', '1,2,3,4,5,6,7,')",
				airline, org, dst, seats, commision);
	}

	@Before
	public void storesAndPolicies() throws Exception {
		// Today's logs are removed first so that the contains() checks see only lines written by
		// this test.
		for (String log : new String[] { "QN1_info", "qunarErrorLog", "kuxunErrorLog", "qunarAll_info" }) {
			logFile(log).delete();
		}
		for (String table : new String[] { "policy", "interface_store_config", "interface_cabin_config", "interface_airline_rule",
				"interface_airline_config", "interface_commision_config" }) {
			jdbc.update("delete from " + table);
		}
		jdbc.update("delete from interface_parameter where source in ('QUNAR', 'KUXUN', 'QN1', 'KX1')");
		jdbc.update("insert into interface_store_config (source, release_source, store_name, url, user_name, password, isactive) values"
				+ " ('QN1', 'QUNAR', '去哪儿_1', 'http://127.0.0.1:8093/upload', 'QN1', 'QN1PASS', 'Y'),"
				+ " ('KX1', 'KUXUN', '酷讯_1', 'http://127.0.0.1:8094/upload', 'KX1', 'KX1PASS', 'Y')");
		// The Qunar test expects only the CA row and the MU row from SHA to arrive, so the export
		// rules must drop the ZH, HO and MU-from-PVG rows.
		policy("CA", "SZX/", "PEK,SHA,", "Y,B,F", "0.05");
		policy("MU", "SHA", "ALL", "Y", "0.04");
		policy("ZH", "SZX", "PEK", "Y", "0.30");
		policy("HO", "SZX", "LHR", "Y", "0.05");
		policy("MU", "PVG", "PEK", "Y", "0.05");
		// With arr expected as "PEK,CAN" for the MU row whose destination is ALL, the listed XXX
		// never reaches Qunar.
		param("QUNAR", "ALL_CITY_CONFIG", "PEK,CAN,XXX");
		param("QUNAR", "AIRLINE_DEPARTURE_CONFIG", "MU:SHA");
		param("QN1", "POLICY_SCHEDULE_CONFIG", "Y");
		// This narrows the CA cabins sent to QN1, so "Y,B,F" arrives as "Y,F".
		jdbc.update("insert into interface_cabin_config (source, airline_code, cabin, isactive) values ('QN1', 'CA', 'Y,F', 'Y')");
		jdbc.update("insert into interface_airline_rule (source, airline_code, change_rule, isactive) values ('QN1', 'CA', 'no refund & no change', 'Y')");
	}

	/** The day's log file of that name. */
	private static File logFile(String name) throws Exception {
		// The name is followed by "_", today's date as eight yyyyMMdd digits and ".txt", under the
		// log folder of the web file path.
		return new File(new URI(InterfaceUtil.WEB_FILE_PATH + InterfaceUtil.FILE_LOG_PATH + name + "_"
				+ new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt"));
	}

	private static String fileLog(String name) throws Exception {
		// The \A delimiter makes next() return the whole file; a missing file throws
		// FileNotFoundException and an empty one throws NoSuchElementException.
		Scanner s = new Scanner(logFile(name), "UTF-8").useDelimiter("\\A");
		String text = s.next();
		s.close();
		return text;
	}

	@Test
	public void qunarGetsTheShapedAndFilteredPolicies() throws Exception {
		// The assertions follow at once, so they rely on scheduleTrans finishing the upload before
		// it returns.
		qunarPolicySchedule.scheduleTrans();
		assertEquals(2, qunar.received.size());
		Map<String, Map<String, String>> byAirline = new HashMap<String, Map<String, String>>();
		for (Map<String, String> p : qunar.received) {
			byAirline.put(p.get("flightcode"), p);
		}
		assertEquals("PEK,SHA", byAirline.get("CA").get("arr"));
		assertEquals("Y,F", byAirline.get("CA").get("cabin"));
		assertEquals("no refund & no change", byAirline.get("CA").get("backnote"));
		// Commision 0.05 is sent as the percentage "5.0".
		assertEquals("5.0", byAirline.get("CA").get("returnpoint"));
		assertEquals("PEK,CAN", byAirline.get("MU").get("arr"));
		assertTrue(fileLog("QN1_info").contains("received 2 policies"));
	}

	@Test
	public void qunarRefusalIsLogged() throws Exception {
		// With the password no longer matching the receiver's account nothing is accepted, and
		// received is cleared because the list is shared across the class's tests.
		jdbc.update("update interface_store_config set password = 'wrong' where source = 'QN1'");
		qunar.received.clear();
		qunarPolicySchedule.scheduleTrans();
		assertEquals(0, qunar.received.size());
		assertTrue(fileLog("qunarErrorLog").contains("refused: wrong user name or password"));
	}

	@Test
	public void kuxunGetsItsRowsWithDestinationsSplit() throws Exception {
		// A split count of 1 turns the CA row's PEK,SHA into two rows; the bean is shared by the
		// cached context, so the finally block resets the count to 25.
		kuxunPolicySchedule.setCitySplitCount(1);
		try {
			kuxunPolicySchedule.scheduleTrans();
		} finally {
			kuxunPolicySchedule.setCitySplitCount(25);
		}
		assertEquals(5, kuxun.received.size());
		int ca = 0;
		for (String[] row : kuxun.received) {
			if ("CA".equals(row[0])) {
				ca++;
				assertEquals("Y/B/F", row[5]);
				assertTrue(row[17].startsWith("etwin_"));
			}
			if ("MU".equals(row[0]) && "SHA".equals(row[1])) {
				// The ALL destination goes to Kuxun as "*".
				assertEquals("*", row[2]);
			}
		}
		assertEquals(2, ca);
		assertTrue(fileLog("kuxunErrorLog").contains("received 5 policies"));
	}

	@Test
	public void qunarNotifyIsLogged() throws Exception {
		mvc.perform(post("/qunarNotify").param("result", "T").param("msg", "upload 42 done"));
		assertTrue(fileLog("qunarAll_info").contains("[QUNAR] result : T , msg : upload 42 done"));
	}
}
