/*
 * Runs one shared flow over four per-store config pages whose routes all sit under /admin/<page>.
 * A QUNAR store QN1 is seeded before each test. The helper then saves two rows with delIds "1,",
 * so only row 0 is stored, marks index 4 with a temporary delete, lists the page, and deletes the
 * stored row by id. The tests differ only in page, table, view name and the field values for row
 * 0.
 */
package com.ralvelor.opps.web.outinterface;

import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.junit.Before;
import org.junit.Test;

import com.ralvelor.opps.WebTestBase;

/** The per-store filter pages: list by store, save rows, delete a saved row, drop an unsaved one. */
public class FilterConfigControllerTest extends WebTestBase {
	@Before
	public void oneQunarStore() {
		// Leaves QN1 as the only store, so a list request without a source is expected to fall
		// back to it.
		jdbc.update("delete from interface_store_config");
		jdbc.update("insert into interface_store_config (source, release_source, store_name, isactive)"
				+ " values ('QN1', 'QUNAR', '去哪儿_1', 'Y')");
	}

	private void listSaveAndDelete(String page, String table, String view, String... row) throws Exception {
		// Clears the page's table so that the id query later finds exactly the one saved row.
		jdbc.update("delete from " + table);
		// delIds "1," names row 1, which carries only a source. That row is expected to be
		// skipped, so only row 0 is saved.
		org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder save = post("/admin/" + page + "/save")
				.param("source", "QN1").param("releaseSource", "QUNAR").param("delIds", "1,")
				.param("list[0].source", "QN1").param("list[0].isactive", "Y").param("list[1].source", "QN1");
		// row holds name/value pairs for list[0]. An odd length makes row[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < row.length; i += 2) {
			save.param("list[0]." + row[i], row[i + 1]);
		}
		// The redirect after save keeps the store, so the list reopens on QN1 and QUNAR.
		mvc.perform(save).andExpect(redirectedUrl("list?source=QN1&releaseSource=QUNAR"));
		// The temporary delete appends its index to the incoming delIds, giving "1,4,". "sucess"
		// is the literal text the controller answers with.
		mvc.perform(get("/admin/" + page + "/delete/temp/4").param("delIds", "1,")).andExpect(content().string("sucess:1,4,"));

		// With no parameters, the list still shows the seeded store and exactly the one saved row.
		mvc.perform(get("/admin/" + page + "/list")).andExpect(view().name(view))
				.andExpect(model().attribute("source", "QN1")).andExpect(model().attribute("releaseSource", "QUNAR"))
				.andExpect(model().attribute("vo", hasProperty("list", hasSize(1)))).andExpect(model().attributeExists("page"));

		// queryForInt needs a single row, which the cleared table and the dropped row 1 should
		// give.
		int id = jdbc.queryForInt("select id from " + table);
		mvc.perform(post("/admin/" + page + "/delete/" + id + "/0")).andExpect(content().string("删除成功"));
		assertEquals(0, jdbc.queryForInt("select count(*) from " + table));
	}

	@Test
	public void airlineConfigPage() throws Exception {
		listSaveAndDelete("interfaceAirlineConfig", "interface_airline_config", "InterfaceAirlineConfigManager",
				"airlineCode", "CA", "departCode", "SZX", "arrivalCode", "PEK");
	}

	@Test
	public void commisionConfigPage() throws Exception {
		listSaveAndDelete("interfaceCommisionConfig", "interface_commision_config", "InterfaceCommisionConfigManager",
				"airlineCode", "CA", "departCode", "SZX", "arrivalCode", "PEK", "commision", "0.5", "returnPrice", "10");
	}

	@Test
	public void airlineRulePage() throws Exception {
		listSaveAndDelete("interfaceAirlineRule", "interface_airline_rule", "InterfaceAirlineRuleManager",
				"airlineCode", "CA", "changeRule", "no refund");
	}

	@Test
	public void cabinConfigPage() throws Exception {
		listSaveAndDelete("interfaceCabinConfig", "interface_cabin_config", "InterfaceCabinConfigManager",
				"airlineCode", "CA", "cabin", "Y,F");
	}
}
