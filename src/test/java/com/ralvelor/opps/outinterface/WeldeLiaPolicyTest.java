/*
 * Drives the WeldeLia policy paths against a local server on 8091 that holds three rates: 1001 and
 * 1002 on SZX–PEK and 1003 on SHA–PEK. Before each test the policies, the WELDELIA and WAIBU
 * parameters and the outside-commission config are cleared. The switch, agent id 1, a minimum
 * commission of 2 and COMMISION_CONFIG 0 are then set. The tests go through the list, save and
 * schedule URLs, and call saveInterfacePolicy directly for the commission rules.
 */
package com.ralvelor.opps.outinterface;

import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.ralvelor.opps.WebTestBase;
import com.ralvelor.opps.outinterface.service.WeldeLiaWebInterfaceImpl;
import com.ralvelor.opps.policy.domain.Policy;

import stubs.WeldeLiaServer;

public class WeldeLiaPolicyTest extends WebTestBase {
	private static WeldeLiaServer weldelia;

	@Autowired
	private WeldeLiaWebInterfaceImpl weldeLiaWebInterface;

	@BeforeClass
	public static void startStandIn() throws Exception {
		weldelia = new WeldeLiaServer(8091).start();
	}

	@AfterClass
	public static void stopStandIn() {
		weldelia.stop();
	}

	@Before
	public void reset() {
		weldelia.rates.clear();
		// Both lists live on the static server, so they are emptied before each test.
		weldelia.deleted.clear();
		weldelia.add("1001", "SZX", "PEK", "CA", "Y/B", "8.5", "2020-01-01", "2099-12-31");
		weldelia.add("1002", "SZX", "PEK", "CZ", "Y", "3", "2020-01-01", "2099-12-31");
		weldelia.add("1003", "SHA", "PEK", "MU", "F", "6", "2020-01-01", "2099-12-31");
		jdbc.update("delete from policy");
		jdbc.update("delete from interface_parameter where source in ('WELDELIA', 'WAIBU')");
		jdbc.update("delete from interface_waibu_commision_config");
		param("WELDELIA", "POLICY_SCHEDULE_CONFIG", "Y");
		param("WELDELIA", "POLICY_AGENT_ID", "1");
		param("WELDELIA", "MIN_COMM_CONFIG", "2");
		param("WELDELIA", "COMMISION_CONFIG", "0");
	}

	private int published() {
		return jdbc.queryForInt("select count(*) from policy where policy_source = 'WELDELIA' and status = '02'");
	}

	@Test
	public void livePoliciesOfARouteAndTheTickedOnesSaved() throws Exception {
		// The two SZX–PEK rates come back, and an empty airline applies no filter.
		mvc.perform(post("/admin/interfacePolicyUpdate/list").param("policySource", "WELDELIA").param("org", "SZX")
				.param("dst", "PEK").param("startDate", "2026-06-01").param("airline", ""))
				.andExpect(view().name("InterfacePolicyUpdateManager"))
				.andExpect(model().attribute("vo", hasProperty("list", hasSize(2))));

		// Only list[0] is ticked, so only 1001 is saved: 8.5 becomes commision 0.085 and agent_id
		// takes POLICY_AGENT_ID 1.
		mvc.perform(post("/admin/interfacePolicyUpdate/save").param("policySource", "WELDELIA")
				.param("list[0].policyCheck", "true").param("list[0].outPolicyId", "1001").param("list[0].outPolicyComm", "8.5")
				.param("list[0].airline", "CA").param("list[0].org", "SZX").param("list[0].dst", "PEK")
				.param("list[1].outPolicyId", "1002").param("list[1].outPolicyComm", "3"));
		assertEquals("1001", jdbc.queryForObject("select out_policy_id from policy where status = '02'", String.class));
		assertEquals(0.085, jdbc.queryForObject("select commision from policy", Double.class), 1e-9);
		assertEquals(1, jdbc.queryForInt("select agent_id from policy"));
	}

	@Test
	public void fullDownloadReplacesTheSourcePolicies() throws Exception {
		// The URL answers "complete", and a second FULL run after deleting 1002 leaves two live
		// rows, so the source's policies are replaced rather than added to.
		mvc.perform(get("/admin/interfacePolicyUpdate/schedule").param("name", "WELDELIA").param("action", "FULL"))
				.andExpect(content().string("complete"));
		assertEquals(3, published());
		weldelia.delete("1002");
		mvc.perform(get("/admin/interfacePolicyUpdate/schedule").param("name", "WELDELIA").param("action", "FULL"));
		assertEquals(2, published());
		assertEquals("PEK1001", jdbc.queryForObject(
				"select auth_office from policy where status = '02' and out_policy_id = '1001'", String.class));
	}

