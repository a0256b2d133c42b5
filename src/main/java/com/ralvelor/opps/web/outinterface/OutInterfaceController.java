/*
 * Declares a Spring controller mapped to admin/interface that has no handler methods.
 */
package com.ralvelor.opps.web.outinterface;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("admin/interface")
public class OutInterfaceController {
	
}
