/*
 * Connects the application to one outside fare-policy supplier: it downloads and converts fare
 * policies, and it creates, pays for and queries orders with that supplier, returning Policy
 * objects or result maps to the AbstractWebInterfaceService caller. Policy data arrives two ways.
 * Full and incremental packages come through a path from getPolicyRequestURL, which getPolicy
 * saves under contentPath and unpacks. Per-flight matches come from the rate service. Both kinds
 * of XML row become Policy objects through getXmlToPolicy or getFlightXmlToPolicy, which may ask
 * getOfficeCodeByRateCode for an office code. Every remote call builds a fresh SOAP stub, treats
 * an empty or all-digit reply as an error code translated through errorMsgMap, and reports results
 * as resultCode S or F with saveLogInfo entries, while progress between runs is kept in two
 * interface parameters read and written through the inherited parameter methods.
 */
package com.ralvelor.opps.outinterface.service;

import cn.weldelia.policy.WeldeLiaAutoPayServerSoap;
import cn.weldelia.policy.WeldeLiaAutoPayServerSoapStub;
import cn.weldelia.policy.WeldeLiaOrderServerSoap;
import cn.weldelia.policy.WeldeLiaOrderServerSoapStub;
import cn.weldelia.policy.WeldeLiaPolicyServerSoap;
import cn.weldelia.policy.WeldeLiaPolicyServerSoapStub;
import cn.weldelia.policy.WeldeLiaRateServerSoap;
import cn.weldelia.policy.WeldeLiaRateServerSoapStub;

import com.ralvelor.opps.agent.domain.OrderFlight;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.agent.domain.OrderPassenger;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.axis.AxisFault;
import org.dom4j.Document;
import org.dom4j.DocumentException;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * 金日外部接口
 */
public class WeldeLiaWebInterfaceImpl extends AbstractWebInterfaceService {

	private static final Logger log = LoggerFactory.getLogger(WeldeLiaWebInterfaceImpl.class);

	// 政策路径
	private String contentPath = WeldeLiaWebInterfaceImpl.class.getClassLoader().getResource("").toString().replaceAll("WEB-INF/classes/", "");

	/**
	 * Interface-parameter key holding the next incremental-package time to request, as yyyy-MM-dd
	 * HH:mm:ss. getPolicyListTrans reads and advances it, and getPolicyAllListTrans blanks it to a
	 * single space, so the next incremental run starts three minutes before the current time.
	 */
	private static final String WELDELIA_UPDATE_POLICY_TM = "WELDELIA_UPDATE_POLICY_TM";

	/**
	 * Interface-parameter key holding the time sent to the deleted-policy query. getPolicyDelList
	 * moves it to the current time before each query.
	 */
	private static final String WELDELIA_DEL_POLICY_TIME = "WELDELIA_DEL_POLICY_TIME";

	// 用户名和密码
	private String policyUser = "POLICY_USER";

	/**
	 * Account name sent in order, payment, order-query and office-code requests. policyUser is the
	 * one sent in policy-package and rate requests.
	 */
	private String orderUser = "order_user";

	private String password = "PASSWORD_PLACEHOLDER";

	// 政策webservice接口地址
	private String policyURL = "http://down.policy.weldelia.org.cn/WeldeLiaPolicyServer.asmx";

	/**
	 * This endpoint and the two below, like policyURL, are read each time a stub factory runs, so
	 * a setter change applies from the next remote call on.
	 */
	private String orderURL = "http://policy.weldelia.cn/WeldeLiaOrderServer.asmx";

	private String autoPayURL = "http://policy.weldelia.cn/WeldeLiaAutoPayServer.asmx";

	private String ratePolicyURL = "http://policy.weldelia.cn/WeldeLiaRateServer.asmx";

	// 自动支付开关
	private boolean autoPaySwitch = false;

	// 错误信息map
	private Map<String, String> errorMsgMap = new HashMap<String, String>();

	// rateCode 对应的 office code 缓存
	private Map<String, String> officeCodeMap = new HashMap<String, String>();

	/**
	 * Order-by-PNR request. The slots are {0} account, {1} PNR, {2} outside policy id, {3} the
	 * policy's commission value, {4} outside policy number, and {5} either a whole PnrInfo="..."
	 * attribute or an empty string. MessageFormat fills the slots, so a literal single quote added
	 * to this template would open a quoted section and swallow placeholders.
	 */
	static final String ORDER_CREATE_XML = "<?xml version=\"1.0\" encoding=\"gb2312\"?><JIT-OrderByPNR-Request><Request username=\"{0}\" pnr=\"{1}\" "
			+ "PolicyId=\"{2}\" dotnum=\"{3}\" RateId=\"{4}\" {5} /></JIT-OrderByPNR-Request>";
	/**
	 * Package-path request. The slots are {0} account, {1} rateway, {2} usertype, {3} voyagetype,
	 * {4} basepack (1 for incremental and 0 for full in the callers here), {5} uptime and {6} tm.
	 * Callers must pass seven arguments in this order.
	 */
	static final String POLICY_REQUEST_XML = "<?xml version=\"1.0\" encoding=\"gb2312\"?><JIT-Policy-Request><Request username=\"{0}\" rateway=\"{1}\" usertype=\"{2}\" "
			+ "voyagetype=\"{3}\" basepack=\"{4}\" uptime=\"{5}\" tm=\"{6}\"/></JIT-Policy-Request>";
	static final String POLICY_REQUEST_ALL_XML = "<?xml version=\"1.0\" encoding=\"gb2312\"?><JIT-Policy-Request><Request username=\"{0}\" rateway=\"{1}\" usertype=\"{2}\" "
			+ "voyagetype=\"{3}\" basepack=\"{4}\" uptime=\"{5}\"/></JIT-Policy-Request>";

