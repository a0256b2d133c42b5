/*
 * Runs the Taobao schedules and callback against a local server on 8095 that knows one app key and
 * secret. Before each test it resets the server's session and policies, removes the TAOBAO folder
 * and TAOBAO_DEL_IDS.txt under file_log, and writes afresh the store row, three live policies for
 * CA, MU and ZH, and the store's parameters. The batch schedule finishes before returning, while
 * the add and delete schedules finish on another thread, so the tests for those two poll the
 * server.
 */
package com.ralvelor.opps.outinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.security.MessageDigest;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.web.servlet.ResultActions;

import com.ralvelor.opps.WebTestBase;
import com.ralvelor.opps.outinterface.schedule.TaobaoPolicySchedule;
import com.ralvelor.opps.outinterface.schedule.TaobaoProcPolicySchedule;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.util.StringUtil;

import stubs.TaobaoServer;

/** The Taobao batch export, the per-policy publishing and removal, and the session-key callback. */
public class TaobaoExportTest extends WebTestBase {
	private static TaobaoServer taobao;

	@Autowired
	private TaobaoPolicySchedule taobaoPolicySchedule;
	@Autowired
	@Qualifier("taobaoProcPolicyAddSchedule")
	private TaobaoProcPolicySchedule addSchedule;
	@Autowired
	@Qualifier("taobaoProcPolicyDelSchedule")
	private TaobaoProcPolicySchedule delSchedule;

	@BeforeClass
	public static void startTaobao() throws Exception {
		taobao = new TaobaoServer(8095).start();
		taobao.apps.put("TB1KEY", "TB1SECRET");
	}

	@AfterClass
	public static void stopTaobao() {
		taobao.stop();
	}

	/**
	 * Returns the File itself, unlike the reader of the same name in ChannelExportTest.
	 */
	private static File fileLog(String path) throws Exception {
		return new File(new URI(InterfaceUtil.WEB_FILE_PATH + "file_log/" + path));
	}

	/**
	 * Children are removed first because File.delete fails on a non-empty folder, and listFiles
	 * gives null for plain or missing files, so one call handles both.
	 */
	private static void delete(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		f.delete();
	}

	@Before
	public void storeAndPolicies() throws Exception {
		// The valid session is restored each time because the publish test swaps in EXPIRED.
		taobao.sessions.put("TB1KEY", "TB1SESSION");
		taobao.policies.clear();
		delete(fileLog("TAOBAO"));
		delete(fileLog("TAOBAO_DEL_IDS.txt"));
		for (String table : new String[] { "policy", "interface_store_config", "interface_cabin_config", "interface_airline_rule",
				"interface_airline_config", "interface_commision_config" }) {
			jdbc.update("delete from " + table);
		}
		jdbc.update("delete from interface_parameter where source = 'TAOBAO'");
		// user_name and password match the app key and secret registered with the server.
		jdbc.update("insert into interface_store_config (source, release_source, store_name, url, user_name, password, isactive)"
				+ " values ('TAOBAO', 'TAOBAO', '淘宝_1', 'http://127.0.0.1:8095/router/rest', 'TB1KEY', 'TB1SECRET', 'Y')");
		for (String airline : new String[] { "CA", "MU", "ZH" }) {
			jdbc.update("insert into policy (policy_id, policy_source, status, airline, org, dst, seat_class, commision, start_date, end_date,"
					+ " ticket_start_date, ticket_end_date, ticket_type, weekdays, return_price) values ('1', 'WELDELIA', '02', ?, 'SZX', 'PEK',"
					+ " 'Y', 0.05, '2026-01-01', '2099-12-31', '2026-01-01', '2099-12-31', 'BSP', '1,2,3,4,5,6,7,', '0')", airline);
		}
		// as the parameter page seeds them for a new store
		param("TAOBAO", "POLICY_SCHEDULE_CONFIG", "Y");
		param("TAOBAO", "COMMISION_CONFIG", "0");
		param("TAOBAO", "RETURN_PRICE_CONFIG", "0");
	}

	private Set<String> held() {
		return taobao.policiesOf("TB1KEY");
	}

