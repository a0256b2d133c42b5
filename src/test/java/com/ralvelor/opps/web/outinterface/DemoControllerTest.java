/*
 * Exercises the Demo list page end to end, using jdbc to prepare the Demo table and check its
 * rows. A temporary delete sent with a session marks a list index. A later save from that session
 * leaves the marked row out, while a save from another session keeps all its rows. The one saved
 * row is then listed and deleted by its id.
 */
package com.ralvelor.opps.web.outinterface;

import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.ralvelor.opps.WebTestBase;

public class DemoControllerTest extends WebTestBase {
	@Test
	public void listSaveAndDelete() throws Exception {
		// Empties the table so the single-row queries below see only rows written here.
		jdbc.update("delete from Demo");
		MockHttpSession session = new MockHttpSession();
		// Marks list index 1 as dropped in this session. The answer echoes the index.
		mvc.perform(get("/admin/demo/delete/temp/1").session(session)).andExpect(content().string("1"));
		// another user's save keeps all its rows
		mvc.perform(post("/admin/demo/list").param("demoList[0].id", "-1").param("demoList[0].name", "c"));
		// Exactly one row named c must exist. Deleting it here also keeps it out of the single-row
		// checks that follow.
		assertEquals(1, jdbc.update("delete from Demo where NAME = 'c'"));
		mvc.perform(post("/admin/demo/list").session(session).param("demoList[0].id", "-1").param("demoList[0].name", "a")
				.param("demoList[1].id", "-1").param("demoList[1].name", "b"));
		// queryForObject demands exactly one row, so this shows that row 1 ("b") was left out
		// because of the earlier mark, and only "a" was saved.
		assertEquals("a", jdbc.queryForObject("select NAME from Demo", String.class));

		mvc.perform(get("/admin/demo/list")).andExpect(view().name("demoPage"))
				.andExpect(model().attribute("demo", hasProperty("demoList", hasSize(1))))
				.andExpect(model().attributeExists("page"));

		int id = jdbc.queryForInt("select ID from Demo");
		// Deleting by id with the "/0" suffix should answer with the success text and leave the
		// table empty.
		mvc.perform(post("/admin/demo/delete/" + id + "/0")).andExpect(content().string("删除成功"));
		assertEquals(0, jdbc.queryForInt("select count(*) from Demo"));
	}
}
