/*
 * Checks that a request for a name ending in .htm answers with that name as plain text,
 * HTML-escaped, so "a&b" comes back as "a&amp;b".
 */
package com.ralvelor.opps.util;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.Test;

import com.ralvelor.opps.WebTestBase;

public class BaseControllerTest extends WebTestBase {
	@Test
	public void answersThePageNameEscaped() throws Exception {
		mvc.perform(get("/hello.htm")).andExpect(content().string("hello"));
		mvc.perform(get("/a&b.htm")).andExpect(content().string("a&amp;b"));
	}
}