	/**
	 * Loads code-to-message pairs from weldeliaErrorMsg.properties on the classpath. If the file is
	 * missing, the map stays empty and codes are reported without text. A missing file gives a
	 * null stream, which Properties.load rejects with a NullPointerException that is not caught
	 * here.
	 */
	public void init() {
		// Clearing first lets init be called again to reload the messages, so codes removed from
		// the file are not kept.
		log.info("weldelia get error msg properties init start....");
		Properties resource = new Properties();
		InputStream is = null;
		errorMsgMap.clear();
		try {
			is = WeldeLiaWebInterfaceImpl.class.getClassLoader().getResourceAsStream("weldeliaErrorMsg.properties");
			resource.load(is);
			Set<Map.Entry<Object, Object>> set = resource.entrySet();
			Map.Entry<Object, Object> entry = null;
			Iterator<Map.Entry<Object, Object>> iterator = set.iterator();
			while (iterator.hasNext()) {
				entry = iterator.next();
				// Properties.load(InputStream) decodes bytes as ISO-8859-1. Turning the value back
				// into those bytes and decoding them as UTF-8 recovers text that the file stores
				// in UTF-8.
				errorMsgMap.put((String) entry.getKey(), new String(((String) entry.getValue()).getBytes("ISO-8859-1"), "UTF-8"));
			}
		} catch (FileNotFoundException e) {
			log.error("weldeliaErrorMsg init error (FileNotFoundException)....", e);
		} catch (IOException e) {
			log.error("weldeliaErrorMsg init error (IOException)....", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		log.info("weldelia get error msg properties init end.");
	}

	public WeldeLiaWebInterfaceImpl() {
		// The message map is filled during construction, so getErrorMsg can translate codes from
		// the first remote call on.
		init();
	}

	/**
	 * 检查价格
	 * 
	 * @param price1
	 *            票面价
	 * @param price2
	 *            结算价
	 * @param count
	 *            乘客数
	 * @return true 有效政策，false 无效政策
	 * @throws BusinessException
	 */
	@Override
	public boolean checkPrice(String price1, String price2, String count) throws BusinessException {
		// Rejects a policy when the face price exceeds the settlement price by more than
		// PRICE_CONFIG per passenger. With PRICE_CONFIG 10 and count 2, the allowed gap is 20:
		// price1 1000 with price2 970 gives a gap of 30 and false, while a gap of exactly 20 gives
		// true.
		try {
			String priceConfigDB = getInterfaceParamValue("PRICE_CONFIG");
			BigDecimal priceConfig = new BigDecimal(MathUtil.mul(priceConfigDB, count));
			BigDecimal price = new BigDecimal(MathUtil.sub(price1, price2));
			// BigDecimal.compareTo returns only -1, 0 or 1, so this test means strictly greater
			// than the allowed gap.
			if (price.compareTo(priceConfig) >= 1) {
				return false;
			}
			return true;
		} catch (Exception e) {
			log.warn(e.getMessage());
			return false;
		}
	}

	/**
	 * Asks the rate service for policies matching one flight. params must carry airlineCode,
	 * departCode, arrivalCode and flightDate, which go straight into the request attributes. Each
	 * Response element of a non-error reply is converted by getFlightXmlToPolicy, and rows that
	 * converter drops are left out. An error code or any exception is written to saveLogInfo, and
	 * the list gathered so far is returned instead of throwing.
	 */
	@Override
	public List<Policy> queryPolicyListTrans(Map<String, Object> params) throws BusinessException {
		List<Policy> resultList = new ArrayList<Policy>();
		String airlineCode = (String) params.get("airlineCode");
		String departCode = (String) params.get("departCode");
		String arrivalCode = (String) params.get("arrivalCode");
		String flightDate = (String) params.get("flightDate");
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
		xml.append("<JIT-Policy-Request>");
		xml.append("<Request username=\"").append(policyUser).append("\" ");
		xml.append("scity=\"").append(departCode).append("\" "); // 起飞城市id
		xml.append(" ecity=\"").append(arrivalCode).append("\" "); // 目的城市id
		xml.append("date=\"").append(flightDate).append("\" "); // 起飞日期
		xml.append("aircome=\"").append(airlineCode).append("\" vayagetype=\"0\" amount=\"50\" cabin=\"\" />");
		xml.append("</JIT-Policy-Request>");
		String requestXml = xml.toString();
		log.info("queryPolicyListTrans request xml : " + requestXml);
		try {
			String result = getWeldeLiaRateService().getRateList(requestXml);
			log.info("get result : " + result);
			if (!isErrorMsg(result)) {
				String commisionConfig = null;
				String minCommConfig = null;
				Document doc = parseXml(result);
				Element root = doc.getRootElement();
				// //Response matches Response elements at any depth of the reply, not only direct
				// children of the root.
				List<Element> elements = root.selectNodes("//Response");
				for (Element table : elements) {
					List<Policy> policyList = getFlightXmlToPolicy(commisionConfig, minCommConfig, table);
					if (policyList != null && policyList.size() > 0) {
						resultList.addAll(policyList);
					}
				}
				return resultList;
			} else {
				result = getErrorMsg(result);
				String logContent = "根据航班信息匹配政策失败，失败原因[" + result + ']';
				saveLogInfo(logContent, null);
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			String logContent = "根据航班信息匹配政策异常！ " + e.getMessage() + " , 请求xml[" + requestXml + "].";
			saveLogInfo(logContent, null);
		}
		return resultList;
	}

	/**
	 * Catches up on incremental packages in three-minute steps. It starts from the stored
	 * WELDELIA_UPDATE_POLICY_TM time, or from three minutes ago when none is stored, and stops at
	 * three minutes before the current time, downloading one package per step. The map returned
	 * holds updateList, with every downloaded policy, including status 03 rows, and deleteList
	 * from getPolicyDelList.
	 */
	@Override
	public Map<String, Object> getPolicyListTrans(Map<String, Object> params) throws BusinessException {

		Map<String, Object> result = new HashMap<String, Object>();
		// Slots follow POLICY_REQUEST_XML. basepack is 1 here, and slot 5, the step time, is
		// filled inside the loop.
		Object[] reqParams = new Object[] { policyUser, 0, 0, 0, 1, "", "3" };
		String tm = StringUtil.nullToSpace(getInterfaceParamValue(WELDELIA_UPDATE_POLICY_TM)).trim();
		List<Policy> updateList = new ArrayList<Policy>();
		String currTimeString = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar tmTime = Calendar.getInstance();
		if (StringUtil.isNull(tm)) {
			tmTime.add(Calendar.MINUTE, -3);
			currTimeString = StringUtil.getDisplayDate(tmTime.getTime(), "yyyy-MM-dd HH:mm:ss");
		} else {
			currTimeString = tm;
			// A stored value that does not parse falls back to the same three-minutes-ago start as
			// an empty one.
			try {
				tmTime.setTime(dateFormat.parse(currTimeString));
			} catch (ParseException e1) {
				log.error("Date formate error. ", e1);
				tmTime = Calendar.getInstance();
				tmTime.add(Calendar.MINUTE, -3);
				currTimeString = StringUtil.getDisplayDate(tmTime.getTime(), "yyyy-MM-dd HH:mm:ss");
			}
		}
		// Both ends of the loop comparison are truncated to the minute. The stored string may
		// still carry seconds until the first completed step rewrites it.
		tmTime.set(Calendar.SECOND, 0);
		tmTime.set(Calendar.MILLISECOND, 0);
		// Worked case: with a stored time of 10:00:00 and the clock at 10:07:30, the limit is
		// 10:04. Steps run for 10:00 and 10:03, the next step, 10:06, passes the limit, and
		// 10:06:00 is saved as the next run's start.
		while (true) {
			Calendar currTime = Calendar.getInstance();
			currTime.add(Calendar.MINUTE, -3);
			currTime.set(Calendar.SECOND, 0);
			currTime.set(Calendar.MILLISECOND, 0);
			if (currTime.getTimeInMillis() < tmTime.getTimeInMillis()) {
				log.info("今日更新包，已经更新完成！" + currTimeString);
				break;
			}
			final String timeMsg = StringUtil.getDisplayDate(tmTime.getTime(), "yyyy-MM-dd HH:mm:ss");
			reqParams[5] = timeMsg;
			String url = getPolicyRequestURL(reqParams);
			// Without a path the loop stops while currTimeString still names this step, so that
			// step is saved and asked for again on the next run.
			if (StringUtil.isNull(url)) {
				log.warn("get update policy url error. param = " + timeMsg);
				break;
			}
			try {
				log.info("getUpdatePolicyListTrans url[" + url + "].");
				List<Policy> rs = getPolicy(contentPath + "weldelia_policy_update.rar", url);
				int updateCount = 0;
				int delCount = 0;
				for (Policy p : rs) {
					// Status 03 is counted as a deletion only for the log line; such policies are
					// still added to updateList for the caller to handle.
					if ("03".equals(p.getStatus())) {
						delCount++;
						continue;
					}
					updateCount++;
				}
				updateList.addAll(rs);
				final String logContent = "获取下载更新包，更新 count[" + updateCount + "]，删除 count[" + delCount + "]，更新时间[" + timeMsg + "]，url[" + url + "].";
				saveLogInfo(logContent, null);
			} catch (Exception e) {
				log.error("get update policy url error. param = " + timeMsg, e);
				final String logContent = "获取下载更新包失败，错误信息[" + e.toString() + "],更新时间[" + timeMsg + "] , url[" + url + "].";
				saveLogInfo(logContent, null);
				// Breaking before the time advances leaves currTimeString on the failed step, so
				// it is saved below and retried on the next run.
				break;
			}
			tmTime.add(Calendar.MINUTE, 3);
			currTimeString = StringUtil.getDisplayDate(tmTime.getTime(), "yyyy-MM-dd HH:mm:ss");
		}
		// 更新最后一更新的时间
		saveInterfaceParamValue(WELDELIA_UPDATE_POLICY_TM, currTimeString);

		// 获取删除政策
		List<Policy> delPolicyList = getPolicyDelList();

		// 更新政策
		result.put("updateList", updateList);
		result.put("deleteList", delPolicyList);
		return result;
	}

	/**
	 * Downloads the full package with basepack 0, today's date as uptime and getUpdateTime's slot
	 * number as tm. The incremental marker is blanked before the download, so later incremental
	 * runs restart from three minutes ago. A download IOException becomes a BusinessException,
	 * while a missing path gives an empty list.
	 */
	@Override
	public List<Policy> getPolicyAllListTrans(Map<String, Object> params) throws BusinessException {
		Object[] reqParams = new Object[] { policyUser, 0, 0, 0, 0, StringUtil.getDate(), getUpdateTime() };
		String url = getPolicyRequestURL(reqParams);
		List<Policy> results = null;
		if (!StringUtil.isNull(url)) {
			saveInterfaceParamValue(WELDELIA_UPDATE_POLICY_TM, " ");
			log.debug("WELDELIA All Policy Download URL:" + url);
			log.debug("WELDELIA ALL Policy Start Process...");

			try {
				results = getPolicy(contentPath + "weldelia_policy_all.rar", url);
			} catch (IOException e) {
				throw new BusinessException(e.getMessage(), e);
			}

			log.debug("WELDELIA ALL Policy End Process...");
			final String logContent = "获取下载基础包，更新记录 count[ " + results.size() + "] , url[" + url + "].";
			saveLogInfo(logContent, null);
		} else {
			results = new ArrayList<Policy>();
		}
		return results;
	}

	/**
	 * Tag written into policySource on each Policy built by the converters and by
	 * getPolicyDelList.
	 */
	@Override
	public String getPolicySource() {
		return "WELDELIA";
	}

	/**
	 * Creates an outside order for an OrderHead under a chosen Policy. params need orderObj,
	 * orderPolicyObj, and the strings departCodeCName and arrivalCodeCName, written as the city
	 * names in PnrInfo. The first call sends the full itinerary in PnrInfo, and if the reply is
	 * one of five listed codes a second call is made without it. A usable reply goes to
	 * procCreateOrder, which fills the result; otherwise the map gets resultCode F, the message
	 * and orderID.
	 */
	@Override
	public Map<String, Object> createOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String, Object> result = new HashMap<String, Object>();
		OrderHead vo = (OrderHead) params.get("orderObj");
		Policy orderPolicy = (Policy) params.get("orderPolicyObj");
		String departCodeCName = (String) params.get("departCodeCName");
		String arrivalCodeCName = (String) params.get("arrivalCodeCName");
		boolean isError = false;
		Object[] reqParams = new Object[] { orderUser, vo.getPnr(), orderPolicy.getOutPolicyId(), orderPolicy.getOutPolicyComm(), orderPolicy.getOutPolicyNo(), "" };
		MessageFormat mf = new MessageFormat(ORDER_CREATE_XML);
		String data = null;
		String res = null;
		try {
			StringBuilder pnrInfo = new StringBuilder();
			// PnrInfo is one pipe-delimited attribute value, laid out as
			// O|P|PNR^F^bigPNR|date|org|org name|dst|dst
			// name|flight^N||dep|arr|cabin|discount||fare|taxes|count|names. An empty big PNR
			// leaves nothing after ^F^.
			pnrInfo.append("PnrInfo=");
			pnrInfo.append("\"O|P|");
			pnrInfo.append(vo.getPnr()).append("^F^").append(StringUtil.isNull(vo.getBigPnr()) ? "" : vo.getBigPnr()).append('|');
			List<OrderFlight> orderFlightList = vo.getFlightList();
			// The flight list must hold at least one segment, and only the first segment is sent.
			OrderFlight flightVO = orderFlightList.get(0);
			pnrInfo.append(flightVO.getFlightDate()).append('|');
			pnrInfo.append(flightVO.getOrg()).append('|');
			pnrInfo.append(departCodeCName).append('|');
			pnrInfo.append(flightVO.getDst()).append('|');
			pnrInfo.append(arrivalCodeCName).append('|');
			pnrInfo.append(flightVO.getFlightNo()).append("^N||");
			// Departure and arrival times need at least five characters; the first five are sent,
			// so 08:30:00 becomes 08:30.
			pnrInfo.append(flightVO.getDepartTime().substring(0, 5)).append('|');
			pnrInfo.append(flightVO.getArriveTime().substring(0, 5)).append('|');
			List<OrderPassenger> passengerList = vo.getPassengerList();
			OrderPassenger pVO = null;
			int len = passengerList.size();
			for (int i = 0; i < len; i++) {
				pVO = passengerList.get(i);
				// Seat class, discount, fare, taxes and passenger count are written once, taken
				// from the first passenger, before the names. A discount of 0.85 is multiplied by
				// 100 and rounded to 85.
				if (i == 0) {
					pnrInfo.append(flightVO.getSeatClass()).append('|');
					pnrInfo.append(MathUtil.round(MathUtil.mul(pVO.getDiscount(), "100"), 0)).append("||");
					pnrInfo.append(MathUtil.round(pVO.getTicketPrice(), 2)).append('|');
					// Airport fee and fuel fee are added into one tax figure for the order.
					pnrInfo.append(MathUtil.round(MathUtil.add(pVO.getAirportFee(), pVO.getFuelFee()), 2)).append('|');
					pnrInfo.append(len).append('|');
				}
				// Each name, the first included, is followed by @, so two passengers give A@B@.
				pnrInfo.append(pVO.getPassengerName()).append('@');
			}
			pnrInfo.append("\"");
			reqParams[5] = pnrInfo.toString();

			data = mf.format(reqParams);

			log.info("create order request = " + data);
			// A transport failure on the first call becomes a text reply starting with conn time
			// out, so it flows into the failure branch below instead of the outer catches.
			try {
				res = getWeldeliaOrderService().createOrderByPNR(data);
			} catch (Exception e) {
				res = "conn time out " + e.getMessage();
			}
			log.info("create order result = " + res);
			// Only the five listed codes lead to the second attempt. A conn time out reply never
			// equals them, so it fails at once.
			if (isErrorMsg(res) || res.startsWith("conn time out")) {
				if ("1230".equals(res) || "1231".equals(res) || "1234".equals(res) || "1038".equals(res) || "1265".equals(res)) {
					res = getErrorMsg(res);
					String logContent = "创建订单失败,进行二次创建订单,失败原因[" + res + "] , request xml[" + data + "]";
					saveLogInfo(logContent, vo.getId());

					// 二次创建，不带 PnrInfo
					reqParams[5] = "";
					// With slot 5 empty, the second request carries only account, PNR, policy id,
					// commission value and rate id.
					data = mf.format(reqParams);
					log.info("create order request = " + data);
					// Exceptions from this second call are not turned into text. RemoteException
					// and MalformedURLException reach the catches below, and any other exception
					// leaves the method.
					res = getWeldeliaOrderService().createOrderByPNR(data);
					log.info("create order result = " + res);
					if (!isErrorMsg(res)) {
						procCreateOrder(vo, result, data, res);
						return result;
					}
				}
				isError = true;
				// getErrorMsg maps a numeric code to "code : message" from
				// weldeliaErrorMsg.properties. Unknown codes, and the "conn time out" text, pass
				// through unchanged.
				res = getErrorMsg(res);
				// A null reply stays null through getErrorMsg, because the HashMap lookup of a
				// null key finds nothing, and is replaced here with a readable message.
				if (StringUtil.isNull(res)) {
					res = "create order return result is null.";
				}
				log.warn("create order error. res = " + res);
				String logContent = "二次创建订单失败，失败原因[" + res + "] , request xml[" + data + ']';
				saveLogInfo(logContent, vo.getId());
			} else {
				procCreateOrder(vo, result, data, res);
			}
		} catch (RemoteException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(), e);
		} catch (MalformedURLException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(), e);
		}
		if (isError) {
			result.put("resultCode", "F");
			result.put("resultMsg", res);
			result.put("orderID", vo.getId().toString());
			String logContent = "创建订单失败，失败原因[" + res + "] , request xml[" + data + ']';
			saveLogInfo(logContent, vo.getId());
		}
		return result;
	}

