/*
 * Checks the two route filters of InterfaceConfigUtil on a CA policy from SZX whose dst holds
 * comma-separated destinations and whose commission is 0.031. Exclusion configs strip matching
 * destinations, and the filter returns null once no destination is left. Commission configs split
 * the policy into one copy per outcome, each with its own commission and return price. When no
 * config matches, the copy falls back to the values in a global map. The helpers build fresh
 * objects on each call, so the tests share no state.
 */
package com.ralvelor.opps.outinterface.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ralvelor.opps.outinterface.domain.InterfaceAirlineConfig;
import com.ralvelor.opps.outinterface.domain.InterfaceCommisionConfig;
import com.ralvelor.opps.policy.domain.Policy;

public class InterfaceConfigUtilTest {
	/**
	 * Every built policy is CA from SZX and differs only in its destination list, so a config hits
	 * or misses on its airline and arrival code.
	 */
	private static Policy policy(String dst) {
		Policy p = new Policy();
		p.setAirline("CA");
		p.setOrg("SZX");
		p.setDst(dst);
		p.setCommision(new BigDecimal("0.031"));
		return p;
	}

	private static InterfaceAirlineConfig exclude(String airline, String org, String dst) {
		InterfaceAirlineConfig c = new InterfaceAirlineConfig();
		c.setAirlineCode(airline);
		c.setDepartCode(org);
		c.setArrivalCode(dst);
		return c;
	}

	@Test
	public void excludedRoutesLeaveThePolicy() {
		// The MU rule misses because the policy is CA. The CA rule takes PEK out of "PEK,SHA",
		// leaving "SHA".
		assertEquals("SHA", InterfaceConfigUtil.filterPolicyForAirlineExclude(policy("PEK,SHA"),
				Arrays.asList(exclude("MU", "SZX", "SHA"), exclude("CA", "SZX", "PEK"))).getDst());
		// "ALL" matches any airline and any arrival here. With its only destination excluded, the
		// filter returns null rather than a policy with an empty dst.
		assertNull(InterfaceConfigUtil.filterPolicyForAirlineExclude(policy("PEK"), Arrays.asList(exclude("ALL", "SZX", "ALL"))));
	}

	private static InterfaceCommisionConfig commision(String airline, String dst, String commision, String returnPrice) {
		InterfaceCommisionConfig c = new InterfaceCommisionConfig();
		c.setAirlineCode(airline);
		c.setDepartCode("SZX");
		c.setArrivalCode(dst);
		c.setCommision(commision);
		c.setReturnPrice(returnPrice);
		return c;
	}

	@Test
	public void firstMatchingCommisionConfigAppliesAndTheRestTakesTheDefault() {
		Map<String, String> global = new HashMap<String, String>();
		// Defaults for destinations that no config matches: commission "1" and return price "5".
		global.put(InterfaceConfigUtil.GLOBAL_COMMISION_KEY, "1");
		global.put(InterfaceConfigUtil.GLOBAL_RETURN_PRICE_KEY, "5");
		// Both configs match CA to PEK, yet only the first one's "0.3" and "10" appear in the
		// result, so the earlier config wins.
		List<Policy> list = InterfaceConfigUtil.filterPolicyForCommision(policy("PEK,SHA"),
				Arrays.asList(commision("CA", "PEK", "0.3", "10"), commision("CA", "PEK", "2", "20")), global);
		assertEquals(2, list.size());
		// Unmatched destinations come first in the result. The expected figures fit the 0.031 rate
		// read as 3.1 less the applied commission: SHA with the global 1 gives 2.1, and PEK with
		// 0.3 gives 2.8.
		assertEquals("SHA", list.get(0).getDst());
		assertEquals("2.1", list.get(0).getCommision().toPlainString());
		assertEquals("5", list.get(0).getReturnPrice());
		assertEquals("PEK", list.get(1).getDst());
		assertEquals("2.8", list.get(1).getCommision().toPlainString());
		assertEquals("10", list.get(1).getReturnPrice());

		// An MU config cannot match a CA policy, so the single copy keeps PEK and takes the global
		// commission: 3.1 − 1 = 2.1.
		List<Policy> none = InterfaceConfigUtil.filterPolicyForCommision(policy("PEK"), Arrays.asList(commision("MU", "PEK", "2", "20")), global);
		assertEquals(1, none.size());
		assertEquals("2.1", none.get(0).getCommision().toPlainString());
	}
}
