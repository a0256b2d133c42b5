/*
 * Serves the landing page, logs users in and logs them out. Login checks a one-time verification
 * code held in the session, then looks up the user from the bound form fields. On success it fills
 * in the user's role type and stores the user and its menu list in the session. It then redirects
 * to an address that admin() maps to the adminIndex view. Because of @SessionAttributes("user"),
 * logout's setComplete lets Spring clear the "user" session attribute.
 */
package com.ralvelor.opps.web;

import com.ralvelor.opps.sysAdminManager.domain.SysUser;
import com.ralvelor.opps.sysAdminManager.domain.SysUserMenu;
import com.ralvelor.opps.sysAdminManager.service.RoleServiceImpl;
import com.ralvelor.opps.sysAdminManager.service.SysUserMenuServiceImpl;
import com.ralvelor.opps.sysAdminManager.service.SysUserServiceImpl;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.bind.support.SessionStatus;
import org.springframework.web.servlet.ModelAndView;

/**
 * Handles requests for the application home page.
 */
@Controller
@SessionAttributes("user")
public class HomeController {
	
	private static final Logger logger = LoggerFactory.getLogger(HomeController.class);
	@Autowired
	SysUserServiceImpl sysUserService;
	
	@Autowired
	private SysUserMenuServiceImpl sysUserMenuService;
	
	@Autowired
	private RoleServiceImpl roleService;
	
	/**
	 * Simply selects the home view to render by returning its name.
	 */
	@RequestMapping(value = "/", method = RequestMethod.GET)
	public String home(Locale locale, Model model) {
		logger.info("Welcome home! the client locale is "+ locale.toString());
		
		String lang = locale.toString();
		if(lang!=null){
			// The client locale string, for example "en_US", is exposed to the index view as
			// "lang".
			model.addAttribute("lang",lang);
		}
		
		return "index";
	}
	
	@RequestMapping(value = "/login", method = RequestMethod.POST)
	public ModelAndView login(HttpSession session,SysUser user,String valCode,ModelMap modelMap){
		String validateC = (String)session.getAttribute("validateCode");
		// 验证码只能用一次
		session.removeAttribute("validateCode");
		
		try {
			// The stored code was removed just above, so a failed or repeated attempt needs a new
			// code. The typed code is upper-cased before the comparison, and a code missing on
			// either side also fails.
			if(validateC == null || valCode == null || !validateC.equals(valCode.toUpperCase())){
				return new ModelAndView("index","tip","验证码错误!");
			}
			// The bound SysUser serves as the query example, and only the first matching user is
			// used below.
			List<SysUser> userList= sysUserService.selectByExample(user, null);
			if(userList == null || userList.size() == 0){
				return new ModelAndView("index","tip","用户名或者密码错误!");
			}
			// Any exception from these lookups, including a null role from getRole, is caught
			// below and renders index with the general login-failed tip.
			userList.get(0).setRoleType(roleService.getRole(userList.get(0).getRoleId()).getType());
			session.setAttribute("user", userList.get(0));
			List<SysUserMenu> sysUserMenuList = sysUserMenuService.selectSysUserMenu(userList.get(0).getUserId());
			session.setAttribute("menuList", sysUserMenuList);
		} catch (Exception e) {
			e.printStackTrace();
			return new ModelAndView("index","tip","登录失败!");
		}
		// Reached only after the user and menu list are both in the session; admin() answers this
		// address with adminIndex.
		return new ModelAndView("redirect:admin/messageReceiver/selectMessageReceiver",modelMap);
	}
	
	@RequestMapping(value = "/logout", method = RequestMethod.GET)
	public String logout(Model model,SessionStatus sessionStatus) {
		logger.info("logout System...");
		// Ends the session-attribute lifecycle for this controller, so the "user" attribute is
		// removed once the request completes.
		sessionStatus.setComplete();
		return "redirect:/";
	}
	
	@RequestMapping(value = {"/admin", "/admin/messageReceiver/selectMessageReceiver"}, method = RequestMethod.GET)
	public String admin(Model model) {
		return "adminIndex";
	}
	
}
