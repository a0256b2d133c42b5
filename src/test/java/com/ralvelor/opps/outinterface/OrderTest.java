/*
 * Places, pays for and tickets orders through the two supplier paths, using local servers on 8091
 * and 8092. Each test seeds a policy and a two-passenger order by SQL, loads the order back
 * through the mappers, drives the services and then reads order_head columns for the outcome. The
 * statuses checked are '01' as seeded, '04' after payment, '05' after ticketing, '99' for a
 * refused order and '21' for manual handling. A refused policy moves from '02' to '03'.
 */
package com.ralvelor.opps.outinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.ralvelor.opps.WebTestBase;
import com.ralvelor.opps.agent.dao.OrderFlightMapper;
import com.ralvelor.opps.agent.dao.OrderHeadMapper;
import com.ralvelor.opps.agent.dao.OrderPassengerMapper;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.outinterface.schedule.WebInterfaceUpdateOrderTicketNoSchedule;
import com.ralvelor.opps.outinterface.service.InterfaceOrderService;
import com.ralvelor.opps.outinterface.service.W51BookWebInterfaceImpl;
import com.ralvelor.opps.outinterface.service.WebInterfaceHelper;
import com.ralvelor.opps.outinterface.service.WeldeLiaWebInterfaceImpl;

import stubs.W51BookServer;
import stubs.WeldeLiaServer;

/** Orders placed, paid and ticketed through each supplier, against the stand-ins. */
public class OrderTest extends WebTestBase {
	private static WeldeLiaServer weldelia;
	private static W51BookServer w51book;

	@Autowired
	private InterfaceOrderService interfaceOrderService;
	@Autowired
	private WebInterfaceHelper webInterfaceHelper;
	@Autowired
	private WebInterfaceUpdateOrderTicketNoSchedule ticketSchedule;
	@Autowired
	private WeldeLiaWebInterfaceImpl weldeLiaWebInterface;
	@Autowired
	private W51BookWebInterfaceImpl w51BookWebInterface;
	@Autowired
	private OrderHeadMapper orderHeadMapper;
	@Autowired
	private OrderFlightMapper orderFlightMapper;
	@Autowired
	private OrderPassengerMapper orderPassengerMapper;

	/**
	 * Only the 51book server is given an agency and security pair.
	 */
	@BeforeClass
	public static void startStandIns() throws Exception {
		weldelia = new WeldeLiaServer(8091).start();
		w51book = new W51BookServer(8092).start();
		w51book.agencies.put("OPPS_AGENCY", "OPPS_SECURITY");
	}

	@AfterClass
	public static void stopStandIns() {
		weldelia.stop();
		w51book.stop();
	}

	@Before
	public void policies() {
		// The servers are static, so their policy lists are emptied before each test.
		weldelia.rates.clear();
		weldelia.add("1001", "SZX", "PEK", "CA", "Y", "8.5", "2010-01-01", "2099-12-31");
		w51book.policies.clear();
		w51book.add(2001, "CA", "SZX", "PEK", "Y", 6, "2010-01-01", "2099-12-31");
		for (String table : new String[] { "policy", "order_head", "order_flight", "order_passenger" }) {
			jdbc.update("delete from " + table);
		}
		param("WELDELIA", "PRICE_CONFIG", "5");
		param("51BOOK", "PRICE_CONFIG", "5");
		// Auto-pay is switched on in the shared beans here and switched off again in @After, so
		// the next class does not inherit it.
		weldeLiaWebInterface.setAutoPaySwitch(true);
		w51BookWebInterface.setAutoPaySwitch(true);
	}

	@After
	public void autoPayOff() {
		weldeLiaWebInterface.setAutoPaySwitch(false);
		w51BookWebInterface.setAutoPaySwitch(false);
	}

	/**
	 * Inserts a live CA policy with out_policy_no "R"+outId and the supplier's own rate (8.5 for
	 * WELDELIA, 6 otherwise), and returns the newest id, which assumes no other insert runs at the
	 * same time.
	 */
	private int policy(String source, String outId) {
		jdbc.update("insert into policy (policy_source, out_policy_id, out_policy_no, out_policy_comm, status, airline)"
				+ " values (?, ?, ?, ?, '02', 'CA')", source, outId, "R" + outId, "WELDELIA".equals(source) ? "8.5" : "6");
		return jdbc.queryForInt("select max(id) from policy");
	}

