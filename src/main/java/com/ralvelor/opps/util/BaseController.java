/*
 * Maps any single-segment path ending in .htm to a handler that prints that segment to standard
 * output and returns it HTML-escaped as the response body.
 */
package com.ralvelor.opps.util;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.util.HtmlUtils;

@Controller
public class BaseController {
	protected String tip = "";

	@RequestMapping("/{jsp}.htm")
	@ResponseBody
	public String jsp(@PathVariable("jsp") String jsp){
		System.out.println(jsp);
		return HtmlUtils.htmlEscape(jsp);
	}
}
