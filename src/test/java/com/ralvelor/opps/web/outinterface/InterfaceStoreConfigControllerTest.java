/*
 * Walks the store config page through save, temporary delete, list and delete on an emptied
 * interface_store_config table. The save posts two rows with delIds "1,", so only TB1 is stored.
 * The temporary delete echoes delIds with the new index appended. The list then shows one row and
 * a page total of one, and deleting that row by id empties the table.
 */
package com.ralvelor.opps.web.outinterface;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;

import org.junit.Test;

import com.ralvelor.opps.WebTestBase;

public class InterfaceStoreConfigControllerTest extends WebTestBase {
	@Test
	public void listSaveAndDelete() throws Exception {
		// Starting empty makes the size, total and count checks below exact.
		jdbc.update("delete from interface_store_config");
		// Row 1 was dropped on the page before it was saved: its index comes back in delIds.
		mvc.perform(post("/admin/interfaceStoreConfig/save").param("delIds", "1,")
				.param("list[0].source", "TB1").param("list[0].releaseSource", "TAOBAO")
				.param("list[0].storeName", "淘宝_1").param("list[0].url", "http://127.0.0.1:1/")
				.param("list[0].isactive", "Y").param("list[1].source", "QN1"))
				.andExpect(redirectedUrl("list"));
		// The answer joins the incoming delIds "1," with index 3, giving "sucess:1,3,".
		mvc.perform(get("/admin/interfaceStoreConfig/delete/temp/3").param("delIds", "1,"))
				.andExpect(content().string("sucess:1,3,"));

		// Both the list and the page's totalCount must count only the one stored row.
		mvc.perform(get("/admin/interfaceStoreConfig/list")).andExpect(view().name("InterfaceStoreConfigManager"))
				.andExpect(model().attribute("vo", hasProperty("list", hasSize(1))))
				.andExpect(model().attribute("page", hasProperty("totalCount", org.hamcrest.Matchers.is(1))));

		// queryForInt fails unless the save stored the TB1 row exactly once.
		int id = jdbc.queryForInt("select id from interface_store_config where source = 'TB1'");
		mvc.perform(post("/admin/interfaceStoreConfig/delete/" + id + "/0")).andExpect(content().string("删除成功"));
		assertEquals(0, jdbc.queryForInt("select count(*) from interface_store_config"));
	}
}
