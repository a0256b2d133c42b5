/*
 * Base for the web tests. The runner loads the application context as parent and the servlet
 * context as child. Subclasses get that context, a JdbcTemplate on its DataSource for seeding and
 * reading rows, and a MockMvc rebuilt before each test that sends requests through the real
 * controllers.
 */
package com.ralvelor.opps;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** The app's own two Spring contexts, as web.xml joins them, on database opps_test. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/servlet-context.xml") })
public abstract class WebTestBase {
	@Autowired
	protected WebApplicationContext wac;
	protected MockMvc mvc;
	protected JdbcTemplate jdbc;

	// Setter injection builds the JdbcTemplate while the runner prepares the test instance, so
	// jdbc is ready before any @Before method runs.
	@Autowired
	public void setDataSource(DataSource dataSource) {
		jdbc = new JdbcTemplate(dataSource);
	}

	/** Sets a parameter of a store or supplier, as the parameter pages save it. */
	protected void param(String source, String name, String value) {
		// When the insert hits an existing unique key, MySQL replaces only value and leaves that
		// row's isactive as stored.
		jdbc.update("insert into interface_parameter (source, parameter_name, value, isactive) values (?, ?, ?, 'Y')"
				+ " on duplicate key update value = values(value)", source, name, value);
	}

	@Before
	public void setUpMvc() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
	}
}
