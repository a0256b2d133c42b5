/*
 * Accepts Taobao's callback carrying top_parameters, top_session and top_sign. It stores the
 * session key against a store's source when the callback matches an active TAOBAO store config.
 * The visitor_nick inside top_parameters is decoded both as UTF-8 and as GBK. A store matches when
 * its name equals either decoding and its user name and password reproduce top_sign. On a match
 * the key is saved as a SESSION_KEY parameter and "true" is written. Missing parameters, no match,
 * or a DataAccessException while saving produce "false".
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.outinterface.domain.InterfaceParameter;
import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;
import com.ralvelor.opps.outinterface.service.InterfaceStoreConfigService;
import com.ralvelor.opps.outinterface.util.Base64;
import com.ralvelor.opps.util.StringUtil;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class TaobaoNotifyController extends AbstractController {
	private static final Logger logger = LoggerFactory.getLogger(TaobaoNotifyController.class);
	
	@Autowired
	private InterfaceStoreConfigService interfaceStoreConfigService;
	
	@Autowired
	private InterfaceParameterService interfaceParameterService;
	
	private String source = "";
	
	
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 获取TaoBao回推过来的sessionKey，并且保存
		String top_parameters = request.getParameter("top_parameters");
		String top_session = request.getParameter("top_session");
		if (!StringUtil.isNull(top_parameters) && !StringUtil.isNull(top_session)) {
			
			// The nick's charset is not known in advance, so both decodings are compared with the
			// stored store name.
			String tp_utf8 = parametersName(top_parameters,"utf-8");
			String tp_gbk = parametersName(top_parameters,"gbk");
			logger.info("tpName : " + tp_utf8);
			logger.info("tpName : " + tp_gbk);
			
			InterfaceStoreConfig storeConfig = new InterfaceStoreConfig();
			storeConfig.setReleaseSource("TAOBAO"); 
			storeConfig.setIsactive("Y");
			List<InterfaceStoreConfig> list = interfaceStoreConfigService.select(storeConfig);
			boolean flag = false;
			String interfaceSource = null;
			for (InterfaceStoreConfig vo : list) {
				String storeName = vo.getStoreName();
				// The loop does not stop at the first match, so if several stores match, the
				// source of the last one is kept.
				if ((storeName.equals(tp_utf8) || storeName.equals(tp_gbk)) && isSigned(request, vo)) {
					flag = true;
					interfaceSource = vo.getSource();
				}
			}
			
			if(flag){
				logger.info("top_parameters ok. ");
				// 把sessionKey跟source保存
				String sessionKey = StringUtil.nullToSpace(top_session);
				InterfaceParameter vo = new InterfaceParameter();
				vo.setSource(interfaceSource);
				vo.setIsactive("Y");
				vo.setParameterName("SESSION_KEY");
				vo.setDescription("taobao sessionKey");
				vo.setValue(sessionKey);
				vo.setOrderBy("99");
				try {
					// Only DataAccessException is turned into "false"; any other exception from
					// the save leaves the method.
					interfaceParameterService.save(vo);
					response.getWriter().write("true");
				} catch (DataAccessException e) {
					logger.info(e.getMessage(), e);
					response.getWriter().write("false");
				}
			}else{
				logger.info("TaobaoNotifyServlet GET TAOBAO_VISITOR_NICK EQUALS is error..");
				logger.info("out TaobaoNotifyServlet....");
				response.getWriter().write("false");
				return null;
			}
			logger.info("out TaobaoNotifyServlet....");
			return null;
		} else {
			logger.info("TaobaoNotifyServlet sessionKey is null..");
			logger.info("out TaobaoNotifyServlet....");
			response.getWriter().write("false");
			return null;
		}
	}
	
	/**
	 * 获取base64串中的visitor_nick参数值
	 * @param top_parameters
	 * @param env
	 */
	public static String parametersName(String top_parameters,String env) {
		String visitor_nick=null;
		try{
			Map<String,String> map = convertBase64StringtoMap(top_parameters,env);
			if (map != null) {
				Iterator<Map.Entry<String, String>> keyValuePairs=map.entrySet().iterator();
				Map.Entry<String, String> entry;
				String key,value;
				// Reads the iterator exactly map.size() times. The result is null when there is no
				// visitor_nick key, when any pair lacks '=', or when any exception during decoding
				// is caught and logged below.
				for(int i=0;i<map.size();i++){
					entry=keyValuePairs.next();
					key=entry.getKey();
					value=entry.getValue();
					if(key.equals("visitor_nick")){
						visitor_nick=value;
					}
				}
			}
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
		return visitor_nick;
	}
	
	/**
	 * top_sign is the Base64 MD5 of app key, top_parameters, top_session and app secret: the
	 * store's user name and password.
	 */
	private static boolean isSigned(HttpServletRequest request, InterfaceStoreConfig store) throws Exception {
		// For example, user name "k", top_parameters "p", top_session "s" and password "x" give
		// the MD5 of the UTF-8 bytes of "kpsx". That digest is then Base64-encoded and compared
		// with top_sign; the comparison is false when top_sign is absent.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((store.getUserName() + request.getParameter("top_parameters")
				+ request.getParameter("top_session") + store.getPassword()).getBytes("UTF-8"));
		return java.util.Base64.getEncoder().encodeToString(md5).equals(request.getParameter("top_sign"));
	}
	
	 /**
	  * URL-decodes the string, Base64-decodes it with the given charset and splits it into
	  * '&'-separated key=value pairs.
	  */
	 private static Map<String,String> convertBase64StringtoMap(String str,String env){ 
		if(str == null) return null;
		
		String keyvalues = null;
		try {
			keyvalues = Base64.decode(URLDecoder.decode(str, "UTF-8"), env);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		String[] keyvalueArray = keyvalues.split("\\&");
		Map<String,String> result=new HashMap<String, String>();		
		
		for(String keyvalue : keyvalueArray) {
			try {
				// The limit of 2 splits only on the first '=', so "visitor_nick=b=c" gives the
				// value "b=c".
				String[] s = keyvalue.split("\\=", 2);
				if(s == null || s.length != 2) {
					// One malformed pair discards the whole map rather than just that pair.
					return null;
				}else {
					result.put(s[0], s[1]);
				}
			}catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return result;
	}


	public String getSource() {
		return source;
	}


	public void setSource(String source) {
		this.source = source;
	}
}
