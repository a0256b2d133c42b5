/*
 * Drives the 51book policy paths against a local server on 8092 whose page size is cut to 2, so
 * its three starting policies span two pages. Each test resets the server's agency pair and
 * policies, empties policy, interface_loginfo and the 51BOOK parameters, and then seeds the switch
 * and agent id. The tests cover the route lookup page, a rejected sign, the full download and the
 * incremental download driven through the schedule URL.
 */
package com.ralvelor.opps.outinterface;

import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import com.ralvelor.opps.WebTestBase;
import com.ralvelor.opps.outinterface.schedule.WebInterfacePolicyDownloadSchedule;

import stubs.W51BookServer;

public class W51BookPolicyTest extends WebTestBase {
	private static W51BookServer w51book;

	@Autowired
	@Qualifier("w51bookInterfaceFullPolicySchedule")
	private WebInterfacePolicyDownloadSchedule fullSchedule;

	@BeforeClass
	public static void startStandIn() throws Exception {
		w51book = new W51BookServer(8092).start();
	}

	@AfterClass
	public static void stopStandIn() {
		w51book.stop();
	}

	@Before
	public void reset() {
		w51book.policies.clear();
		// The agency pair is put back each time because wrongSignIsAnsweredWithF replaces the
		// security value.
		w51book.agencies.put("OPPS_AGENCY", "OPPS_SECURITY");
		w51book.pageSize = 2;
		// Seat classes are slash-separated and commission is given in percent, so a later 7 is
		// read back as 0.07.
		w51book.add(2001, "CA", "SZX", "PEK", "Y/B", 6.5, "2010-01-01", "2099-12-31");
		w51book.add(2002, "ZH", "SZX", "PEK", "Y", 4, "2010-01-01", "2099-12-31");
		w51book.add(2003, "MU", "SHA", "CAN", "F", 5, "2010-01-01", "2099-12-31");
		jdbc.update("delete from policy");
		jdbc.update("delete from interface_loginfo");
		jdbc.update("delete from interface_parameter where source = '51BOOK'");
		param("51BOOK", "POLICY_SCHEDULE_CONFIG", "Y");
		param("51BOOK", "POLICY_AGENT_ID", "1");
	}

	/**
	 * outId is a LIKE pattern, so "%" counts every live 51BOOK policy.
	 */
	private int published(String outId) {
		return jdbc.queryForInt("select count(*) from policy where policy_source = '51BOOK' and status = '02' and out_policy_id like ?", outId);
	}

	@Test
	public void livePoliciesOfARoute() throws Exception {
		// Among the SZX–PEK policies only 2001 carries class B, so one row comes back.
		mvc.perform(post("/admin/interfacePolicyUpdate/list").param("policySource", "51BOOK").param("org", "SZX")
				.param("dst", "PEK").param("startDate", "2026-06-01").param("flight", "CA1301").param("seatClass", "B"))
				.andExpect(model().attribute("vo", hasProperty("list", hasSize(1))));
	}

	@Test
	public void wrongSignIsAnsweredWithF() throws Exception {
		w51book.agencies.put("OPPS_AGENCY", "ANOTHER_SECURITY");
		mvc.perform(post("/admin/interfacePolicyUpdate/list").param("policySource", "51BOOK").param("org", "SZX")
				.param("dst", "PEK").param("startDate", "2026-06-01"))
				.andExpect(model().attribute("vo", hasProperty("list", hasSize(0))));
		// The rejected sign leaves a log row whose content names it.
		assertTrue(jdbc.queryForObject("select content from interface_loginfo", String.class).contains("sign error"));
	}

	@Test
	public void fullDownloadReadsEveryPage() {
		param("51BOOK", "ALL_CITY_CONFIG", "PEK,SHA,CAN");
		// 2001 excludes SHA on arrival, and 2003 gets origin 999 with SHA excluded on departure.
		w51book.policies.get(0).arrivalExclude = "SHA";
		w51book.policies.get(2).org = "999";
		w51book.policies.get(2).departureExclude = "SHA";
		fullSchedule.scheduleTrans();
		assertEquals(3, published("%"));
		// exclusions narrow an any-airport side only
		assertEquals("PEK", jdbc.queryForObject("select dst from policy where out_policy_id = '2001'", String.class));
		// 999 is taken as any airport: PEK,SHA,CAN from ALL_CITY_CONFIG minus the excluded SHA
		// gives PEK,CAN.
		assertEquals("PEK,CAN", jdbc.queryForObject("select org from policy where out_policy_id = '2003'", String.class));
		assertEquals("Y", jdbc.queryForObject(
				"select value from interface_parameter where source = '51BOOK' and parameter_name = 'POLICY_SCHEDULE_CONFIG'", String.class));
	}

	@Test
	public void addDownloadFollowsTheChangesOverSeveralPages() throws Exception {
		// Starts from a full download, then stamps the changes in order: 2003 at base, 2001 with
		// commission 7 at +10 s, 2002 at +20 s and the new 2004 at +30 s, which makes four items
		// over two pages of two.
		fullSchedule.scheduleTrans();
		long base = System.currentTimeMillis() - 100000;
		w51book.policies.get(2).modified = base;
		w51book.change(2001, 2);
		w51book.policies.get(0).modified = base + 10000;
		w51book.policies.get(0).commision = 7;
		w51book.change(2002, 3);
		w51book.policies.get(1).modified = base + 20000;
		w51book.add(2004, "CA", "SZX", "SHA", "Y", 5, "2010-01-01", "2099-12-31").modified = base + 30000;

		mvc.perform(get("/admin/interfacePolicyUpdate/schedule").param("name", "51BOOK").param("action", "ADD"));
		// Change code 2 keeps 2001 live with its new commission, while code 3 withdraws 2002.
		assertEquals(1, published("2001"));
		assertEquals(0.07, jdbc.queryForObject(
				"select commision from policy where status = '02' and out_policy_id = '2001'", Double.class), 1e-9);
		assertEquals(0, published("2002"));
		assertEquals(1, published("2003"));
		assertEquals(1, published("2004"));
		// The saved mark begins with the id of the newest change, 2004.
		assertTrue(jdbc.queryForObject("select value from interface_parameter where source = '51BOOK' and parameter_name = 'ID_AND_TIME'",
				String.class).startsWith("2004^"));

		// a package of one change
		w51book.change(2004, 3);
		// A single change on one page is applied as well, so 2004 is withdrawn.
		mvc.perform(get("/admin/interfacePolicyUpdate/schedule").param("name", "51BOOK").param("action", "ADD"));
		assertEquals(0, published("2004"));
	}
}