	@Test
	public void addDownloadTakesChangesAndDeletions() throws Exception {
		mvc.perform(get("/admin/interfacePolicyUpdate/schedule").param("name", "WELDELIA").param("action", "FULL"));
		// The update mark is set 9 minutes back and the delete mark 1 minute back, while rate 1001
		// changes 7 minutes back, inside that window, and 1003 is deleted.
		long now = System.currentTimeMillis();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		param("WELDELIA", "WELDELIA_UPDATE_POLICY_TM", f.format(now - 9 * 60000));
		param("WELDELIA", "WELDELIA_DEL_POLICY_TIME", f.format(now - 60000));
		weldelia.rates.get(0).discount = "9";
		weldelia.rates.get(0).modified = now - 7 * 60000;
		weldelia.delete("1003");

		mvc.perform(get("/admin/interfacePolicyUpdate/schedule").param("name", "WELDELIA").param("action", "ADD"));
		// The ADD run takes both: 1001 at 9 gives 0.09, and 1003 is no longer live, which leaves
		// two.
		assertEquals(2, published());
		assertEquals(0.09, jdbc.queryForObject(
				"select commision from policy where status = '02' and out_policy_id = '1001'", Double.class), 1e-9);
		assertEquals(0, jdbc.queryForInt("select count(*) from policy where status = '02' and out_policy_id = '1003'"));

		// a package that can't be saved is fetched again on the next run
		String from = f.format(now - 9 * 60000);
		// The mark is reset to the same start, and the content path points at a missing folder so
		// the fetched package cannot be saved; the bean is shared, so finally restores the path.
		param("WELDELIA", "WELDELIA_UPDATE_POLICY_TM", from);
		String contentPath = weldeLiaWebInterface.getContentPath();
		weldeLiaWebInterface.setContentPath(contentPath + "missing/");
		try {
			mvc.perform(get("/admin/interfacePolicyUpdate/schedule").param("name", "WELDELIA").param("action", "ADD"));
		} finally {
			weldeLiaWebInterface.setContentPath(contentPath);
		}
		// The mark stays where it was, so the next run fetches the same window again.
		assertEquals(from, jdbc.queryForObject(
				"select value from interface_parameter where source = 'WELDELIA' and parameter_name = 'WELDELIA_UPDATE_POLICY_TM'", String.class));
	}

	@Test
	public void switchOffDownloadsNothing() throws Exception {
		// With the switch at N even a FULL run writes no live rows.
		param("WELDELIA", "POLICY_SCHEDULE_CONFIG", "N");
		mvc.perform(get("/admin/interfacePolicyUpdate/schedule").param("name", "WELDELIA").param("action", "FULL"));
		assertEquals(0, published());
	}

	/**
	 * Builds an unsaved CA policy from SZX, where comm is a percent string and dst may be a comma
	 * list or ALL.
	 */
	private static Policy policy(String outId, String comm, String dst) {
		Policy p = new Policy();
		p.setOutPolicyId(outId);
		p.setOutPolicyComm(comm);
		p.setAirline("CA");
		p.setOrg("SZX");
		p.setDst(dst);
		p.setPolicySource("WELDELIA");
		return p;
	}

	@Test
	public void saveDropsCommissionAtTheMinimumAndSplitsOutsideCommission() throws Exception {
		// Sets an outside commission of 2 for CA from any origin into PEK, and for MU out of PEK
		// to any destination.
		jdbc.update("insert into interface_waibu_commision_config (source, airline_code, depart_code, arrival_code, commision, is_active)"
				+ " values ('WELDELIA', 'CA', 'ALL', 'PEK', '2', 'Y'), ('WELDELIA', 'MU', 'PEK', 'ALL', '2', 'Y')");
		// WAIBU_ALLCITY lists the cities that ALL is expanded to in these checks.
		param("WAIBU", "WAIBU_ALLCITY", "PEK/TYN");
		Policy fromAll = policy("5", "8", "SHA");
		fromAll.setAirline("MU");
		fromAll.setOrg("ALL");
		// Five policies in, seven rows out: 1 at 2% is at the minimum and dropped, 2 stays one row
		// at 0.025, 3 splits into PEK at 8 − 2 = 6% and TYN at 8%, and 4 and 5 each expand ALL
		// into a PEK row and a TYN row, so 0 + 1 + 2 + 2 + 2 = 7.
		List<Policy> saved = weldeLiaWebInterface.saveInterfacePolicy(new ArrayList<Policy>(Arrays.asList(
				policy("1", "2", "SHA"), policy("2", "2.5", "SHA"), policy("3", "8", "PEK,TYN"), policy("4", "8", "ALL"), fromAll)), 2);
		assertEquals(7, saved.size());
		assertEquals(0, jdbc.queryForInt("select count(*) from policy where out_policy_id = '1'"));
		assertEquals(0.025, jdbc.queryForObject("select commision from policy where out_policy_id = '2'", Double.class), 1e-9);
		assertEquals(0.06, jdbc.queryForObject("select commision from policy where out_policy_id = '3' and dst = 'PEK'", Double.class), 1e-9);
		assertEquals(0.08, jdbc.queryForObject("select commision from policy where out_policy_id = '3' and dst = 'TYN'", Double.class), 1e-9);
		// ALL stands for the configured cities
		assertEquals(0.06, jdbc.queryForObject("select commision from policy where out_policy_id = '4' and dst = 'PEK'", Double.class), 1e-9);
		assertEquals(0.06, jdbc.queryForObject("select commision from policy where out_policy_id = '5' and org = 'PEK'", Double.class), 1e-9);
		assertEquals(0.08, jdbc.queryForObject("select commision from policy where out_policy_id = '5' and org = 'TYN'", Double.class), 1e-9);
	}
}