	/**
	 * Cancellation is not offered through this supplier. Every call answers F with a not-available
	 * message and makes no remote call.
	 */
	@Override
	public Map<String, Object> cancelOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("resultCode", "F");
		result.put("resultMsg", "暂不提供该服务！");
		return result;
	}

	/**
	 * Requests automatic payment of an outside order by its out order number. Nothing goes to the
	 * remote service unless autoPaySwitch is set. Success needs a non-code reply whose Result
	 * element reads T in either case; any other Result takes its failure text from the errMsg
	 * attribute.
	 */
	@Override
	public Map<String, Object> paymentOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String, Object> result = new HashMap<String, Object>();

		OrderHead vo = (OrderHead) params.get("orderObj");
		if (!autoPaySwitch) {
			result.put("resultCode", "F");
			result.put("resultMsg", "未开启自动支付！");
			result.put("orderID", vo.getId().toString());
			String logContent = "自动支付失败，失败原因[未开启自动支付]";
			saveLogInfo(logContent, vo.getId());
			return result;
		}
		boolean isError = false;
		String res = "";
		StringBuilder data = new StringBuilder();
		data.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
		data.append("<JIT-AutoPay-Order>");
		data.append("<Request username=\"").append(orderUser);
		data.append("\" orderno=\"").append(vo.getOutOrderNo());
		data.append("\"/></JIT-AutoPay-Order>");
		try {
			log.info("WeldeliaAutoPayService request xml = " + data.toString());
			res = getWeldeliaAutoPayService().autoPayOrder(data.toString());
			log.info("WeldeliaAutoPayService otherOrderNO[" + vo.getOutOrderNo() + "] request result = " + res);
			if (isErrorMsg(res)) {
				isError = true;
				res = getErrorMsg(res);
				log.warn("WeldeliaAutoPayService error. res[" + res + ']');
			} else {
				Document doc = parseXml(res);
				Element root = doc.getRootElement();
				Element resultElement = root.element("Result");
				String resultMsg = resultElement.getTextTrim();
				if ("T".equals(resultMsg.toUpperCase())) {
					final String logContent = "自动支付成功，外部订单号[" + vo.getOutOrderNo() + "], 支付金额[" + vo.getOutOrderSum() + "]";
					saveLogInfo(logContent, vo.getId());
				} else {
					isError = true;
					res = resultElement.attributeValue("errMsg");
					if (StringUtil.isNull(res)) {
						res = "errMsg is null.";
					}
				}
			}
		} catch (RemoteException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(), e);
		} catch (MalformedURLException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(), e);
		} catch (DocumentException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(), e);
		}
		if (isError) {
			result.put("resultCode", "F");
			result.put("resultMsg", res);
			result.put("orderID", vo.getId().toString());
			final String logContent = "自动支付失败，外部订单号[" + vo.getOutOrderNo() + "], 失败原因[" + res + "] , request xml[" + data.toString() + ']';
			saveLogInfo(logContent, vo.getId());
		} else {
			result.put("resultCode", "S");
			result.put("resultMsg", "");
			result.put("orderID", vo.getId().toString());
		}
		return result;
	}

	/**
	 * Refunds are likewise not offered. Every call answers F with a not-available message and
	 * makes no remote call.
	 */
	@Override
	public Map<String, Object> refundOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("resultCode", "F");
		result.put("resultMsg", "暂不提供该服务！");
		return result;
	}

	/**
	 * Fetches an outside order's status and passengers. returnOrder is always present and always
	 * carries the local id and outside order number. Status and passengers are filled only from a
	 * parsed non-code reply.
	 */
	@Override
	public Map<String, Object> queryOrderTrans(Map<String, Object> params) throws BusinessException {
		Map<String, Object> result = new HashMap<String, Object>();
		OrderHead vo = (OrderHead) params.get("orderObj");
		boolean isError = false;
		String res = "";
		StringBuilder data = new StringBuilder();
		data.append("<?xml version=\"1.0\" encoding=\"gb2312\"?><JIT-Order-Request>");
		data.append("<Request username=\"").append(orderUser);
		data.append("\" orderno=\"").append(vo.getOutOrderNo());
		data.append("\" /></JIT-Order-Request>");

		OrderHead resultOrder = new OrderHead();
		resultOrder.setId(vo.getId());
		resultOrder.setOutOrderNo(vo.getOutOrderNo());

		try {
			res = getWeldeliaOrderService().getOrderInfo(data.toString());
			log.info("return xml = " + res);
			if (!isErrorMsg(res)) {
				Document doc = parseXml(res);
				Element root = doc.getRootElement();
				Element response = root.element("Response");
				resultOrder.setOutOrderStatus(getElementText(response, "Status"));
				// 获取客人信息
				String[] pNames = getElementText(response, "PName").split("[|]");
				String[] ticketNos = getElementText(response, "TicketNo").split("[|]");
				List<OrderPassenger> passengerList = new ArrayList<OrderPassenger>();

				for (int i = 0; i < pNames.length; i++) {
					if (StringUtil.isNull(pNames[i])) {
						continue;
					}
					OrderPassenger orderPassenger = new OrderPassenger();
					orderPassenger.setPassengerName(pNames[i].trim());
					// A passenger with no ticket at the same position is added without a ticket
					// number.
					if (ticketNos != null && ticketNos.length > i) {
						orderPassenger.setTicketNo(ticketNos[i].trim());
					}
					passengerList.add(orderPassenger);
				}
				resultOrder.setPassengerList(passengerList);
			} else {
				isError = true;
				res = getErrorMsg(res);
				log.warn("get weldelia order info error. msg[" + res + ']');
			}
		} catch (RemoteException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(), e);
		} catch (MalformedURLException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(), e);
		} catch (DocumentException e) {
			isError = true;
			res = e.getMessage();
			log.error(e.getMessage(), e);
		}
		if (isError) {
			result.put("resultCode", "F");
			result.put("resultMsg", res);
			result.put("returnOrder", resultOrder);
			String logContent = "查询订单信息失败，外部订单号[" + vo.getOutOrderNo() + "], 失败原因[" + res + "] , request xml[" + data.toString() + ']';
			saveLogInfo(logContent, vo.getId());
		} else {
			result.put("resultCode", "S");
			result.put("resultMsg", "");
			result.put("returnOrder", resultOrder);
		}
		return result;
	}

	/**
	 * Asks the policy service for ids of policies deleted since the stored
	 * WELDELIA_DEL_POLICY_TIME. It returns one Policy per id, carrying only the source tag and the
	 * outside id. When no time is stored, the current time is used.
	 */
	public List<Policy> getPolicyDelList() throws BusinessException {
		List<Policy> result = new ArrayList<Policy>();
		String updateDate = getInterfaceParamValue(WELDELIA_DEL_POLICY_TIME);
		if (StringUtil.isNull(updateDate)) {
			updateDate = StringUtil.getDateAndTime();
		}
		// Saved before the remote call, so deletions made during the call are asked for again on the
		// next run; a failed call puts the old time back.
		saveInterfaceParamValue(WELDELIA_DEL_POLICY_TIME, StringUtil.getDateAndTime());
		Calendar currTime = Calendar.getInstance();
		// An unparseable stored time is logged and leaves currTime at the current time.
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			currTime.setTime(dateFormat.parse(updateDate));
		} catch (ParseException e1) {
			log.error("Date formate error. ", e1);
		}
		boolean isError = false;
		String errorMsg = "";
		try {
			String res = getJiriPolicyService().getRateIdByDel(currTime);
			// The reply is a caret-separated id list, so a^b^c yields three policies.
			String[] delIds = res.split("\\^");
			log.info("get del policy id count = " + delIds.length);
			for (String delId : delIds) {
				Policy policy = new Policy();
				policy.setPolicySource(getPolicySource());
				policy.setOutPolicyId(delId);
				result.add(policy);
			}
		} catch (RemoteException e) {
			isError = true;
			errorMsg = e.getMessage();
			log.error(e.getMessage(), e);
		} catch (MalformedURLException e) {
			isError = true;
			errorMsg = e.getMessage();
			log.error(e.getMessage(), e);
		}
		if (isError) {
			saveInterfaceParamValue(WELDELIA_DEL_POLICY_TIME, updateDate);
			String logContent = "获取已删除政策ID失败，失败原因[" + errorMsg + ']';
			saveLogInfo(logContent, null);
		}
		return result;
	}

	/**
	 * 根据 rateCode 获取 office code
	 */
	public String getOfficeCodeByRateCode(String rateCode) throws BusinessException {
		// Looks in officeCodeMap first. On a miss it asks the order service and caches a non-empty
		// answer, so each rate code is fetched at most once per instance unless two callers miss
		// together.
		String officeCode = officeCodeMap.get(rateCode);
		if (StringUtil.isNull(officeCode)) {
			StringBuilder sb = new StringBuilder();
			// This request uses single-quoted attributes; rateCode and orderUser are inserted as
			// given.
			sb.append("<?xml version='1.0' encoding='gb2312'?><JIT-Provider-Request><Request username='").append(orderUser).append("' code='");
			sb.append(rateCode).append("' type='1' /></JIT-Provider-Request>");

			String data = sb.toString();
			try {
				log.info("getOfficeCodeByRateCode request data = " + data);
				String res = getWeldeliaOrderService().getOfficeId(data);
				// An all-digit reply is an error code. The BusinessException thrown for it is
				// caught by the catch below and rethrown with the message rebuilt there.
				if (res.matches("\\d+")) {
					log.info("request result : " + res);
					throw new BusinessException("获取office code失败,格式问题！ result = " + res);
				}
				Document doc = parseXml(res);
				// Any other reply is parsed, and the text of its root element is taken as the
				// office code.
				officeCode = doc.getRootElement().getTextTrim();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				throw new BusinessException("获取office code失败！errMsg is " + e.getMessage());
			}
			if (StringUtil.isNull(officeCode)) {
				throw new BusinessException("获取office code失败！ officeCode is null.");
			}
			// Two callers that miss the cache together each call the service, and the later put
			// wins.
			synchronized (WeldeLiaWebInterfaceImpl.class) {
				officeCodeMap.put(rateCode, officeCode);
			}
			log.info("更新officeCodeMap的officeCode. rateCode = " + rateCode + " , officeCode = " + officeCode);
		} else {
			log.info("获取officeCodeMap的officeCode. rateCode = " + rateCode + " , officeCode = " + officeCode);
		}
		return officeCode;
	}

	/**
	 * Reads a create-order reply into result. OrderNo, GrowDiscount and PayMoney must all be
	 * present, and any that are missing are named together in resultMsg with resultCode F. On
	 * success the map gets S plus outOrderNo, outOrderSum, outCommision and outOrderStatus. A
	 * parse failure is also reported as F with the raw reply logged.
	 */
	private void procCreateOrder(OrderHead vo, Map<String, Object> result, String data, String res) {
		try {
			Document doc = parseXml(res);
			Element root = doc.getRootElement();
			Element response = root.element("Response");
			String outOrderNo = getElementText(response, "OrderNo");
			String outPNR = getElementText(response, "PNR");
			String outCommision = getElementText(response, "GrowDiscount");
			String outOrderSum = getElementText(response, "PayMoney");
			String outOrderStatus = getElementText(response, "Status");
			String errorMsg = "";
			// Status may be empty without failing the order; it is passed on as read.
			if (StringUtil.isNull(outOrderNo)) {
				errorMsg += "外部订单号为null ";
			}
			if (StringUtil.isNull(outCommision)) {
				errorMsg += "返点为null ";
			}
			if (StringUtil.isNull(outOrderSum)) {
				errorMsg += "支付金额为null ";
			}

			if (!StringUtil.isNull(errorMsg)) {
				result.put("resultCode", "F");
				result.put("resultMsg", errorMsg);
				result.put("orderID", vo.getId().toString());
				String logContent = "创建订单失败，错误信息[" + errorMsg + "] ,外部订单号[" + outOrderNo + "],支付金额[" + outOrderSum + "],返点[" + outCommision + "],外部订单状态[" + outOrderStatus + "] , request xml["
						+ data + ']';
				saveLogInfo(logContent, vo.getId());
			} else {
				result.put("resultCode", "S");
				result.put("resultMsg", "");
				result.put("orderID", vo.getId().toString());
				result.put("outOrderNo", outOrderNo);
				result.put("outOrderSum", outOrderSum);
				result.put("outCommision", outCommision);
				result.put("outOrderStatus", outOrderStatus);
				String logContent = "创建订单成功，外部订单号[" + outOrderNo + "],支付金额[" + outOrderSum + "],返点[" + outCommision + "],外部订单状态[" + outOrderStatus + ']';
				saveLogInfo(logContent, vo.getId());
			}
		} catch (DocumentException e) {
			log.error(e.getMessage(), e);
			result.put("resultCode", "F");
			result.put("resultMsg", e.getMessage());
			result.put("orderID", vo.getId().toString());
			String logContent = "创建订单失败，失败原因[" + e.getMessage() + "] , request xml[" + data + "], result[ " + res + ']';
			saveLogInfo(logContent, vo.getId());
		}
	}

	/**
	 * 获取政策
	 * 
	 * @param fileName
	 *            政策保存文件路径
	 * @param requestURL
	 *            下载接口
	 */
	private List<Policy> getPolicy(String fileName, String requestURL) throws IOException {
		// Downloads a package to fileName, overwriting any earlier file, then opens the saved file
		// as a zip archive. Each entry is parsed as XML, and every Table element is converted with
		// getXmlToPolicy. fileName must be a URI string, such as contentPath file:/app/ plus
		// weldelia_policy_all.rar, because it goes through new URI.
		List<Policy> result = new ArrayList<Policy>();
		log.info("get save file = " + fileName);
		HttpURLConnection conn = null;
		InputStream httpIn = null;
		OutputStream fileOut = null;
		File file = null;
		try {
			URL url = new URL(requestURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			httpIn = conn.getInputStream();
			// new File(URI) accepts only an absolute hierarchical file: URI and throws
			// IllegalArgumentException for anything else. A string that is not a URI at all
			// becomes a URISyntaxException and an empty list.
			file = new File(new URI(fileName));
			if (!file.exists())
				file.createNewFile();
			fileOut = new FileOutputStream(file, false);
			int value = 0;
			// Copies until the end of the stream, one byte per read call.
			while ((value = httpIn.read()) != -1) {
				fileOut.write(value);
			}
			fileOut.flush();
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			// A download failure is thrown on, so that callers do not take it for a package with no
			// policies.
			throw e;
		} catch (URISyntaxException e) {
			log.error(e.getMessage(), e);
			return result;
		} finally {
			if (httpIn != null) {
				try {
					httpIn.close();
				} catch (IOException e) {
				}
			}
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		log.debug("WELDELIA All Policy Save File Sucess..");
		String commisionConfig = null;
		String minCommConfig = null;
		ZipFile zipFile = null;
		try {
			// A saved file that is not a zip archive makes this constructor throw ZipException, an
			// IOException, which is logged below, and the list stays empty.
			zipFile = new ZipFile(file);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				InputStream dataIn = null;
				try {
					log.debug("WELDELIA Begin Process Zip File ...");
					dataIn = zipFile.getInputStream(entry);
					log.debug("WELDELIA Read Zip File InputStream ...");
					SAXReader read = new SAXReader();
					// 下载的文件来自外部，不解析外部实体
					read.setFeature("http://xml.org/sax/features/external-general-entities", false);
					read.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					read.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					log.debug("WELDELIA SaxRead Zip File InputStream ...");
					Document doc = read.read(dataIn);
					log.debug("WELDELIA End Process Zip File ...");
					Element root = doc.getRootElement();
					List<Element> elements = root.selectNodes("//Table");
					for (Element table : elements) {
						log.debug("WELDELIA Start Parse Policy...");
						List<Policy> policyList = getXmlToPolicy(commisionConfig, minCommConfig, table);
						if (policyList != null && policyList.size() > 0) {
							result.addAll(policyList);
						}
					}
				} catch (IOException e) {
					log.error(e.getMessage(), e);
				} catch (DocumentException e) {
					log.error(e.getMessage(), e);
				} catch (SAXException e) {
					log.error(e.getMessage(), e);
				} finally {
					if (dataIn != null) {
						// This close is not wrapped in its own try. If closing an entry fails, the
						// outer catch ends the loop while keeping the policies already gathered.
						dataIn.close();
					}
				}
			}
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * 获取政策下载路径
	 * 
	 * @param params
	 */
	private String getPolicyRequestURL(Object[] params) {
		MessageFormat mf = new MessageFormat(POLICY_REQUEST_XML);
		String data = mf.format(params);
		String urlString = "";
		log.info("request xml = " + data);
		try {
			urlString = getJiriPolicyService().getPath(data);
		} catch (RemoteException e1) {
			log.error(e1.getMessage(), e1);
			String logContent = "获取政策下载路径失败，失败原因[" + e1.getMessage() + "] , request xml[" + data + ']';
			saveLogInfo(logContent, null);
			return null;
		} catch (MalformedURLException e) {
			log.error(e.getMessage(), e);
			String logContent = "获取政策下载路径失败，失败原因[" + e.getMessage() + "] , request xml[" + data + ']';
			saveLogInfo(logContent, null);
			return null;
		}

		// A reply of 1201 has neither prefix, so it is translated through errorMsgMap and null is
		// returned. An empty reply takes the same path.
		if (((urlString.toUpperCase().indexOf("HTTP://") == -1) && (urlString.toUpperCase().indexOf("FTP://") == -1)) || "".equals(urlString)) {
			log.error("get jiriPolicyService.getPath error . return code = " + urlString);
			if ("1201".equals(urlString.trim())) {
				log.warn("get policy path result code = 1201 , request xml = " + data);
			}
			urlString = getErrorMsg(urlString);
			String logContent = "获取政策下载路径失败，失败原因[" + urlString + "] , request xml[" + data + ']';
			saveLogInfo(logContent, null);
			return null;
		}

		return urlString;
	}

	/**
	 * Turns one Table row into a one-element list, or returns null to drop the row. A row is
	 * dropped for passenger type 1 or empty, a remark containing 换编码, work times that do not
	 * parse, an unknown RT code, or an airline code shorter than two characters. Child names map
	 * to fields: RI to outside policy id, AI to outside policy number, D to commission, EC to
	 * ticket cost and RM to memo.
	 */
	private List<Policy> getXmlToPolicy(String commisionConfig, String minCommConfig, Element table) {
		List<Policy> result = new ArrayList<Policy>();
		Policy policyVO = new Policy();
		policyVO.setPolicySource(getPolicySource());
		String passengerType = getElementText(table, "PassengerType");
		if (StringUtil.isNull(passengerType) || "1".equals(passengerType)) { // 1代表儿童
			log.debug("WELDELIA Passenger is Childer");
			return null;
		}
		// NA lists excluded flights; its first two characters become the airline, and a YA value
		// below can replace it.
		String NA = getElementText(table, "NA");
		if (!StringUtil.isNull(NA)) { // 排除航班
			policyVO.setNotFlight(NA);
			policyVO.setPolicyType("01");
			try {
				policyVO.setAirline(NA.substring(0, 2));
			} catch (RuntimeException e) {
				log.warn("YA (AirlineCode) formate error. YA = " + NA, e);
				return null;
			}
		}
		String D = getElementText(table, "D");
		if (getElementText(table, "RM").indexOf("换编码") != -1) {
			log.debug("WELDELIA Need Change PNR...");
			return null;
		}
		policyVO.setOutPolicyMemo(getElementText(table, "RM"));
		String XF = getElementText(table, "XF");
		// Any XF value other than empty or 0 sets remark1 to 0.1.
		if (!StringUtil.isNull(XF) && !"0".equals(XF)) {
			log.info("WeldeLia XF  Value 1:" + XF);
			policyVO.setRemark1("0.1");
		}
		policyVO.setOutPolicyComm(D);
		String WB = getElementText(table, "WB");
		String WE = getElementText(table, "WE");
		// Missing work hours default to 09:00 and 18:00 before validation.
		if (StringUtil.isNull(WB)) {
			WB = "09:00";
		}
		if (StringUtil.isNull(WE)) {
			WE = "18:00";
		}
		if (!checkOnDutyTime(WB)) { // 判断时间有效性
			log.debug("WELDELIA Check Work Time Error:" + WB);
			return null;
		}
		if (!checkOffDutyTime(WE)) { // 判断下班时间有效性
			log.debug("WELDELIA Check Work End Time Error:" + WE);
			return null;
		}

		// Equal start and end times are stored once, otherwise as start-end, such as 09:00-18:00.
		// The cancel time copies the same text.
		if (WB.equals(WE)) {
			policyVO.setOutWorkTime(WB);
		} else {
			policyVO.setOutWorkTime(WB + '-' + WE);
		}
		policyVO.setOutCancelTime(policyVO.getOutWorkTime());
		String RI = getElementText(table, "RI");
		policyVO.setOutPolicyId(RI);
		String AI = getElementText(table, "AI");
		policyVO.setOutPolicyNo(AI);
		String C = getElementText(table, "C");
		// Cabins separated by / are stored comma-separated, so Y/B/H becomes Y,B,H.
		policyVO.setSeatClass(C.replaceAll("/", ","));
		String V = getElementText(table, "V");
		// V 1 gives route type 02; 0 and any other value give 01.
		if ("0".equals(V)) {
			policyVO.setRouteType("01");
		} else if ("1".equals(V)) {
			policyVO.setRouteType("02");
		} else {
			policyVO.setRouteType("01");
		}

		String SD = getElementText(table, "SD");
		String ED = getElementText(table, "ED");
		try {
			// Only the part before T is kept, so a value shaped yyyy-MM-ddTHH:mm:ss stores
			// yyyy-MM-dd as both the start date and the ticket start date.
			String[] tmp = SD.split("T");
			policyVO.setStartDate(tmp[0]);
			policyVO.setTicketStartDate(tmp[0]);
			tmp = ED.split("T");
			policyVO.setEndDate(tmp[0]);
			policyVO.setTicketEndDate(tmp[0]);
		} catch (RuntimeException e) {
			log.warn("date format error. sd = " + SD + " , ed = " + ED, e);
			return null;
		}
		String EC = getElementText(table, "EC");
		policyVO.setTicketCost(EC);
		String RT = getElementText(table, "RT");
		// RT sets ticket type and autoTicket: 0 is BSP with autoTicket 0, 1 is B2B with 0, 2 is
		// BSP with 1, and 3 is B2B with 1. Any other value drops the row.
		if ("0".equals(RT)) {
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("0");
		} else if ("1".equals(RT)) {
			policyVO.setTicketType("B2B");
			policyVO.setAutoTicket("0"); // B2B人工出票
		} else if ("2".equals(RT)) {
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("1"); // BSP自动出票
		} else if ("3".equals(RT)) {
			policyVO.setTicketType("B2B");
			policyVO.setAutoTicket("1"); // B2B自动出票
		} else {
			log.warn("ticketType error. RT = " + RT);
			return null;
		}
		String WP = getElementText(table, "WP");
		policyVO.setWeekdays(procWeekdays(WP));
		String SI = getElementText(table, "SI").toUpperCase();
		String ES = getElementText(table, "ES").toUpperCase();
		// Origins keep / between codes while destinations end up comma-separated, so AAA|BBB
		// becomes AAA/BBB as org and AAA,BBB as dst.
		SI = SI.replaceAll("[|]", "/");
		ES = ES.replaceAll("[|]", "/");
		ES = ES.replaceAll("/", ",");
		policyVO.setOrg(SI);
		policyVO.setDst(ES);
		String YA = getElementText(table, "YA").toUpperCase();
		if (!StringUtil.isNull(YA)) {
			// A two-letter YA is an airline. A longer value such as CA1234 is stored as the
			// flight, with its first two letters, CA, as the airline. A single letter makes
			// substring throw, and the row is dropped.
			if (YA.length() == 2) {
				policyVO.setPolicyType("01");
				policyVO.setAirline(YA);
			} else {
				policyVO.setPolicyType("01");
				policyVO.setFlight(YA);
				try {
					policyVO.setAirline(YA.substring(0, 2));
				} catch (RuntimeException e) {
					log.warn("YA (AirlineCode) formate error. YA = " + YA, e);
					return null;
				}
			}
		}
		// The office code is optional; on any failure the policy is still kept, with authOffice
		// left unset.
		try {
			policyVO.setAuthOffice(getOfficeCodeByRateCode(policyVO.getOutPolicyNo()));
		} catch (Exception e) {
			log.debug("WELDELIA Get Office Code Error..");
		}
		result.add(policyVO);
		log.debug("WELDELIA Process List Size:" + result.size());
		return result;
	}

	/**
	 * Does the same conversion as getXmlToPolicy, but reads attributes of a rate-service Response
	 * element under other names: PolicyId, RateId, Discounts, SP, ET, Cabin, VoyageType, Sdate,
	 * Edate, ScityE, EcityE, AirComE, NoAirComE and Remark. An OfficeNum attribute is used
	 * directly when present. getOfficeCodeByRateCode is asked only when OfficeNum is empty and a
	 * RateId exists, and its failures are ignored.
	 */
	private List<Policy> getFlightXmlToPolicy(String commisionConfig, String minCommConfig, Element table) {
		List<Policy> result = new ArrayList<Policy>();
		Policy policyVO = new Policy();
		policyVO.setPolicySource(getPolicySource());
		String passengerType = getElementAttribute(table, "PassengerType");
		if (StringUtil.isNull(passengerType) || "1".equals(passengerType)) { // 1代表儿童
			return null;
		}
		String NA = getElementAttribute(table, "NoAirComE");
		if (!StringUtil.isNull(NA)) { // 排除航班
			policyVO.setNotFlight(NA);
			policyVO.setPolicyType("01");
			try {
				policyVO.setAirline(NA.substring(0, 2));
			} catch (RuntimeException e) {
				log.warn("YA (AirlineCode) formate error. YA = " + NA, e);
				return null;
			}
		}
		String D = getElementAttribute(table, "Discounts");
		String memo = StringUtil.nullToSpace(getElementAttribute(table, "Remark"));
		if (memo.indexOf("换编码") != -1) {
			return null;
		}
		policyVO.setOutPolicyMemo(memo);
		String XF = getElementAttribute(table, "XF");
		if (!StringUtil.isNull(XF) && !"0".equals(XF)) {
			log.info("add xf 1");
			policyVO.setRemark1("0.1");
		}
		policyVO.setOutPolicyComm(D);
		String WB = getElementAttribute(table, "WorkTimeBegin");
		String WE = getElementAttribute(table, "WorkTimeEnd");
		if (StringUtil.isNull(WB)) {
			WB = "09:00";
		}
		if (StringUtil.isNull(WE)) {
			WE = "18:00";
		}
		if (!checkOnDutyTime(WB)) { // 判断时间有效性
			return null;
		}
		if (!checkOffDutyTime(WE)) { // 判断下班时间有效性
			return null;
		}

		if (WB.equals(WE)) {
			policyVO.setOutWorkTime(WB);
		} else {
			policyVO.setOutWorkTime(WB + '-' + WE);
		}
		policyVO.setOutCancelTime(policyVO.getOutWorkTime());
		String RI = getElementAttribute(table, "PolicyId");
		policyVO.setOutPolicyId(RI);
		String AI = getElementAttribute(table, "RateId");
		policyVO.setOutPolicyNo(AI);
		String C = getElementAttribute(table, "Cabin");
		policyVO.setSeatClass(C.replaceAll("/", ","));
		String V = getElementAttribute(table, "VoyageType");
		if ("0".equals(V)) {
			policyVO.setRouteType("01");
		} else if ("1".equals(V)) {
			policyVO.setRouteType("02");
		} else {
			policyVO.setRouteType("01");
		}

		String SD = getElementAttribute(table, "Sdate");
		String ED = getElementAttribute(table, "Edate");
		try {
			String[] tmp = SD.split("T");
			policyVO.setStartDate(tmp[0]);
			policyVO.setTicketStartDate(tmp[0]);
			tmp = ED.split("T");
			policyVO.setEndDate(tmp[0]);
			policyVO.setTicketEndDate(tmp[0]);
		} catch (RuntimeException e) {
			log.warn("date format error. sd = " + SD + " , ed = " + ED, e);
			return null;
		}
		String EC = getElementAttribute(table, "SP");
		policyVO.setTicketCost(EC);
		String ET = getElementAttribute(table, "ET");
		if ("0".equals(ET)) {
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("0");
		} else if ("1".equals(ET)) {
			policyVO.setTicketType("B2B");
			policyVO.setAutoTicket("0"); // B2B人工出票
		} else if ("2".equals(ET)) {
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("1"); // BSP自动出票
		} else if ("3".equals(ET)) {
			policyVO.setTicketType("B2B");
			policyVO.setAutoTicket("1"); // B2B自动出票
		} else {
			log.warn("ticketType error. ET = " + ET);
			return null;
		}
		String WP = getElementAttribute(table, "WP");
		policyVO.setWeekdays(procWeekdays(WP));
		String SI = getElementAttribute(table, "ScityE").toUpperCase();
		String ES = getElementAttribute(table, "EcityE").toUpperCase();
		SI = SI.replaceAll("[|]", "/");
		ES = ES.replaceAll("[|]", "/");
		ES = ES.replaceAll("/", ",");
		policyVO.setOrg(SI);
		policyVO.setDst(ES);
		String YA = getElementAttribute(table, "AirComE").toUpperCase();
		if (!StringUtil.isNull(YA)) {

			if (YA.length() == 2) {
				policyVO.setPolicyType("01");
				policyVO.setAirline(YA);
			} else {
				policyVO.setPolicyType("01");
				policyVO.setFlight(YA);
				try {
					policyVO.setAirline(YA.substring(0, 2));
				} catch (RuntimeException e) {
					log.warn("YA (AirlineCode) formate error. YA = " + YA, e);
					return null;
				}
			}
		}

		String officeNum = getElementAttribute(table, "OfficeNum");
		if (StringUtil.isNull(officeNum)) {
			if (!StringUtil.isNull(policyVO.getOutPolicyNo())) {
				try {
					policyVO.setAuthOffice(getOfficeCodeByRateCode(policyVO.getOutPolicyNo()));
				} catch (Exception e) {
				}
			}
		} else {
			policyVO.setAuthOffice(officeNum);
		}

		result.add(policyVO);
		return result;
	}

	/**
	 * Parses a reply string with external general entities, external parameter entities and
	 * external DTD loading turned off. A parser that refuses one of these settings is reported as
	 * a DocumentException.
	 */
	private Document parseXml(String text) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		return reader.read(new StringReader(text));
	}

	/**
	 * Returns the trimmed text of the first child with the given name, or an empty string when
	 * there is none, so converters can call string methods on the result directly.
	 */
	private String getElementText(Element element, String name) {
		Element ret = element.element(name);
		if (ret == null)
			return "";
		return ret.getTextTrim();
	}

	/**
	 * A null element gives an empty string; a missing attribute goes through
	 * StringUtil.nullToSpace before returning.
	 */
	private String getElementAttribute(Element element, String name) {
		if (element == null)
			return "";
		return StringUtil.nullToSpace(element.attributeValue(name));
	}

	/**
	 * Accepts any value containing 24小时 at once. Otherwise the value must split on : into an
	 * integer hour and minute, as 09:00 does. A value such as 9 or 9h logs the error and returns
	 * false, which drops the policy.
	 */
	private boolean checkOnDutyTime(String time) {
		if (time.indexOf("24小时") != -1) {
			return true;
		}
		try {
			String[] currTime = time.split(":");
			Calendar cur = Calendar.getInstance();
			Calendar t = Calendar.getInstance();
			t.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currTime[0]));
			t.set(Calendar.MINUTE, Integer.parseInt(currTime[1]));
			if (cur.compareTo(t) >= 0) {
				return true;
			}
			log.debug("WeldeLia Work Time Error:" + time);
			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 判断合法的下班时间
	 * 
	 * @param time
	 */
	private boolean checkOffDutyTime(String time) {
		// Uses the same parsing rule as checkOnDutyTime: 24小时 passes, 18:00 parses, and a value
		// that cannot be split into an integer hour and minute returns false.
		if (time.indexOf("24小时") != -1) {
			return true;
		}
		try {
			String[] currTime = time.split(":");
			Calendar cur = Calendar.getInstance();
			cur.add(Calendar.MINUTE, 30);
			Calendar t = Calendar.getInstance();
			t.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currTime[0]));
			t.set(Calendar.MINUTE, Integer.parseInt(currTime[1]));
			if (t.compareTo(cur) >= 0) {
				return true;
			}
			log.debug("WeldeLia End Work Time Error:" + time);
			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Builds a comma-terminated list of weekday digits from WP. It tests w against the divisors 14
	 * through 19 for days 1 to 6 and 13 for day 7. A missing or non-numeric WP counts as 0, and
	 * since 0 is divisible by every divisor it yields all seven days, 1,2,3,4,5,6,7, with a
	 * trailing comma.
	 */
	private String procWeekdays(String week) {

		int w = 0;
		try {
			w = Integer.parseInt(week);
		} catch (NumberFormatException e) {
			w = 0;
			log.warn("Weekdays format error. week = " + week, e);
		}
		StringBuilder sb = new StringBuilder();
		if (w % 14 == 0) {
			sb.append(1).append(',');
		}
		if (w % 15 == 0) {
			sb.append(2).append(',');
		}
		if (w % 16 == 0) {
			sb.append(3).append(',');
		}
		if (w % 17 == 0) {
			sb.append(4).append(',');
		}
		if (w % 18 == 0) {
			sb.append(5).append(',');
		}
		if (w % 19 == 0) {
			sb.append(6).append(',');
		}
		if (w % 13 == 0) {
			sb.append(7).append(',');
		}
		return sb.toString();
	}

	/**
	 * 返回政策更新序号
	 */
	private String getUpdateTime() {
		// Numbers the three-minute slots of the day for the time three minutes ago, minus one,
		// with a floor of 0. At 10:03 the time used is 10:00, which is 600 minutes, slot 200,
		// result 199. At 00:04 it is 00:01, slot 0, and -1 is raised to 0. At 00:01 it falls back
		// to 23:58 of the previous day: 1438/3 - 1 = 478.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, -3);
		int time = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 3 - 1;
		return String.valueOf(time > 0 ? time : 0);
	}

	/**
	 * 是否为错误信息
	 * 
	 * @param msg
	 */
	private boolean isErrorMsg(String msg) {
		// Replies that are empty or made only of digits, such as 1201, are error codes. XML
		// documents and download paths count as data.
		if (StringUtil.isNull(msg) || msg.matches("\\d+")) {
			return true;
		}
		return false;
	}

	/**
	 * 获取错误信息
	 * 
	 * @param code
	 */
	private String getErrorMsg(String code) {
		String errorMsg = errorMsgMap.get(code);
		if (StringUtil.isNull(errorMsg)) {
			return code;
		}
		return code + " : " + errorMsg;
	}

	/**
	 * 金日自动支付接口
	 * 
	 * @throws AxisFault
	 * @throws MalformedURLException
	 */
	public WeldeLiaAutoPayServerSoap getWeldeliaAutoPayService() throws AxisFault, MalformedURLException {
		// Builds a new auto-pay stub from the current autoPayURL on each call, with no Axis
		// Service object. Nothing is cached, so each stub serves one request.
		return new WeldeLiaAutoPayServerSoapStub(new URL(autoPayURL), null);
	}

	/**
	 * 金日下单接口
	 * 
	 * @throws AxisFault
	 * @throws MalformedURLException
	 */
	public WeldeLiaOrderServerSoap getWeldeliaOrderService() throws AxisFault, MalformedURLException {
		// Order-service stub, built afresh from orderURL. It is used for order creation, order
		// queries and office-code lookups.
		return new WeldeLiaOrderServerSoapStub(new URL(orderURL), null);
	}

	/**
	 * 金日政策接口
	 * 
	 * @throws AxisFault
	 * @throws MalformedURLException
	 */
	public WeldeLiaPolicyServerSoap getJiriPolicyService() throws AxisFault, MalformedURLException {
		// Policy-service stub, built afresh from policyURL. It is used for package paths and
		// deleted-policy ids.
		return new WeldeLiaPolicyServerSoapStub(new URL(policyURL), null);
	}

	/**
	 * 金日政策接口
	 * 
	 * @throws AxisFault
	 * @throws MalformedURLException
	 */
	public WeldeLiaRateServerSoap getWeldeLiaRateService() throws AxisFault, MalformedURLException {
		// Rate-service stub, built afresh from ratePolicyURL. Only queryPolicyListTrans uses it,
		// for per-flight matches.
		return new WeldeLiaRateServerSoapStub(new URL(ratePolicyURL), null);
	}

	/**
	 * @return the contentPath
	 */
	public String getContentPath() {
		return contentPath;
	}

	/**
	 * @param contentPath
	 *            the contentPath to set
	 */
	public void setContentPath(String contentPath) {
		// contentPath decides where getPolicy saves packages. It must stay a file: URI string
		// ending in a separator, because package file names are appended to it directly.
		this.contentPath = contentPath;
	}

	/**
	 * @return the policyUser
	 */
	public String getPolicyUser() {
		return policyUser;
	}

	/**
	 * @param policyUser
	 *            the policyUser to set
	 */
	public void setPolicyUser(String policyUser) {
		this.policyUser = policyUser;
	}

	/**
	 * @return the orderUser
	 */
	public String getOrderUser() {
		return orderUser;
	}

	/**
	 * @param orderUser
	 *            the orderUser to set
	 */
	public void setOrderUser(String orderUser) {
		this.orderUser = orderUser;
	}

	/**
	 * @return the policyURL
	 */
	public String getPolicyURL() {
		return policyURL;
	}

	/**
	 * @param policyURL
	 *            the policyURL to set
	 */
	public void setPolicyURL(String policyURL) {
		this.policyURL = policyURL;
	}

	/**
	 * @return the orderURL
	 */
	public String getOrderURL() {
		return orderURL;
	}

	/**
	 * @param orderURL
	 *            the orderURL to set
	 */
	public void setOrderURL(String orderURL) {
		this.orderURL = orderURL;
	}

	/**
	 * @return the autoPayURL
	 */
	public String getAutoPayURL() {
		return autoPayURL;
	}

	/**
	 * @param autoPayURL
	 *            the autoPayURL to set
	 */
	public void setAutoPayURL(String autoPayURL) {
		this.autoPayURL = autoPayURL;
	}

	public String getRatePolicyURL() {
		return ratePolicyURL;
	}

	public void setRatePolicyURL(String ratePolicyURL) {
		this.ratePolicyURL = ratePolicyURL;
	}

	/**
	 * @return the autoPaySwitch
	 */
	public boolean isAutoPaySwitch() {
		return autoPaySwitch;
	}

	/**
	 * @param autoPaySwitch
	 *            the autoPaySwitch to set
	 */
	public void setAutoPaySwitch(boolean autoPaySwitch) {
		// paymentOrderTrans sends nothing remote while this is false, which is its initial value.
		this.autoPaySwitch = autoPaySwitch;
	}

}
