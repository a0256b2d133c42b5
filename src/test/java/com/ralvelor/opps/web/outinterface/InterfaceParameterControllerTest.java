/*
 * Covers the parameter pages for store and supplier settings. Before each test, the store table
 * holds only the TAOBAO store TB1, and no parameters exist for TB1 or WELDELIA, so the first list
 * visit must create the defaults. Values are read back through InterfaceParameterService to check
 * that what the controller seeds and saves is what the service returns. The supplier pages are
 * checked to use WELDELIA when no source is given.
 */
package com.ralvelor.opps.web.outinterface;

import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.ralvelor.opps.WebTestBase;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;

public class InterfaceParameterControllerTest extends WebTestBase {
	/**
	 * Reads values back through the service, to check what the controller wrote.
	 */
	@Autowired
	private InterfaceParameterService interfaceParameterService;

	@Before
	public void oneTaobaoStore() {
		jdbc.update("delete from interface_store_config");
		// Only TB1 and WELDELIA rows are removed, so parameters of other sources survive the test.
		jdbc.update("delete from interface_parameter where source in ('TB1', 'WELDELIA')");
		jdbc.update("insert into interface_store_config (source, release_source, store_name, isactive)"
				+ " values ('TB1', 'TAOBAO', '淘宝_1', 'Y')");
	}

	@Test
	public void firstVisitSeedsDefaultsThenSaves() throws Exception {
		// The first visit, with no source given, lands on TB1 and is expected to seed five
		// parameters for it.
		mvc.perform(get("/admin/interfaceParameter/list")).andExpect(view().name("InterfaceParameterManager"))
				.andExpect(model().attribute("source", "TB1"))
				.andExpect(model().attribute("releaseSource", "TAOBAO"))
				.andExpect(model().attribute("vo", hasProperty("list", hasSize(5))));
		// One of the seeded defaults: the policy schedule switch starts as "N".
		assertEquals("N", interfaceParameterService.getInterfaceParameter("POLICY_SCHEDULE_CONFIG", "TB1"));

		// Passing the seeded COMMISION_CONFIG row's id makes the save below update that row
		// instead of adding one.
		int id = jdbc.queryForInt("select id from interface_parameter where source = 'TB1' and parameter_name = 'COMMISION_CONFIG'");
		mvc.perform(post("/admin/interfaceParameter/save").param("source", "TB1").param("list[0].id", "" + id)
				.param("list[0].source", "TB1").param("list[0].parameterName", "COMMISION_CONFIG")
				.param("list[0].value", "1.5").param("list[0].isactive", "Y"));
		assertEquals("1.5", interfaceParameterService.getInterfaceParameter("COMMISION_CONFIG", "TB1"));
	}

	@Test
	public void supplierParametersDefaultToWeldelia() throws Exception {
		// Writes one supplier parameter for WELDELIA. Since @Before removed that source's rows,
		// the list below should hold exactly this one.
		mvc.perform(post("/admin/interfaceParameter/policySave").param("source", "WELDELIA")
				.param("list[0].source", "WELDELIA").param("list[0].parameterName", "POLICY_SCHEDULE_CONFIG")
				.param("list[0].value", "Y").param("list[0].isactive", "Y"));
		// No source is given, yet the model is expected to name WELDELIA.
		mvc.perform(get("/admin/interfaceParameter/policyList")).andExpect(view().name("InterfacePolicyParamterManager"))
				.andExpect(model().attribute("source", "WELDELIA"))
				.andExpect(model().attribute("vo", hasProperty("list", hasSize(1))));
	}
}