	/** An order of two passengers at 1000 plus 50 tax each, for the given total, as the order side stores it. */
	private OrderHead order(Object policyId, String sum) {
		// order_sum is stored exactly as given, so a test can put in a total the supplier will not
		// match.
		jdbc.update("insert into order_head (order_no, policy_id, pnr, big_pnr, person_num, order_sum, status)"
				+ " values ('N1', ?, 'HP0X3N', 'NX8K2P', 2, ?, '01')", String.valueOf(policyId), sum);
		int id = jdbc.queryForInt("select max(id) from order_head");
		jdbc.update("insert into order_flight (order_id, flight_no, org, dst, flight_date, depart_time, arrive_time, seat_class, plane_model)"
				+ " values (?, 'CA1302', 'SZX', 'PEK', '2026-12-30', '08:00', '11:10', 'Y', '737')", id);
		for (String name : new String[] { "张三", "李四" }) {
			jdbc.update("insert into order_passenger (order_id, passenger_name, card_no, ticket_price, airport_fee, fuel_fee, discount)"
					+ " values (?, ?, '110101199001011234', '1000', '50', '0', '1')", id, name);
		}
		// Flights and passengers are loaded separately and attached, so the object handed to the
		// services carries both lists.
		OrderHead order = orderHeadMapper.detailOrderHead(id);
		order.setFlightList(orderFlightMapper.getOrderFlightByOrderId(id));
		order.setPassengerList(orderPassengerMapper.getOrderPassengerByOrderId(id));
		return order;
	}

	private String column(OrderHead order, String column) {
		return jdbc.queryForObject("select " + column + " from order_head where id = ?", String.class, order.getId());
	}

	/**
	 * out_order_no may appear only after createOrder returns, so this polls every 100 ms for up to
	 * about 10 s before asserting.
	 */
	private void place(OrderHead order) throws Exception {
		interfaceOrderService.createOrder(order);
		for (int i = 0; i < 100 && column(order, "out_order_no") == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(column(order, "out_order_no"));
	}

	private void placePayAndTicket(OrderHead order, String expectedSum) throws Exception {
		place(order);
		// The value is compared as stored text, so the decimal form differs by supplier path,
		// "1930.00" and "1980.0".
		assertEquals(expectedSum, column(order, "out_order_sum"));

		assertEquals("S", webInterfaceHelper.paymentOrder(order).get("resultCode"));
		assertEquals("04", column(order, "status"));

		// Sets payment_date ten minutes back, in the same text format, before the ticket schedule
		// runs.
		jdbc.update("update order_head set payment_date = date_format(now() - interval 10 minute, '%Y-%m-%d %H:%i:%s') where id = ?", order.getId());
		ticketSchedule.scheduleTrans();
		assertEquals("05", column(order, "status"));
		// Zero rows means every passenger's ticket_no ends in '/'.
		assertEquals(0, jdbc.queryForInt("select count(*) from order_passenger where order_id = ? and ticket_no not like '%/'", order.getId()));
	}

	@Test
	public void weldeliaOrderPlacedPaidAndTicketed() throws Exception {
		// 1930 equals two passengers at 1000 less 8.5% plus 50 tax: 2 × (915 + 50).
		placePayAndTicket(order(policy("WELDELIA", "1001"), "1930"), "1930.00");
	}

	@Test
	public void w51bookOrderPlacedPaidAndTicketed() throws Exception {
		// 1980 equals two passengers at 1000 less 6% plus 50 tax: 2 × (940 + 50).
		placePayAndTicket(order(policy("51BOOK", "2001"), "1980"), "1980.0");
	}

	@Test
	public void priceOverTheSupplierFailsTheOrderAndThePolicy() {
		int policyId = policy("WELDELIA", "1001");
		OrderHead order = order(policyId, "2000");
		assertEquals("F", webInterfaceHelper.createOrder(order).get("resultCode"));
		assertEquals("99", column(order, "status"));
		assertEquals("03", jdbc.queryForObject("select status from policy where id = ?", String.class, policyId));
	}

	@Test
	public void paymentWithAutoPayOffGoesToManualHandling() throws Exception {
		OrderHead order = order(policy("WELDELIA", "1001"), "1930");
		place(order);
		// Auto-pay is turned off only after placing, so the placement itself still runs with it
		// on.
		weldeLiaWebInterface.setAutoPaySwitch(false);
		assertEquals("F", webInterfaceHelper.paymentOrder(order).get("resultCode"));
		assertEquals("21", column(order, "status"));
	}

	@Test
	public void ticketScheduleHandsOverOrdersItCannotFollow() {
		jdbc.update("insert into policy (policy_source, out_policy_id, status) values ('XX', '1', '02')");
		int unknownSource = jdbc.queryForInt("select max(id) from policy");
		// gone points at a policy id that does not exist, unknown points at the XX policy, and
		// failing points at a real 51book policy.
		OrderHead gone = order(999999, "1930"), unknown = order(unknownSource, "1930"), failing = order(policy("51BOOK", "2001"), "1980");
		// With no where clause this marks all three orders as paid long ago under an out_order_no
		// that the 51book server was never given.
		jdbc.update("update order_head set status = '04', out_order_no = 'B999', payment_date = '2020-01-01 00:00:00'");
		ticketSchedule.scheduleTrans();
		assertEquals("21", column(gone, "status"));
		assertEquals("21", column(unknown, "status"));
		assertEquals("21", column(failing, "status"));
	}
}