	@Test
	public void batchUploadNeedsTheSessionKey() throws Exception {
		// SESSION_KEY was deleted in @Before, so the first run sends nothing; once it is set, all
		// three policies arrive.
		taobaoPolicySchedule.scheduleTrans();
		assertEquals(0, held().size());

		param("TAOBAO", "SESSION_KEY", "TB1SESSION");
		taobaoPolicySchedule.scheduleTrans();
		assertEquals(3, held().size());
	}

	private void waitFor(int size) throws InterruptedException {
		// Polls every 100 ms for up to about 10 s.
		for (int i = 0; i < 100 && held().size() != size; i++) {
			Thread.sleep(100);
		}
		assertEquals(size, held().size());
	}

	@Test
	public void publishThenRemoveKeepingTheIdsThatFailed() throws Exception {
		param("TAOBAO", "SESSION_KEY", "TB1SESSION");
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Captures System.err with autoflush so the publish thread's log lines can be counted, and
		// the original stream is put back in finally.
		System.setErr(new PrintStream(sent, true, "UTF-8"));
		try {
			addSchedule.scheduleTrans();
			waitFor(3);
		} finally {
			System.setErr(err);
		}
		// the policies began on 2026-01-01; the publish thread logs each policy it sends
		String tomorrow = StringUtil.getNextDay(StringUtil.getDate(), 1);
		// split with limit -1 keeps a trailing empty piece, so the number of pieces minus one is
		// the number of matches: "aXbX" split on X gives a, b and "", and 3 − 1 = 2.
		assertEquals(3, sent.toString("UTF-8").split("travel_start_date=" + tomorrow, -1).length - 1);
		// One file is written per published policy.
		assertEquals(3, fileLog("TAOBAO").listFiles().length);

		// An age of 0 makes the just-published policies due for removal at once, and finally
		// restores 30.
		delSchedule.setDelAgeMinutes(0);
		try {
			// With the session rejected nothing is removed, and the ids are written to
			// TAOBAO_DEL_IDS.txt.
			taobao.sessions.put("TB1KEY", "EXPIRED");
			delSchedule.scheduleTrans();
			assertEquals(3, held().size());
			assertTrue(fileLog("TAOBAO_DEL_IDS.txt").length() > 0);

			taobao.sessions.put("TB1KEY", "TB1SESSION");
			// The next run, with the valid session, empties the store.
			delSchedule.scheduleTrans();
			waitFor(0);
		} finally {
			delSchedule.setDelAgeMinutes(30);
		}
	}

	/** The callback as Taobao signs it with the app's key and secret. */
	private ResultActions notify(String parameters, String session, String secret) throws Exception {
		// The parameters are Base64-encoded and then URL-encoded, and the sign is the Base64 of
		// the MD5 over the app key, that encoded string, the session and the secret, in that
		// order.
		String nick = java.net.URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(parameters.getBytes("UTF-8")), "UTF-8");
		byte[] sign = MessageDigest.getInstance("MD5").digest(("TB1KEY" + nick + session + secret).getBytes("UTF-8"));
		return mvc.perform(post("/taobaoNotify").param("top_parameters", nick).param("top_session", session)
				.param("top_sign", java.util.Base64.getEncoder().encodeToString(sign)));
	}

	@Test
	public void notifyStoresTheSessionKeyOfTheNamedStore() throws Exception {
		// visitor_nick equals the store_name seeded in @Before, so the session key is saved and
		// the reply is "true".
		notify("iframe=1&visitor_nick=淘宝_1&visitor_id=7&sub_visitor_nick=", "NEW", "TB1SECRET").andExpect(content().string("true"));
		assertEquals("NEW", jdbc.queryForObject("select value from interface_parameter where source = 'TAOBAO' and parameter_name = 'SESSION_KEY'",
				String.class));
		// An unknown nick and a sign made with another secret both get "false", and the stored key
		// stays NEW.
		notify("visitor_nick=other&visitor_id=8", "NEW2", "TB1SECRET").andExpect(content().string("false"));
		notify("visitor_nick=淘宝_1&visitor_id=7", "NEW3", "ANOTHER_SECRET").andExpect(content().string("false"));
		assertEquals("NEW", jdbc.queryForObject("select value from interface_parameter where source = 'TAOBAO' and parameter_name = 'SESSION_KEY'",
				String.class));
	}
}
