/*
 * Handles a notification callback for one configured source. It reads the result and msg request
 * parameters. If either is non-empty, both are decoded again as UTF-8 and one log line tagged with
 * the source is written to two operation logs: one named by the source and a shared "qunarAll"
 * log. The handler returns no view and writes nothing to the response.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.outinterface.service.InterfaceParameterService;
import com.ralvelor.opps.outinterface.service.InterfaceStoreConfigService;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class QunarNotifyController extends AbstractController{

	private static final Logger logger = LoggerFactory.getLogger(QunarNotifyController.class);
	
	@Autowired
	private InterfaceStoreConfigService interfaceStoreConfigService;
	
	@Autowired
	private InterfaceParameterService interfaceParameterService;
	
	/**
	 * Set only through setSource and used to tag both the log lines and the per-source log file.
	 */
	private String source = "";

	
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		logger.info("into QunarNotifyController ... source : " + source);
		
		String storeSource = StringUtil.nullToSpace(source).trim();
		
		String result = StringUtil.nullToSpace(request.getParameter("result"));
		String msg = StringUtil.nullToSpace(request.getParameter("msg"));
		// A callback with neither parameter is logged only through the entry and exit messages.
		if (!StringUtil.isNull(result) || !StringUtil.isNull(msg)) {
			// Takes back the bytes of text that was decoded as ISO-8859-1 and reads them as UTF-8,
			// so multibyte characters come out intact.
			result = new String(result.getBytes("ISO-8859-1"), "UTF-8");
			msg = new String(msg.getBytes("ISO-8859-1"), "UTF-8");
			
			// 通知结果记录日志
			String logMsg = "[" + storeSource + "] result : " + result + " , msg : " + msg;
			InterfaceUtil.writeFileOperLog(logMsg, storeSource,"info");
			InterfaceUtil.writeFileOperLog(logMsg, "qunarAll","info");
		}
		logger.info("out QunarNotifyController ... source : " + source);
		// A null ModelAndView tells Spring MVC that the handler dealt with the response itself, so
		// no view is rendered.
		return null;
	}


	public void setSource(String source) {
		this.source = source;
	}
}
