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

import com.ralvelor.opps.WebTestBase;

public class InterfaceWaibuCommisionConfigControllerTest extends WebTestBase {
	@Test
	public void listSaveAndDelete() throws Exception {
		jdbc.update("delete from interface_waibu_commision_config");
		// Here delIds is "0,", so it is the first row, the MU one, that should be skipped, and
		// only the CA row is stored.
		mvc.perform(post("/admin/interfaceWaibuCommisionConfig/save").param("source", "51BOOK").param("delIds", "0,")
				.param("list[0].source", "51BOOK").param("list[0].airlineCode", "MU")
				.param("list[1].source", "51BOOK").param("list[1].airlineCode", "CA").param("list[1].departCode", "ALL")
				.param("list[1].arrivalCode", "PEK").param("list[1].commision", "2").param("list[1].isActive", "Y"));

		// The list is requested for 51BOOK, and the model must carry sourceMap besides page.
		mvc.perform(get("/admin/interfaceWaibuCommisionConfig/list").param("source", "51BOOK"))
				.andExpect(view().name("InterfaceWaibuCommisionConfigManager"))
				.andExpect(model().attribute("vo", hasProperty("list", hasSize(1))))
				.andExpect(model().attributeExists("page", "sourceMap"));

		// Looking up the CA row fails if the save had kept the MU row instead.
		int id = jdbc.queryForInt("select id from interface_waibu_commision_config where airline_code = 'CA'");
		mvc.perform(post("/admin/interfaceWaibuCommisionConfig/delete/" + id + "/0")).andExpect(content().string("删除成功"));
		// One delete empties the table, which confirms that exactly one row was saved.
		assertEquals(0, jdbc.queryForInt("select count(*) from interface_waibu_commision_config"));
	}
}
