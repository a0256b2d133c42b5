/*
 * Drives sign-in and sign-out through the mock MVC of WebTestBase, sharing one MockHttpSession
 * across each test's requests. Before each test, a GET to /validateCode stores a captcha in the
 * session's validateCode attribute. The test reads that code back and posts it as valCode. The
 * expected outcomes show three things: the code is matched without regard to case, a code does not
 * survive a failed attempt, and a session without a code is refused. A successful sign-in leaves
 * user and menuList in the session, and logout removes the user.
 */
package com.ralvelor.opps.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.ralvelor.opps.WebTestBase;
import com.ralvelor.opps.sysAdminManager.domain.SysUser;

public class HomeControllerTest extends WebTestBase {
	/**
	 * Carries the captcha and, after sign-in, the user between requests. A new session per test
	 * keeps codes from leaking from one test into another.
	 */
	private MockHttpSession session;
	private String code;

	@Before
	public void captcha() throws Exception {
		session = new MockHttpSession();
		code = newCode();
	}

	/**
	 * Asks the server for a captcha in this session and returns the code it stored there.
	 */
	private String newCode() throws Exception {
		mvc.perform(get("/validateCode").session(session));
		return (String) session.getAttribute("validateCode");
	}

	@Test
	public void homeShowsSignInWithLocale() throws Exception {
		// The CHINA locale should reach the model as lang "zh_CN" on the index view.
		mvc.perform(get("/").locale(java.util.Locale.CHINA)).andExpect(view().name("index"))
				.andExpect(model().attribute("lang", "zh_CN"));
	}

	@Test
	public void wrongCodeAndWrongPasswordStayOnSignIn() throws Exception {
		// The password is right, but the prefixed code does not match, so the code-error tip is
		// expected.
		mvc.perform(post("/login").session(session).param("userName", "admin").param("password", "admin")
				.param("valCode", "x" + code)).andExpect(view().name("index"))
				.andExpect(model().attribute("tip", "验证码错误!"));
		// A fresh code is fetched so that the next attempt fails on the password rather than on
		// the code.
		code = newCode();
		mvc.perform(post("/login").session(session).param("userName", "admin").param("password", "bad")
				.param("valCode", code.toLowerCase())).andExpect(view().name("index"))
				.andExpect(model().attribute("tip", "用户名或者密码错误!"));
		// a code is good for one attempt only
		mvc.perform(post("/login").session(session).param("userName", "admin").param("password", "admin")
				.param("valCode", code)).andExpect(view().name("index")).andExpect(model().attribute("tip", "验证码错误!"));
		// newCode() runs while the request is built, so this attempt carries a valid code. With no
		// password, it gets the password-error tip.
		mvc.perform(post("/login").session(session).param("userName", "admin").param("valCode", newCode().toLowerCase()))
				.andExpect(view().name("index")).andExpect(model().attribute("tip", "用户名或者密码错误!"));
		// None of the failed attempts may leave a user in the session.
		assertNull(session.getAttribute("user"));
	}

	@Test
	public void signInWithoutACodeIsRefused() throws Exception {
		// A new session that never asked for a code holds no validateCode, so even the right
		// password gets the code-error tip.
		mvc.perform(post("/login").session(new MockHttpSession()).param("userName", "admin").param("password", "admin"))
				.andExpect(view().name("index")).andExpect(model().attribute("tip", "验证码错误!"));
	}

	@Test
	public void signInAdminAndSignOut() throws Exception {
		// A correct lower-cased code with admin/admin should redirect to the message receiver
		// page.
		mvc.perform(post("/login").session(session).param("userName", "admin").param("password", "admin")
				.param("valCode", code.toLowerCase()))
				.andExpect(redirectedUrl("admin/messageReceiver/selectMessageReceiver"));
		SysUser user = (SysUser) session.getAttribute("user");
		// The admin account is expected to carry role type "0" and a non-empty menu in the
		// session.
		assertEquals("0", user.getRoleType());
		assertFalse(((List<?>) session.getAttribute("menuList")).isEmpty());

		// The same session now opens the admin page, whose model must hold the signed-in user.
		mvc.perform(get("/admin/messageReceiver/selectMessageReceiver").session(session))
				.andExpect(view().name("adminIndex")).andExpect(model().attribute("user", user));

		mvc.perform(get("/logout").session(session)).andExpect(redirectedUrl("/"));
		assertNull(session.getAttribute("user"));
	}
}
