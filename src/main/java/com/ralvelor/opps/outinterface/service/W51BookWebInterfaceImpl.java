/*
 * Connects the host's policy and order operations to a remote SOAP-style web service through
 * generated HTTP binding stubs. Each remote operation builds a request and concatenates chosen
 * request fields into a signature string, with the agency code first and securityCode last. That
 * string is hashed with EncryptUtil.MD5 into a SecurityCredential, a new stub is created for the
 * call, and the reply becomes Policy objects or a result map whose resultCode is "S" or "F". Three
 * private converters share one filter-and-map pipeline for policy records. The incremental sync
 * stores a "policyId^lastUpdateTime" cursor under ID_AND_TIME, and the full download clears that
 * cursor.
 */
package com.ralvelor.opps.outinterface.service;

import com.dormetia.webservice.version2_0.SecurityCredential;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.PaymentInfo;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPassenger;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPolicyOrder;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrReply;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrRequest;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.PassengerInfo;
import com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr.SegmentInfo;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataReply;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataRequest;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.FlightNoInfo;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsReply;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsRequest;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoReply;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoRequest;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderReply;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderRequest;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.synchronizepolicydata.ModifiedPolicyData;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataReply;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataRequest;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataService_2_0HttpBindingStub;
import com.ralvelor.opps.agent.domain.OrderFlight;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.agent.domain.OrderPassenger;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.EncryptUtil;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;

import java.math.BigDecimal;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 51book外部接口服务
 */
public class W51BookWebInterfaceImpl extends AbstractWebInterfaceService{

	private static final Logger log = LoggerFactory.getLogger(W51BookWebInterfaceImpl.class);
	/**
	 * Key under which getPolicyListTrans stores its sync cursor as "id^time" through
	 * saveInterfaceParamValue. The same method reads it back when it starts, and
	 * getPolicyAllListTrans resets it to an empty string.
	 */
	private static final String ID_AND_TIME = "ID_AND_TIME";
	/**
	 * Page size for both list services. SynchronizePolicyData receives it as returnRecordCount and
	 * GetPolicyData as rowPerPage, and both values are part of their signature strings.
	 */
	private static final int ROW_PER_PAGE = 1000;
	
	/** 51book接口配置参数 */
	private String agencyCode = "YOUR_AGENCY_CODE";
	/**
	 * Never sent as a field of its own. It is only appended as the last element of every signature
	 * string before hashing, so changing it changes every sign value.
	 */
	private String securityCode = "YOUR_SECURITY_CODE";
	/**
	 * Base address only. Each stub factory below appends its own service path to it.
	 */
	private String requestURL = "http://webservice.51book.com:8000";
	/**
	 * Sent with createOrderTrans requests only, and not included in that signature.
	 */
	private String paymentReturnUrl = "opps.example";
	/**
	 * Also sent only in createOrderTrans requests, alongside paymentReturnUrl.
	 */
	private String notifiedUrl = "opps.example";
	/**
	 * Sent in the pay request and also appended, together with password, to the payment signature
	 * string.
	 */
	private String userName = "YOUR_USER_NAME";
	private String password = "YOUR_PASSWORD";
	/**
	 * Gate for paymentOrderTrans. While false, no pay request is sent and every payment attempt
	 * returns "F".
	 */
	private boolean autoPaySwitch = false;
	
	@Override
	public boolean checkPrice(String outerTicketSum, String cost, String psgNum) throws BusinessException{
		try {
			String priceConfigDB = getInterfaceParamValue("PRICE_CONFIG");	
			BigDecimal priceConfig = new BigDecimal(MathUtil.mul(priceConfigDB, psgNum));	
			BigDecimal price = new BigDecimal(MathUtil.sub(outerTicketSum, cost));	
			// compareTo returns 1 only when the difference is strictly greater than the limit. An
			// exactly equal difference gives 0 and therefore passes.
			int i = price.compareTo(priceConfig);	
			if(i >= 1) {
				return false;
			}else {
				return true;
			}
		}catch(Exception e) {
			log.warn(e.getMessage());
			return false;
		}
	}
	
	@Override
	public List<Policy> queryPolicyListTrans(Map<String, Object> params) throws BusinessException{
		log.info("queryPolicyListTrans start ......");
		List<Policy> list = new ArrayList<Policy>();
		String departCode  = (String)params.get("departCode");
		String arrivalCode = (String)params.get("arrivalCode");
		String flightDate  = (String)params.get("flightDate");
		String flightNo = (String)params.get("flightNo");
		String seatClass = (String)params.get("seatClass");
		GetPolicyDataByFlightsRequest request = new GetPolicyDataByFlightsRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		request.setDeparture(departCode);
		request.setArrival(arrivalCode);
		request.setDepartureDate(flightDate);
		// businessUnit "1" is sent with the request, but it is not part of the signature built
		// below.
		request.setBusinessUnit("1");
		request.setIncludeLocalPolicy("");
		// Exactly one FlightNoInfo entry is sent, so each call covers a single flight and seat
		// class.
		FlightNoInfo[] flights = new FlightNoInfo[1];
		flights[0] = new FlightNoInfo();
		flights[0].setFlightNo(flightNo);
		flights[0].setSeatClass(seatClass);
		request.setFlightNoList(flights);
		request.setParam1("");
		request.setParam2("");
		request.setParam3("");
		
		GetPolicyDataByFlightsService_2_0HttpBindingStub stub = null;
		try {
			stub = this.getQueryPolicyDataFlightsService();
		} catch (Exception e1) {
			log.error(e1.getMessage(),e1);
			throw new BusinessException(e1.getMessage(),e1);
		}
		// Both config values stay null here and are passed to the converter, whose shown body
		// never reads them.
		String commisionConfig = null;
		String minCommConfig = null;
		// List of city codes that stands in for the "999" wildcard route endpoint in the
		// converters, normalised by StringUtil.nullToSpace before it is used in replaceAll.
		String allCity = StringUtil.nullToSpace(getInterfaceParamValue("ALL_CITY_CONFIG"));
		
		// Default log message, kept only if neither the reply nor an exception replaces it.
		String returnMsg = "没有更新";
		// Signature order: agency code, departure, arrival, departure date, includeLocalPolicy,
		// param1, param2, then securityCode. The flight list, businessUnit and param3 are not
		// signed, and reordering or adding fields changes the hash.
		StringBuilder sign = new StringBuilder();
		sign.append(security.getAgencyCode());
		sign.append(request.getDeparture());
		sign.append(request.getArrival());
		sign.append(request.getDepartureDate());
		sign.append(request.getIncludeLocalPolicy());
		sign.append(request.getParam1());
		sign.append(request.getParam2());
		sign.append(securityCode);
		// The sign must be set before the credential is attached, and the credential must be
		// attached before the stub call.
		security.setSign(EncryptUtil.MD5(sign.toString()));
		request.setCredential(security);
		//记录请求签名
		log.info("GetPolicyDataByFlightsService signMD5 = " + security.getSign());
		try {
			GetPolicyDataByFlightsReply dataReply = stub.getPolicyDataByFlights(request);
			// Uses the reply message for logging, or the return code when the message is empty.
			returnMsg = StringUtil.isNull(dataReply.getReturnMessage()) ? dataReply.getReturnCode() : dataReply.getReturnMessage();
			// Success is a case-insensitive "S". Any other code leaves the list empty.
			if("S".equalsIgnoreCase(dataReply.getReturnCode())) {
				if(dataReply.getPolicyDatasList() != null) {
					PolicyData[] policyDatas = dataReply.getPolicyDatasList();
					
					// Resolves to the converter overload that takes the by-flights PolicyData
					// type.
					List<Policy> policyList = getPolicyDataToPolicy(policyDatas, commisionConfig, minCommConfig, allCity);
					
					// A converter exception skips this addAll, so such a failure returns an empty
					// list rather than a partial one.
					list.addAll(policyList);
					returnMsg += " , policySize : " + policyList.size();
				}
				else {
					log.warn("GetPolicyDataByFlightsService ReturnCode = S , ReturnMessage = " + returnMsg
							+ " , dataReply.getPolicyDatasList() = null.");
				}
			}
			else {
				log.warn("GetPolicyDataByFlightsService ReturnCode = F , ReturnMessage = " + returnMsg);
			}			
		}catch(Exception e) {
			// Exceptions from the call or the conversion are swallowed here, and only the log
			// message records them.
			returnMsg = "GetPolicyDataByFlightsService Exception : " + e.getMessage();
			log.error(e.getMessage(),e);
		}
		String logContent = "根据航班信息查询政策结果[" + returnMsg + "].";
		// Passes a null order id because this log entry is not tied to any order.
		saveLogInfo(logContent,null);
		log.info("queryPolicyListTrans end.");
		return list;
	}
 
	
	@Override
	public Map<String, Object> getPolicyListTrans(Map<String, Object> params) throws BusinessException{
		log.info("getPolicyListTrans start ......");
		Map<String,Object> result = new HashMap<String,Object>();
		List<Policy> addPolicyList = new ArrayList<Policy>();
		List<Policy> delPolicyList = new ArrayList<Policy>();
		SynchronizePolicyDataRequest request = new SynchronizePolicyDataRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		// Empty airline, departure and arrival filters request changes on every route. These empty
		// strings are still appended to the signature.
		request.setAirline("");
		request.setDeparture("");
		request.setArrival("");
		request.setReturnRecordCount(ROW_PER_PAGE);
		request.setOutOfTownCity(0);
		request.setIsBusinessUnitPolicy("0");
		request.setParam1("");
		request.setParam2("");
		request.setParam3("");
		
		SynchronizePolicyDataService_2_0HttpBindingStub stub = null;
		try {
			stub = this.getSynchronizePolicyDataService();
		} catch (Exception e1) {
			log.error(e1.getMessage(),e1);
			throw new BusinessException(e1.getMessage(),e1);
		}
		String commisionConfig = null;
		String minCommConfig = null;
		String allCity = StringUtil.nullToSpace(getInterfaceParamValue("ALL_CITY_CONFIG"));
		// Cursor in the form "policyId^lastUpdateTime", written by an earlier run of this method.
		String idAndTime = getInterfaceParamValue(ID_AND_TIME); 
		int currPage = 0;
		int pageCount = 0;
		// Default cursor: policy id "1" and midnight of the date given by StringUtil.getDate.
		String policyId = "1";
		String lastUpdateTime = StringUtil.getDate() + " 00:00:00";
		if(!StringUtil.isNull(idAndTime)) {
			try {
				// "^" is escaped because String.split takes a regex. A value such as "987", with
				// no caret, first sets policyId and then throws on index 1, so the catch restores
				// both defaults together.
				policyId = idAndTime.split("\\^")[0];
				lastUpdateTime = idAndTime.split("\\^")[1];
			}catch(Exception e) {
				policyId = "1";
				lastUpdateTime = StringUtil.getDate() + " 00:00:00";
			}
		}
		String returnMsg = "没有更新";
		// do-while, so at least one request is always sent, even when no cursor is stored.
		do {
			currPage ++;
			log.info("SynchronizePolicyDataService currPage = " + currPage + " , pageCount =" + pageCount
			        + " , policyId = " + policyId + " , lastUpdateTime = " + lastUpdateTime);
			// The request carries no page number. Each later iteration moves forward only because
			// the cursor values change.
			request.setPolicyId(policyId);
			request.setLastUpdateTime(lastUpdateTime);
			// The signature is rebuilt on each iteration because policyId and lastUpdateTime
			// change. Order: agency code, airline, departure, arrival, lastUpdateTime,
			// returnRecordCount, outOfTownCity, policyId, isBusinessUnitPolicy, param1 to param3,
			// then securityCode.
			StringBuilder sign = new StringBuilder();
			sign.append(security.getAgencyCode());
			sign.append(request.getAirline());
			sign.append(request.getDeparture());
			sign.append(request.getArrival());
			sign.append(request.getLastUpdateTime());
			sign.append(request.getReturnRecordCount());
			sign.append(request.getOutOfTownCity());
			sign.append(request.getPolicyId());
			sign.append(request.getIsBusinessUnitPolicy());
			sign.append(request.getParam1());
			sign.append(request.getParam2());
			sign.append(request.getParam3());
			sign.append(securityCode);
			// The same credential object is reused across pages, and only its sign is overwritten.
			security.setSign(EncryptUtil.MD5(sign.toString()));
			request.setCredential(security);
			//记录请求签名
			log.info("SynchronizePolicyDataService signMD5 = " + security.getSign());
			try {
				SynchronizePolicyDataReply dataReply = stub.synchronizePolicyData(request);
				returnMsg = StringUtil.isNull(dataReply.getReturnMessage()) ? dataReply.getReturnCode() : dataReply.getReturnMessage();
				// A non-"S" code stops paging. Entries gathered from earlier pages stay in the
				// result.
				if(!"S".equalsIgnoreCase(dataReply.getReturnCode())) {
					log.warn("SynchronizePolicyDataService ReturnCode = F , ReturnMessage = " + returnMsg);
					break;
				}
				// The server's pageCount controls the loop, which repeats while the count is above
				// 1. A reply with pageCount 1 or 0 therefore ends the sync after the current page.
				pageCount = dataReply.getPageCount();
				if(dataReply.getModifiedPolicyDataList() == null) {
					log.warn("SynchronizePolicyDataService ReturnCode = S , ReturnMessage = " + returnMsg
							+ " , dataReply.getModifiedPolicyDataList() is null.");
					break;
				}
				ModifiedPolicyData[] modifiedPolicyData = dataReply.getModifiedPolicyDataList();
				if(modifiedPolicyData.length > 0) {
					//以最后一条政策的Id和修改时间作为下一次的查询条件
					policyId = String.valueOf(modifiedPolicyData[modifiedPolicyData.length - 1].getId());
					lastUpdateTime = StringUtil.getDisplayDate(
							modifiedPolicyData[modifiedPolicyData.length - 1].getGmtModified().getTime(),
							"yyyy-MM-dd HH:mm:ss");
					for(int i = 0 ; i < modifiedPolicyData.length ; i++) {
						// modifyFlag handling. With 1, the record is only converted and added.
						// With 2, it is queued for deletion and then also converted, which acts as
						// an update. With any other value, it is queued for deletion and skipped.
						if(modifiedPolicyData[i].getModifyFlag() != 1) {
							///////////////////////////////////
							//先删除原政策
							///////////////////////////////////
							Policy policy = new Policy();
							policy.setPolicySource(getPolicySource());
							policy.setOutPolicyId(String.valueOf(modifiedPolicyData[i].getId()));
							delPolicyList.add(policy);
							if(modifiedPolicyData[i].getModifyFlag() != 2) {
								continue;
							}
						}
						///////////////////////////////////////
						//过滤不符合政策配置的生成政策对象
						//////////////////////////////////////
						Policy policyVO = this.getModifiedPolicyDataToPolicy(modifiedPolicyData[i], commisionConfig, minCommConfig, allCity);
						
						if(policyVO != null) {
							addPolicyList.add(policyVO);
						}
					}

					//重新保存到数据库中的政策包查询条件
					this.saveInterfaceParamValue(ID_AND_TIME, policyId + '^' + lastUpdateTime);
				}

			}catch(Exception e) {
				// An exception ends paging. The lists already built and the cursor already saved
				// are kept.
				returnMsg = "SynchronizePolicyDataService Exception : " + e.getMessage();
				log.error(e.getMessage(),e);
				break;
			}
		}while(pageCount > 1);
		
		// Counts are of queued entries, not of raw records received from the server.
		String resultMsg = "SynchronizePolicyDataService currPage = " + currPage + " , pageCount = " + pageCount
				+ " , addCount = " + addPolicyList.size()
				+ " , delCount = " + delPolicyList.size()
				+ " , returnMsg = " + returnMsg;
		log.info(resultMsg);
		String logContent = "获取政策更新包结果：" + resultMsg;
		saveLogInfo(logContent,null);
		// Callers read the result under these two keys.
		result.put("addList", addPolicyList);
		result.put("deleteList", delPolicyList);
		log.info("getPolicyListTrans end.");
		return result;
	}
	
	
	@Override
	public List<Policy> getPolicyAllListTrans(Map<String, Object> params) throws BusinessException{
		log.info("getPolicyListTrans start ......");
		
		GetPolicyDataRequest request = new GetPolicyDataRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		request.setAirline("");
		request.setDeparture("");
		request.setArrival("");
		// "0" excludes special policies from the download. This flag is also part of the
		// signature.
		request.setIsIncludeSpecialPolicy("0");
		request.setRowPerPage(ROW_PER_PAGE);
		request.setIsBusinessUnitPolicy("0");

		GetPolicyDataService_2_0HttpBindingStub stub = null;
		try {
			stub = this.getGetPolicyDataService();
		} catch (Exception e1) {
			log.error(e1.getMessage(),e1);
			throw new BusinessException(e1.getMessage(),e1);
		}
		
		String scheduleStatus = getInterfaceParamValue("POLICY_SCHEDULE_CONFIG");
		saveInterfaceParamValue("POLICY_SCHEDULE_CONFIG", "N");

		String commisionConfig = null;
		String minCommConfig = null;
		String allCity = StringUtil.nullToSpace(getInterfaceParamValue("ALL_CITY_CONFIG"));
		int currPage = 0;
		int pageCount = 0;
		int policyCount = 0;

		String returnMsg = "没有更新";
		List<Policy> allPolicy = new ArrayList<Policy>();
		// Pages are numbered from 1, because currPage is incremented before its first use.
		do {
			currPage ++;
			request.setPage(currPage);
			// Order: agency code, airline, departure, arrival, page, rowPerPage,
			// isIncludeSpecialPolicy, isBusinessUnitPolicy, then securityCode. The page number
			// makes each page's sign different.
			StringBuilder sign = new StringBuilder();
			sign.append(security.getAgencyCode());
			sign.append(request.getAirline());
			sign.append(request.getDeparture());
			sign.append(request.getArrival());
			sign.append(request.getPage());
			sign.append(request.getRowPerPage());
			sign.append(request.getIsIncludeSpecialPolicy());
			sign.append(request.getIsBusinessUnitPolicy());
			sign.append(securityCode);
			security.setSign(EncryptUtil.MD5(sign.toString()));
			request.setCredential(security);
			//记录请求签名
			log.info("GetPolicyDataService signMD5 = " + security.getSign());
			try {
				GetPolicyDataReply dataReply = stub.getPolicyData(request);
				returnMsg = StringUtil.isNull(dataReply.getReturnMessage()) ? dataReply.getReturnCode() : dataReply.getReturnMessage();
				if(!"S".equalsIgnoreCase(dataReply.getReturnCode())) {
					log.warn("GetPolicyDataService ReturnCode = F , ReturnMessage = " + returnMsg);
					break;
				}
				// Paging continues while currPage < pageCount. With pageCount 3, pages 1, 2 and 3
				// are requested. With 0 or 1, only page 1 is requested.
				pageCount = dataReply.getPageCount();
				if(dataReply.getPolicyDatasList() == null) {
					log.warn("GetPolicyDataService ReturnCode = S , ReturnMessage = " + returnMsg
							+ " , dataReply.getPolicyDatasList() is null.");
					break;
				}
				// Fully qualified because the imported PolicyData name belongs to the by-flights
				// package. This type selects the other converter overload.
				com.dormetia.webservice.version2_0.getpolicydata.PolicyData[] policyDatas = dataReply.getPolicyDatasList();
				log.debug("51Book Policy Page:" + currPage + "\tReturn Size:" + policyDatas.length);
				List<Policy> policyList = 
						this.getPolicyDataToPolicy(policyDatas, commisionConfig, minCommConfig, allCity);
				log.debug("51Book Convert Policy Page End:" + policyList.size());
				
				// The converter never returns null, so in practice only the size check matters
				// here.
				if(policyList != null && policyList.size() > 0) {
					//分页存储
					allPolicy.addAll(policyList);
					
				}
				// Counts converted policies, not raw records, so filtered records are missing from
				// policyCount.
				policyCount += policyList.size();
				
			}catch(Exception e) {
				returnMsg = "GetPolicyDataService Exception : " + e.getMessage();
				log.error(e.getMessage(),e);
				break;
			}
		}while(currPage < pageCount);
		String resultMsg = "GetPolicyDataService currPage = " + currPage
		        + " , pageCount = " + pageCount
				+ " , policyCount = " + policyCount
				+ " , returnMsg = " + returnMsg;
		log.info(resultMsg);
		String logContent = "获取政策基础包结果：" + resultMsg;
		saveLogInfo(logContent,null);
		//清空已经获取过的政策更新包日期和政策Id
		this.saveInterfaceParamValue(ID_AND_TIME,"");
		this.saveInterfaceParamValue("POLICY_SCHEDULE_CONFIG", scheduleStatus);
		log.info("getPolicyListTrans end.");
		return allPolicy;
	}
	
	@Override
	public Map<String, Object> createOrderTrans(Map<String, Object> params) throws BusinessException{
		Map<String, Object> result = new HashMap<String, Object>();
		OrderHead vo = (OrderHead)params.get("orderObj");
		Policy orderPolicy = (Policy)params.get("orderPolicyObj");
		// Without a big PNR, the method fails early with "F" and sends nothing to the remote
		// service.
		if(StringUtil.isNull(vo.getBigPnr())) {
			log.info("createOrderTrans error, BigPnr is null.");
			String res = "创建订单失败，失败原因[PNR大编码为null] , [SpecialPnr]";
			this.saveLogInfo(res, vo.getId());
			result.put("resultCode", "F");
			result.put("resultMsg", res);
			result.put("orderID", vo.getId().toString());
			return result;
		}
		CreatePolicyOrderBySpecialPnrRequest request = new CreatePolicyOrderBySpecialPnrRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		request.setPnrNo(vo.getPnr());
		request.setBPnrNo(vo.getBigPnr());
		// Integer.valueOf throws NumberFormatException for a non-numeric external id. This happens
		// outside the try, so the exception propagates.
		request.setPolicyId(Integer.valueOf(orderPolicy.getOutPolicyId()));
		request.setNotifiedUrl(notifiedUrl);
		request.setPaymentReturnUrl(paymentReturnUrl);
		request.setB2CCreatorCn(agencyCode);
		request.setParam1("");
		request.setParam2("");
		request.setParam3("");
		
		// The PNR code is sent both as the PNR text and as the PATA text.
		request.setPnrTxt(vo.getPnr());
		request.setPataTxt(vo.getPnr());
		request.setRouteType("ONEWAY");
		request.setIsGroup(false);
		
		List<OrderFlight> orderFlightList = vo.getFlightList();
		OrderFlight flightVO = orderFlightList.get(0);//只考虑单程
		List<OrderPassenger> passengerList = vo.getPassengerList();
		// The first passenger alone supplies the ticket, fuel and airport prices for the whole
		// request.
		OrderPassenger passengerVO = passengerList.get(0);
		PassengerInfo[] passengers = new PassengerInfo[passengerList.size()];
		for(int i = 0 ; i < passengerList.size() ; i++) {
			OrderPassenger pVO = passengerList.get(i);
			passengers[i] = new PassengerInfo();
			passengers[i].setName(pVO.getPassengerName());
			// Every passenger is sent with type 0 and identity type "1", whatever their actual
			// kind.
			passengers[i].setType(0);
			passengers[i].setIdentityType("1");//证件类型固定为1
			String identityNo = pVO.getCardNo();
			passengers[i].setIdentityNo(identityNo);
			
		}
		request.setPassengers(passengers);	
        request.setTicketPrice(passengerVO.getTicketPrice());
        request.setOilPrice(passengerVO.getFuelFee());
        request.setBuildPrice(passengerVO.getAirportFee());
		SegmentInfo segmentInfo = new SegmentInfo();
		segmentInfo.setFlightNo(flightVO.getFlightNo());
		segmentInfo.setDepartureAirport(flightVO.getOrg());
		segmentInfo.setArrivalAirport(flightVO.getDst());
		segmentInfo.setDepartureDate(flightVO.getFlightDate());
		segmentInfo.setDepartureTime(flightVO.getDepartTime());
		//跨天航班,到达日期需要加1天
		String arrivalDate = flightVO.getFlightDate(); 
		String arrivalTime = flightVO.getArriveTime();
		// An arrival time ending in "+1" has the suffix removed, and the flight date is moved one
		// calendar day later. For example, "0630+1" becomes "0630", and Calendar handles month and
		// year rollover. A date that cannot be parsed keeps the original date but still strips the
		// suffix. A null arrive time makes indexOf throw, which the outer catch logs, and the time
		// is then sent as null.
		try {
			if(flightVO.getArriveTime().indexOf("+1") != -1) {
				arrivalTime = arrivalTime.replace("+1", "");
				try {
					Calendar currTime = Calendar.getInstance();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					currTime.setTime(dateFormat.parse(arrivalDate));
					currTime.add(Calendar.DATE, 1);	
					arrivalDate = StringUtil.getDisplayDate(currTime.getTime());
				} catch (ParseException e) {
					log.error("Date formate error. ", e);
				}
			}
		}catch(Exception e) {
			log.error(e.getMessage(),e);
		}
		segmentInfo.setArrivalDate(arrivalDate);
		segmentInfo.setArrivalTime(arrivalTime);
		segmentInfo.setPlaneModle(flightVO.getPlaneModel());
		segmentInfo.setSeatClass(flightVO.getSeatClass());
		// The discount is multiplied by 100 and rounded to 0 decimals. For example, 0.85 becomes
		// 85.
		segmentInfo.setSeatDiscount(MathUtil.round(MathUtil.mul(passengerVO.getDiscount(), "100"),0));//折扣代码 90 就是 9折，单位:百分之
		SegmentInfo[] segments = new SegmentInfo[1];
		segments[0] = segmentInfo;
		request.setSegments(segments);
		
		// Only the agency code, PNR, big PNR, policy id, param1 to param3 and securityCode are
		// signed. Passengers, segments and prices are not.
		StringBuilder sign = new StringBuilder();
		sign.append(security.getAgencyCode());
		sign.append(request.getPnrNo());
		sign.append(request.getBPnrNo());
		sign.append(request.getPolicyId());
		sign.append(request.getParam1());
		sign.append(request.getParam2());
		sign.append(request.getParam3());
		sign.append(securityCode);
		security.setSign(EncryptUtil.MD5(sign.toString()));
		request.setCredential(security);
		//记录请求签名
		log.info("CreatePolicyOrderBySpecialPnrService signMD5 = " + security.getSign());
		try {
			CreatePolicyOrderBySpecialPnrReply reply = this.getCreatePolicyOrderBySpecialPnrService().createPolicyOrderBySpecialPnr(request);
			// Here success needs an exact, case-sensitive "S", unlike the case-insensitive check
			// in the policy queries.
			if(reply == null || !"S".equals(reply.getReturnCode())) {
				String msg = reply == null ?  "CreatePolicyOrderBySpecialPnrService return null" : reply.getReturnMessage();
				result.put("resultCode", "F");
				result.put("resultMsg", msg);
				result.put("orderID", vo.getId().toString());
				String logContent = "创建订单失败，失败原因[" + msg + "] , request sign[" + security.getSign() + "] , [SpecialPnr]";
				this.saveLogInfo(logContent, vo.getId());
				
			}else {
				WSPolicyOrder order = reply.getOrder();
				String outOrderNo = order.getSequenceNo();
				String outCommision = order.getCommisionInfo();
				PaymentInfo paymentInfo = order.getPaymentInfo();
				// Throws if paymentInfo or settlePrice is null. The catch below then reports the
				// order as failed with the exception message.
				String outOrderSum = paymentInfo.getSettlePrice().toString();
				String outOrderStatus = String.valueOf(order.getStatus());
				
				// Collects a note for each required reply field that is missing. Any note turns
				// the whole result into "F", even though the remote order exists.
				String errorMsg = "";
				if(StringUtil.isNull(outOrderNo)) {
					errorMsg += "外部订单号为null ";
				}
				if(StringUtil.isNull(outCommision)) {
					errorMsg += "返点为null ";
				}
				if(StringUtil.isNull(outOrderSum)) {
					errorMsg += "支付金额为null ";
				}
				
				// An empty note means all three fields were present, so the result is "S" with the
				// external order data.
				if(StringUtil.isNull(errorMsg)) {
					result.put("resultCode", "S");
					result.put("resultMsg", "");
					result.put("orderID", vo.getId().toString());
					result.put("outOrderNo", outOrderNo);
					result.put("outOrderSum", outOrderSum);
					result.put("outCommision", outCommision);
					result.put("outOrderStatus", outOrderStatus);
					String logContent = "创建订单成功，外部订单号["
							+ outOrderNo + "],支付金额[" + outOrderSum
							+ "],返点[" + outCommision + "],外部订单状态["
							+ outOrderStatus + "] , [SpecialPnr]";
						this.saveLogInfo(logContent, vo.getId());
				}else {
					result.put("resultCode", "F");
					result.put("resultMsg", errorMsg);
					result.put("orderID", vo.getId().toString());
					String logContent = "创建订单失败，错误信息[" + errorMsg
							+ "] ，外部订单号[" + outOrderNo
							+ "],支付金额[" + outOrderSum
							+ "],返点[" + outCommision
							+ "],外部订单状态[" + outOrderStatus
							+ "] , request sign[" + security.getSign()
							+ "] , [SpecialPnr]";
					this.saveLogInfo(logContent, vo.getId());
				}
			}
					
		}catch(Exception e) {
			// Any exception from stub creation, the call or reading the reply gives "F" with the
			// exception message, and the request sign is logged.
			log.error(e.getMessage(),e);
			result.put("resultCode", "F");
			result.put("resultMsg", e.getMessage());
			result.put("orderID", vo.getId().toString());
			String logContent = "创建订单失败，失败原因[" + e.getMessage() + "] , request sign[" + security.getSign() + "] , [SpecialPnr]";
			this.saveLogInfo(logContent, vo.getId());
		}
		log.info("createOrderTrans end.");
		return result;
	}
	
	@Override
	public Map<String, Object> cancelOrderTrans(Map<String, Object> params) throws BusinessException{
		Map<String, Object> result = new HashMap<String, Object>();
        result.put("resultCode", "F");
        result.put("resultMsg", "暂不提供该服务！");
        return result;
	}
	
	@Override
	public Map<String, Object> paymentOrderTrans(Map<String, Object> params) throws BusinessException{
		log.info("paymentOrderTrans start....");
		Map<String, Object> result = new HashMap<String, Object>();
		OrderHead vo = (OrderHead)params.get("orderObj");
		if(!autoPaySwitch) {
			result.put("resultCode", "F");
			result.put("resultMsg", "未开启自动支付！");
			result.put("orderID", vo.getId().toString());
			String logContent = "自动支付失败，失败原因[未开启自动支付]";
			this.saveLogInfo(logContent, vo.getId());
			return result;
		}
		PayPolicyOrderRequest request = new PayPolicyOrderRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		request.setOrderNo(vo.getOutOrderNo());
		request.setUserName(userName);
		request.setUserPassword(password);
		
		// Order: agency code, order number, user name, password, then securityCode. The password
		// therefore also feeds into the hash.
		StringBuilder sign = new StringBuilder();
		sign.append(security.getAgencyCode());
		sign.append(request.getOrderNo());
		sign.append(request.getUserName());
		sign.append(request.getUserPassword());
		sign.append(securityCode);
		security.setSign(EncryptUtil.MD5(sign.toString()));
		request.setCredential(security);
		//记录请求签名
		log.info("PayPolicyOrderService signMD5 = " + security.getSign());
		try {
			PayPolicyOrderReply reply = this.getPayPolicyOrderService().payPolicyOrder(request);
			// A null reply or any code other than exact "S" counts as a payment failure.
			if(reply == null || !"S".equals(reply.getReturnCode())) {
				String msg = reply == null ?  "PayPolicyOrderService return null" : reply.getReturnMessage();
				result.put("resultCode", "F");
				result.put("resultMsg", msg);
				result.put("orderID", vo.getId().toString());
				String logContent = "自动支付失败，失败原因[" + msg + "].";
				this.saveLogInfo(logContent, vo.getId());
				
			}else {
				result.put("resultCode", "S");
				result.put("resultMsg", "");
				result.put("orderID", vo.getId().toString());
				PaymentInfo paymentInfo = reply.getPaymentInfo();
				String orderNo = reply.getOrderNo();
				String orderStatus = reply.getOrderStatus();
				// A missing paymentInfo only blanks the logged details. The result stays "S".
				String settlePrice = paymentInfo == null ? "" : paymentInfo.getSettlePrice().toString();
				String tradeNo = paymentInfo == null ? "" : paymentInfo.getTradeNo();
				String payerAccount = paymentInfo == null ? "" : paymentInfo.getPayerAccount();
				String logContent = "自动支付成功，外部订单号[" + orderNo + "]， 支付金额["
						+ settlePrice + "]，支付宝交易号[" + tradeNo + "]，支付宝账号[" + payerAccount
						+ "]， 订单状态[" + orderStatus + "].";
				this.saveLogInfo(logContent, vo.getId());
			}
			
		}catch(Exception e) {
			result.put("resultCode", "F");
			result.put("resultMsg", e.getMessage());
			result.put("orderID", vo.getId().toString());
			String logContent = "自动支付失败，失败原因[" + e.getMessage() + "].";
			this.saveLogInfo(logContent, vo.getId());
		}
		log.info("paymentOrderTrans end.");
		return result;
	}
	
	
	@Override
	public Map<String, Object> refundOrderTrans(Map<String, Object> params) throws BusinessException{
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("resultCode", "F");
		result.put("resultMsg", "暂不提供该服务！");
		return result;
	}
	
	
	@Override
	public Map<String, Object> queryOrderTrans(Map<String, Object> params) throws BusinessException{
		log.info("queryOrderTrans start....");
		Map<String, Object> result = new HashMap<String, Object>();
		OrderHead vo = (OrderHead)params.get("orderObj");
		GetPolicyOrderByOrderNoRequest request = new GetPolicyOrderByOrderNoRequest();
		SecurityCredential security = new SecurityCredential();
		security.setAgencyCode(agencyCode);
		request.setSequenceNo(vo.getOutOrderNo());
		// sequenceNoType "1" is sent and signed after the sequence number.
		request.setSequenceNoType("1");
		StringBuilder sign = new StringBuilder();
		sign.append(security.getAgencyCode());
		sign.append(request.getSequenceNo());
		sign.append(request.getSequenceNoType());
		sign.append(securityCode);
		security.setSign(EncryptUtil.MD5(sign.toString()));
		request.setCredential(security);
		//记录请求签名
		log.info("GetPolicyOrderByOrderNoService signMD5 = " + security.getSign());
		OrderHead resultOrder = new OrderHead();
		resultOrder.setId(vo.getId());
		resultOrder.setOutOrderNo(vo.getOutOrderNo());
		try {
			GetPolicyOrderByOrderNoReply reply = this.getGetPolicyOrderByOrderNoService().getPolicyOrderByOrderNo(request);
			if(reply == null || !"S".equals(reply.getReturnCode())) {
				String msg = reply == null ?  "GetPolicyOrderByOrderNoService return is null" : reply.getReturnMessage();
				result.put("resultCode", "F");
				result.put("resultMsg", msg);
				result.put("returnOrder", resultOrder);
				String logContent = "查询订单信息失败，外部订单号[" + vo.getOutOrderNo() + "], 失败原因[" + msg + "]";
				this.saveLogInfo(logContent, vo.getId());
			}else {
				String status = reply.getOrderStatus();
				log.info("GetPolicyOrderByOrderNoService OutOrderNo = " + vo.getOutOrderNo() + " , stauts = " + status);
				// Maps the remote status code to the local status values before storing it.
				status = this.convertResultOrderStatus(status);
				resultOrder.setOutOrderStatus(status);
				// A null passenger array makes the loop throw, and the catch then reports "F" even
				// though the reply was "S".
				WSPassenger[] passengerList = reply.getWsPassengerList();
				List<OrderPassenger> pList = new ArrayList<OrderPassenger>();
				for(int i = 0 ; i < passengerList.length ; i++) {
					WSPassenger passenger = passengerList[i];
					// Passengers with a blank name are dropped. Names and ticket numbers are
					// trimmed, and a blank ticket number is left unset.
					if(!StringUtil.isNull(passenger.getName())) {
						OrderPassenger orderPassenger = new OrderPassenger();
						orderPassenger.setPassengerName(passenger.getName().trim());
						if(!StringUtil.isNull(passenger.getTicketNo())) {
							orderPassenger.setTicketNo(passenger.getTicketNo().trim());
						}
						pList.add(orderPassenger);
					}
				}	
				resultOrder.setPassengerList(pList);
				result.put("resultCode", "S");
				result.put("returnOrder", resultOrder);
			}
			
		}catch(Exception e) {
			result.put("resultCode", "F");
			result.put("resultMsg", e.getMessage());
			result.put("returnOrder", resultOrder);
			log.error(e.getMessage(),e);
			String logContent = "查询订单信息失败，外部订单号[" + vo.getOutOrderNo() + "], 失败原因[" + e.getMessage() + "]";
			this.saveLogInfo(logContent, vo.getId());
		}
		log.info("queryOrderTrans end.");
		return result;
	}
	
	
	@Override
	public String getPolicySource() {
		return "51BOOK";
	}
	
	
	/**
	 * Filters and maps by-flights policy records into Policy objects, skipping a record whenever a
	 * check fails or a parse throws. A record is dropped when it has cash-back money, needs a PNR
	 * switch, is not "OW", has a normalType other than 1, has a businessUnitType other than "0",
	 * or has a work time that cannot be parsed. commisionConfig and minCommConfig are not read.
	 */
	private List<Policy> getPolicyDataToPolicy(PolicyData[] policyDatas,String commisionConfig, String minCommConfig, String allCity){
		List<Policy> policyList = new ArrayList<Policy>();
		for(int i = 0 ; i < policyDatas.length ; i++) {
			Policy policyVO = new Policy();
			policyVO.setPolicySource(this.getPolicySource());
			//有返现 
			if(policyDatas[i].getCommisionMoney().intValue() > 0) {
				log.debug("51Book Policy Comm Money Return ...");
				continue;
			}
			//需要换PNR
			if(policyDatas[i].getNeedSwitchPNR()) {
				log.debug("51Book Policy Need Change PNR ...");
				continue;
			}
			//不为单程
			if(!"OW".equalsIgnoreCase(policyDatas[i].getRouteType())) {
				log.debug("51Book Policy RouteType Return ...");
				continue;
			}
			//普通政策
			if(1 != policyDatas[i].getNormalType()) {
				log.debug("51Book Policy Low Price Return ...");
				continue;
			}
			//特殊政策
			if(!"0".equals(policyDatas[i].getBusinessUnitType())) {
				log.debug("51Book Policy Special Return ...");
				continue;
			}
			
			//验证上下班时间
			String WB = null;
			String WE = null;
			try {
				// The work time is expected as "start-end". For example, "08:30-22:00" gives
				// "08:30" and "22:00". A value without "-" throws on index 1, and the record is
				// skipped.
				WB = policyDatas[i].getWorkTime().split("-")[0];
				WE = policyDatas[i].getWorkTime().split("-")[1];		
			}catch(Exception e) {
				//若解析错误,忽略政策
				log.warn(e.getMessage() + " , WorkTime = " + policyDatas[i].getWorkTime(), e);
				continue;
			}
			// Both time checks return false only when the time cannot be parsed. Otherwise they
			// pass whatever the current time is.
			if(!checkOnDutyTime(WB)) {
				log.debug("51Book Policy Work Time ..." + WB);
				continue;
			}
			if(!checkOffDutyTime(WE)) {
				log.debug("51Book Policy Work Time ..." + WE);
				continue;
			}
			policyVO.setOutPolicyComm(policyDatas[i].getCommision().toString());
			//单程
			policyVO.setRouteType("01");
			
			policyVO.setOutPolicyId(String.valueOf(policyDatas[i].getId()));
			policyVO.setAirline(policyDatas[i].getAirlineCode());//航空公司
			String departure = null;
			String arrival = null;
			try {
				// flightCourse is expected as "ORG-DST". Either side may be "999", which the
				// city-list handling below expands.
				departure = policyDatas[i].getFlightCourse().split("-")[0];
				arrival = policyDatas[i].getFlightCourse().split("-")[1];
				policyVO.setOrg(departure);//出发机场
				policyVO.setDst(arrival);//到达机场
			}catch(Exception e) {
				log.error(e.getMessage() + 
				" , FlightCourse : " + policyDatas[i].getFlightCourse() + 
				" , DepartureExclude : " + policyDatas[i].getDepartureExclude() + 
				" , " + policyDatas[i].getArrivalExclude(),e);
				continue;
			}
			
			// Slash-separated seat classes are turned into a comma list. For example, "Y/B"
			// becomes "Y,B".
			policyVO.setSeatClass(policyDatas[i].getSeatClass().replaceAll("/", ","));
			
			if(!StringUtil.isNull(policyDatas[i].getFlightNoIncluding())) {
				// Each flight number gets the airline code as a prefix and a trailing "/". For
				// example, airline "XX" with "123/456" gives "XX123/XX456/".
				String[] flightNOs = policyDatas[i].getFlightNoIncluding().split("/");
				StringBuilder flightNoBuilder = new StringBuilder();
				for(String flightNo : flightNOs) {
					flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
				}
				//限制航班
				policyVO.setPolicyType("01");
				policyVO.setFlight(flightNoBuilder.toString());
			}
			else {	
				//非限制
				policyVO.setPolicyType("01");
			}
			if(!StringUtil.isNull(policyDatas[i].getFlightNoExclude())) {
				String[] flightNOs = policyDatas[i].getFlightNoExclude().split("/");
				StringBuilder flightNoBuilder = new StringBuilder();
				for(String flightNo : flightNOs) {
					flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
				}
				//排除航班
				policyVO.setPolicyType("01");
				policyVO.setNotFlight(flightNoBuilder.toString());
			}
			// With no flight cycle, every weekday is allowed, written with a trailing comma.
			if(StringUtil.isNull(policyDatas[i].getFlightCycle())) {
				policyVO.setWeekdays("1,2,3,4,5,6,7,");
			}
			else {
				// replace affects every "0" character, so digits in other positions are never
				// changed by it.
				policyVO.setWeekdays(policyDatas[i].getFlightCycle().replace("0", "7"));//原来0代表周末,全部修改为7
			}
			
			//验证出票有效期
			if(!checkTicketValidDate(policyDatas[i].getPrintTicketStartDate(), policyDatas[i].getPrintTicketExpiredDate())) {
				log.debug("51Book Policy Check Ticket Date Error ...");
				continue;
			}
			
			// Start and expiry dates are read without a null check. A null value throws, which
			// ends conversion of the whole array.
			policyVO.setStartDate(StringUtil.getDisplayDate(policyDatas[i].getStartDate().getTime()));
			policyVO.setEndDate(StringUtil.getDisplayDate(policyDatas[i].getExpiredDate().getTime()));
			// When the ticketing dates are absent, they fall back to the policy's start and expiry
			// dates.
			policyVO.setTicketStartDate(
					StringUtil.getDisplayDate((policyDatas[i].getPrintTicketStartDate()==null ? policyDatas[i].getStartDate().getTime() : policyDatas[i].getPrintTicketStartDate().getTime()))
					);
			policyVO.setTicketEndDate(
					StringUtil.getDisplayDate((policyDatas[i].getPrintTicketExpiredDate()==null ?  policyDatas[i].getExpiredDate().getTime() : policyDatas[i].getPrintTicketExpiredDate().getTime()))
					);
			
			// The ticket type follows whether the policy type is "BSP". Automatic ticketing is "0"
			// either way.
			if("BSP".equals(policyDatas[i].getPolicyType())) {
				//BSP
				policyVO.setTicketType("BSP");
				policyVO.setAutoTicket("0");
			}
			else {
				//B2B
				policyVO.setTicketType("B2B");
				policyVO.setAutoTicket("0");
			}
			//补空格
			policyVO.setOutWorkTime(policyDatas[i].getWorkTime() + ' ');
			policyVO.setOutCancelTime(policyDatas[i].getChooseOutWorkTime() + ' ');
			policyVO.setTicketCost(policyDatas[i].getAgencyEfficiency());
			// A wildcard departure sets org to "ALL". If exclusions exist, org is rebuilt from the
			// full allCity list minus the excluded codes. For example, "AAA,BBB,CCC" minus "BBB"
			// gives "AAA,,CCC", which the ",," collapse turns into "AAA,CCC".
			String departAllCity = policyVO.getOrg();
			if("999".equals(departure)) {
				policyVO.setOrg("ALL");
				departAllCity = allCity;
			}
    		if(!StringUtil.isNull(policyDatas[i].getDepartureExclude())) { 
    			String[] departureExcludes = policyDatas[i].getDepartureExclude().split("/");
    			for(String departExclude : departureExcludes) {
    				// replaceAll treats each excluded code as a regex, and it also strips that
    				// code from a single non-wildcard departure code.
    				departAllCity = departAllCity.replaceAll(departExclude, "");
    			}
    			policyVO.setOrg(departAllCity.replaceAll(",,", ","));
    		}
			String arrivalAllCity = policyVO.getDst();
			// A wildcard arrival is written as the full allCity list, not as "ALL" like the
			// departure.
			if("999".equals(arrival)) {
				policyVO.setDst(allCity);
				arrivalAllCity = allCity;
			}
    		if(!StringUtil.isNull(policyDatas[i].getArrivalExclude())) {
    			String[] arrivalExcludes = policyDatas[i].getArrivalExclude().split("/");
    			for(String arrExclude : arrivalExcludes) {
    				arrivalAllCity = arrivalAllCity.replaceAll(arrExclude, "");
    			}
    			policyVO.setDst(arrivalAllCity.replaceAll(",,", ","));
    		}
			//备注
			policyVO.setOutPolicyMemo(policyDatas[i].getComment());
			// param2 from the reply is stored as the authorising office.
			policyVO.setAuthOffice(policyDatas[i].getParam2());
			policyList.add(policyVO);
		}
		log.debug("51Book Process Size:" + policyList.size());
		return policyList;
	}
	

	/**
	 * 转为系统政策
	 * @param policyDatas
	 * @return
	 */
	private List<Policy> getPolicyDataToPolicy(com.dormetia.webservice.version2_0.getpolicydata.PolicyData[] policyDatas,String commisionConfig, String minCommConfig, String allCity){
		// Same filter and mapping steps as the by-flights overload, applied to the GetPolicyData
		// record type. Any change to one overload has to be repeated in the other and in the
		// single-record converter.
		List<Policy> policyList = new ArrayList<Policy>();
		for(int i = 0 ; i < policyDatas.length ; i++) {
			Policy policyVO = new Policy();
			policyVO.setPolicySource(this.getPolicySource());
			//有返现 
			if(policyDatas[i].getCommisionMoney().intValue() > 0) {
				log.debug("51Book Policy Comm Money ...");
				continue;
			}
			//需要换PNR
			if(policyDatas[i].getNeedSwitchPNR()) {
				log.debug("51Book Policy Need Change PNR ...");
				continue;
			}
			//不为单程
			if(!"OW".equalsIgnoreCase(policyDatas[i].getRouteType())) {
				log.debug("51Book Policy Route Type Return ...");
				continue;
			}
			//普通政策
			if(1 != policyDatas[i].getNormalType()) {
				log.debug("51Book Policy Type Return...");
				continue;
			}
			//特殊政策
			if(!"0".equals(policyDatas[i].getBusinessUnitType())) {
				log.debug("51Book Policy Special Policy Return ...");
				continue;
			}
			//验证上下班时间
			String WB = null;
			String WE = null;
			try {
				// Work time is split the same way as in the other overload. A missing "-" skips
				// the record.
				WB = policyDatas[i].getWorkTime().split("-")[0];
				WE = policyDatas[i].getWorkTime().split("-")[1];		
			}catch(Exception e) {
				//若解析错误,忽略政策
				log.warn(e.getMessage() + " , WorkTime = " + policyDatas[i].getWorkTime(), e);
				continue;
			}
			if(!checkOnDutyTime(WB)) {
				log.debug("51Book Policy Work Time Error:" + WB);
				continue;
			}
			if(!checkOffDutyTime(WE)) {
				log.debug("51Book Policy Work Time Error:" + WE);
				continue;
			}
			policyVO.setOutPolicyComm(policyDatas[i].getCommision().toString());
			//单程
			policyVO.setRouteType("01");
			
			policyVO.setOutPolicyId(String.valueOf(policyDatas[i].getId()));
			policyVO.setAirline(policyDatas[i].getAirlineCode());//航空公司
			String departure = null;
			String arrival = null;
			try {
				departure = policyDatas[i].getFlightCourse().split("-")[0];
				arrival = policyDatas[i].getFlightCourse().split("-")[1];
				policyVO.setOrg(departure);//出发机场
				policyVO.setDst(arrival);//到达机场
			}catch(Exception e) {
				log.error(e.getMessage() + 
				" , FlightCourse : " + policyDatas[i].getFlightCourse() + 
				" , DepartureExclude : " + policyDatas[i].getDepartureExclude() + 
				" , " + policyDatas[i].getArrivalExclude(),e);
				continue;
			}
			
			policyVO.setSeatClass(policyDatas[i].getSeatClass().replaceAll("/", ","));
			
			if(!StringUtil.isNull(policyDatas[i].getFlightNoIncluding())) {
				String[] flightNOs = policyDatas[i].getFlightNoIncluding().split("/");
				StringBuilder flightNoBuilder = new StringBuilder();
				for(String flightNo : flightNOs) {
					flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
				}
				//限制航班
				policyVO.setPolicyType("01");
				policyVO.setFlight(flightNoBuilder.toString());
			}
			else {	
				//非限制
				policyVO.setPolicyType("01");
			}
			if(!StringUtil.isNull(policyDatas[i].getFlightNoExclude())) {
				String[] flightNOs = policyDatas[i].getFlightNoExclude().split("/");
				StringBuilder flightNoBuilder = new StringBuilder();
				for(String flightNo : flightNOs) {
					flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
				}
				//排除航班
				policyVO.setPolicyType("01");
				policyVO.setNotFlight(flightNoBuilder.toString());
			}
			if(StringUtil.isNull(policyDatas[i].getFlightCycle())) {
				policyVO.setWeekdays("1,2,3,4,5,6,7,");
			}
			else {
				policyVO.setWeekdays(policyDatas[i].getFlightCycle().replace("0", "7"));//原来0代表周末,全部修改为7
			}
			
			//验证出票有效期
			if(!checkTicketValidDate(policyDatas[i].getPrintTicketStartDate(), policyDatas[i].getPrintTicketExpiredDate())) {
				// This branch only runs when checkTicketValidDate returns false, which its current
				// body never does.
				log.debug("51Book Policy Check Ticket Date Error:"
				        + policyDatas[i].getPrintTicketStartDate().getTime()
				        + "\t"
				        + policyDatas[i].getPrintTicketExpiredDate().getTime());
				continue;
			}
			
			policyVO.setStartDate(StringUtil.getDisplayDate(policyDatas[i].getStartDate().getTime()));
			policyVO.setEndDate(StringUtil.getDisplayDate(policyDatas[i].getExpiredDate().getTime()));
			policyVO.setTicketStartDate(
					StringUtil.getDisplayDate((policyDatas[i].getPrintTicketStartDate()==null ? policyDatas[i].getStartDate().getTime() : policyDatas[i].getPrintTicketStartDate().getTime()))
					);
			policyVO.setTicketEndDate(
					StringUtil.getDisplayDate((policyDatas[i].getPrintTicketExpiredDate()==null ?  policyDatas[i].getExpiredDate().getTime() : policyDatas[i].getPrintTicketExpiredDate().getTime()))
					);
			
			if("BSP".equals(policyDatas[i].getPolicyType())) {
				//BSP
				policyVO.setTicketType("BSP");
				policyVO.setAutoTicket("0");
			}
			else {
				//B2B
				policyVO.setTicketType("B2B");
				policyVO.setAutoTicket("0");
			}
			//补空格
			policyVO.setOutWorkTime(policyDatas[i].getWorkTime() + ' ');
			policyVO.setOutCancelTime(policyDatas[i].getChooseOutWorkTime() + ' ');
			policyVO.setTicketCost(policyDatas[i].getAgencyEfficiency());
			// The wildcard and exclusion handling behaves exactly as in the other overload,
			// including regex matching of each excluded code.
			String departAllCity = policyVO.getOrg();
			if("999".equals(departure)) {
				policyVO.setOrg("ALL");
				departAllCity = allCity;
			}
    		if(!StringUtil.isNull(policyDatas[i].getDepartureExclude())) { 
    			String[] departureExcludes = policyDatas[i].getDepartureExclude().split("/");
    			for(String departExclude : departureExcludes) {
    				departAllCity = departAllCity.replaceAll(departExclude, "");
    			}
    			policyVO.setOrg(departAllCity.replaceAll(",,", ","));
    		}
			String arrivalAllCity = policyVO.getDst();
			if("999".equals(arrival)) {
				policyVO.setDst(allCity);
				arrivalAllCity = allCity;
			}
    		if(!StringUtil.isNull(policyDatas[i].getArrivalExclude())) {
    			String[] arrivalExcludes = policyDatas[i].getArrivalExclude().split("/");
    			for(String arrExclude : arrivalExcludes) {
    				arrivalAllCity = arrivalAllCity.replaceAll(arrExclude, "");
    			}
    			policyVO.setDst(arrivalAllCity.replaceAll(",,", ","));
    		}
			//备注
			policyVO.setOutPolicyMemo(policyDatas[i].getComment());
			// Every record that passes the checks is appended, in input order.
			policyVO.setAuthOffice(policyDatas[i].getParam2());
			policyList.add(policyVO);
		}
		log.debug("51Book Process Size:" + policyList.size());
		return policyList;
	}
	
	
	/**
	 * Single-record form of the same pipeline, used by the incremental sync. It returns null
	 * instead of skipping. Unlike the list converters, a record with no included flights gets
	 * flight "ALL".
	 */
	private Policy getModifiedPolicyDataToPolicy(ModifiedPolicyData modifiedPolicyData ,String commisionConfig, String minCommConfig, String allCity){
		Policy policyVO = new Policy();
		policyVO.setPolicySource(this.getPolicySource());
		log.debug("Return Policy Info:" + modifiedPolicyData.getId());
		//有返现 
		if(modifiedPolicyData.getCommisionMoney().intValue() > 0) {
			return null;
		}
		//需要换PNR
		if(modifiedPolicyData.isNeedSwitchPNR()) {
			return null;
		}
		//不为单程
		if(!"OW".equalsIgnoreCase(modifiedPolicyData.getRouteType())) {
			return null;
		}
		//普通政策
		if(1 != modifiedPolicyData.getNormalType()) {
			return null;
		}
		//特殊政策
		if(!"0".equals(modifiedPolicyData.getBusinessUnitType())) {
			return null;
		}
		//验证上下班时间
		String WB = null;
		String WE = null;
		try {
			// A missing "-" in the work time returns null, so a flag-2 update leaves only its
			// delete entry.
			WB = modifiedPolicyData.getWorkTime().split("-")[0];
			WE = modifiedPolicyData.getWorkTime().split("-")[1];		
		}catch(Exception e) {
			//若解析错误,忽略政策
			log.warn(e.getMessage() + " , WorkTime = " + modifiedPolicyData.getWorkTime(), e);
			return null;
		}
		if(!checkOnDutyTime(WB)) {
			return null;
		}
		if(!checkOffDutyTime(WE)) {
			return null;
		}
		log.debug("51BOOK Policy OutPolicyComm:" + modifiedPolicyData.getCommision().toString());
		
		policyVO.setOutPolicyComm(modifiedPolicyData.getCommision().toString());
		//单程
		policyVO.setRouteType("01");
		
		policyVO.setOutPolicyId(String.valueOf(modifiedPolicyData.getId()));
		policyVO.setAirline(modifiedPolicyData.getAirlineCode());//航空公司
		String departure = null;
		String arrival = null;
		try {
			// A flight course without "-" logs an error and returns null.
			departure = modifiedPolicyData.getFlightCourse().split("-")[0];
			arrival = modifiedPolicyData.getFlightCourse().split("-")[1];
			policyVO.setOrg(departure);//出发机场
			policyVO.setDst(arrival);//到达机场
		}catch(Exception e) {
			log.error(e.getMessage() + " , FlightCourse : " + modifiedPolicyData.getFlightCourse(),e);
			return null;
		}
		
		policyVO.setSeatClass(modifiedPolicyData.getSeatClass().replaceAll("/", ","));
		
		if(!StringUtil.isNull(modifiedPolicyData.getFlightNoIncluding())) {
			String[] flightNOs = modifiedPolicyData.getFlightNoIncluding().split("/");
			StringBuilder flightNoBuilder = new StringBuilder();
			for(String flightNo : flightNOs) {
				flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
			}
			//限制航班
			policyVO.setPolicyType("01");
			policyVO.setFlight(flightNoBuilder.toString());
		}
		else {			
			policyVO.setPolicyType("01");
			// This explicit "ALL" value is set only here. The list converters leave flight unset
			// when no flights are listed.
			policyVO.setFlight("ALL"); 
		}
		if(!StringUtil.isNull(modifiedPolicyData.getFlightNoExclude())) {
			String[] flightNOs = modifiedPolicyData.getFlightNoExclude().split("/");
			StringBuilder flightNoBuilder = new StringBuilder();
			for(String flightNo : flightNOs) {
				flightNoBuilder.append(policyVO.getAirline()).append(flightNo).append('/');
			}
			//排除航班
			policyVO.setPolicyType("01");
			policyVO.setNotFlight(flightNoBuilder.toString());
		}
		if(StringUtil.isNull(modifiedPolicyData.getFlightCycle())) {
			policyVO.setWeekdays("1,2,3,4,5,6,7,");
		}
		else {
			// As in the list converters, each "0" in the cycle becomes "7".
			policyVO.setWeekdays(modifiedPolicyData.getFlightCycle().replace("0", "7"));//原来0代表周末,全部修改为7
		}
		
		//验证出票有效期
		if(!checkTicketValidDate(modifiedPolicyData.getPrintTicketStartDate(), modifiedPolicyData.getPrintTicketExpiredDate())) {
			return null;
		}
		policyVO.setStartDate(StringUtil.getDisplayDate(modifiedPolicyData.getStartDate().getTime()));
		policyVO.setEndDate(StringUtil.getDisplayDate(modifiedPolicyData.getExpiredDate().getTime()));
		policyVO.setTicketStartDate(
				StringUtil.getDisplayDate((modifiedPolicyData.getPrintTicketStartDate()==null ? modifiedPolicyData.getStartDate().getTime() : modifiedPolicyData.getPrintTicketStartDate().getTime()))
				);
		policyVO.setTicketEndDate(
				StringUtil.getDisplayDate((modifiedPolicyData.getPrintTicketExpiredDate()==null ?  modifiedPolicyData.getExpiredDate().getTime() : modifiedPolicyData.getPrintTicketExpiredDate().getTime()))
				);
		
		if("BSP".equals(modifiedPolicyData.getPolicyType())) {
			//BSP
			policyVO.setTicketType("BSP");
			policyVO.setAutoTicket("0");
		}
		else {
			//B2B
			policyVO.setTicketType("B2B");
			policyVO.setAutoTicket("0");
		}
		//补空格
		policyVO.setOutWorkTime(modifiedPolicyData.getWorkTime() + ' ');
		policyVO.setOutCancelTime(modifiedPolicyData.getChooseOutWorkTime() + ' ');
		policyVO.setTicketCost(modifiedPolicyData.getAgencyEfficiency());
		
		// The same wildcard expansion and exclusion removal as in the list converters.
		String departAllCity = policyVO.getOrg();
		if("999".equals(departure)) {
			policyVO.setOrg("ALL");
			departAllCity = allCity;
		}
		if(!StringUtil.isNull(modifiedPolicyData.getDepartureExclude())) {
			String[] departureExcludes = modifiedPolicyData.getDepartureExclude().split("/");
			for(String departExclude : departureExcludes) {
				departAllCity = departAllCity.replaceAll(departExclude, "");
			}
			policyVO.setOrg(departAllCity.replaceAll(",,", ","));
		}
		
		String arrivalAllCity = policyVO.getDst();
		if("999".equals(arrival)) {
			policyVO.setDst(allCity);
			arrivalAllCity = allCity;
		}
		if(!StringUtil.isNull(modifiedPolicyData.getArrivalExclude())) {
			String[] arrivalExcludes = modifiedPolicyData.getArrivalExclude().split("/");  			
			for(String arrExclude : arrivalExcludes) {
				arrivalAllCity = arrivalAllCity.replaceAll(arrExclude, "");
			}
			policyVO.setDst(arrivalAllCity.replaceAll(",,", ","));
		}
		//备注
		policyVO.setOutPolicyMemo(modifiedPolicyData.getComment());
		policyVO.setAuthOffice(modifiedPolicyData.getParam2());
		// The returned object always has source, id, commission, route, airline, org, dst and
		// dates set.
		log.debug("Set Policy Comm:" + policyVO.getOutPolicyComm());
		return policyVO;
	}
	
	/**
	 * Maps the remote order status: "6" becomes "2", "5" and "15" become "1", and every other
	 * value, including null, becomes "3".
	 */
	private String convertResultOrderStatus(String resultOrderStatus) {
		String status = "";
		//需要判断订单状态
		if("6".equals(resultOrderStatus)) {
			//订单已完成(拿票成功)
			status = "2";
		}
		else if("5".equals(resultOrderStatus) || "15".equals(resultOrderStatus)) {
			//等待出票和出票中
			status = "1";			
		}
		else {
			//其它状态
			status = "3";
		}
		return status;
	}
	
	
	
	//验证上班时间
	private boolean checkOnDutyTime(final String time) {
		// A time containing the 24-hour marker passes without parsing.
		if(time.indexOf("24小时") != -1) {
			//24小时
			return true;
		}
		try {
		    // Expects "HH:mm", and t takes today's date with that hour and minute. Both comparison
		    // branches return true, so only a parse failure returns false, for example "8" with no
		    // colon or a non-numeric part.
		    String[] currTime = time.split(":");
		    Calendar cur = Calendar.getInstance(); //当前时间
		    Calendar t = Calendar.getInstance();
		    t.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currTime[0]));
		    t.set(Calendar.MINUTE, Integer.parseInt(currTime[1]));
		    if(cur.compareTo(t) >= 0) {
		    	return true;
		    }
		    else {
		    	log.debug("On Duty Time:" + time);
		    	return true;
		    }
		}catch(Exception e) {
			log.error(e.getMessage(),e);
			return false;
		}
	}
	
	
	//验证下班时间
	private boolean checkOffDutyTime(final String time) {
		// Same 24-hour short-circuit as the start-time check.
		if(time.indexOf("24小时") != -1) {
			return true;
		}
		try {
		    String[] currTime = time.split(":");
		    Calendar cur = Calendar.getInstance(); //当前时间
		    // The end time is compared against the current time plus 30 minutes. For example, at
		    // 21:40 the threshold is 22:10, and an end time of "22:00" falls in the else branch,
		    // which still returns true.
		    cur.add(Calendar.MINUTE, 30);
		    Calendar t = Calendar.getInstance();
		    t.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currTime[0]));
		    t.set(Calendar.MINUTE, Integer.parseInt(currTime[1]));
		    if(t.compareTo(cur) >= 0) {
		    	return true;
		    }
		    else {
		    	log.debug("Off Time:" + time);
		    	return true;
		    }
		}catch(Exception e) {
			log.error(e.getMessage(),e);
			return false;
		}
	}
	
	
	/**
	 * 验证出票有效期
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	private boolean checkTicketValidDate(final Calendar startDate,final Calendar endDate) {
		//无出票有效期,直接略过
		if(startDate == null) {
			// A missing ticketing start date passes. endDate is never read, and both remaining
			// branches also return true.
			return true;
		}
		Calendar cur = Calendar.getInstance(); //当前时间
		//是否在范围内
		if(cur.compareTo(startDate) >= 0) {
			return true;
		}
		else {
			//未到出票日期也放行
			return true;
		}
	}
	
	
	
	/**
	 * 同步政策
	 * @return
	 * @throws Exception
	 */
	public SynchronizePolicyDataService_2_0HttpBindingStub getSynchronizePolicyDataService() throws Exception{
		// Each call builds a new stub from requestURL. A malformed base address throws
		// MalformedURLException, which callers turn into BusinessException or "F".
		return  new SynchronizePolicyDataService_2_0HttpBindingStub(
			    new URL(requestURL + "/dormetia/service/synchronizePolicyDataService2.0"),
			    null);		
	}
	
	/**
	 * 获取政策
	 * @return
	 * @throws Exception
	 */
	public GetPolicyDataService_2_0HttpBindingStub getGetPolicyDataService() throws Exception {
		// Used by getPolicyAllListTrans, with a new stub created per call.
		return new GetPolicyDataService_2_0HttpBindingStub(
				new URL(requestURL + "/dormetia/service/getPolicyDataService2.0"),
				null);
	}
	
	/**
	 * 创建订单
	 * @return
	 * @throws Exception
	 */
	public CreatePolicyOrderByPNRService_2_0HttpBindingStub getCreatePolicyOrderByPNRService() throws Exception {
		// Builds the PNR order stub. createOrderTrans uses the special-PNR stub instead.
		return new CreatePolicyOrderByPNRService_2_0HttpBindingStub(
				new URL(requestURL + "/dormetia/service/createPolicyOrderByPNRService2.0"),
				null);
	}
	
	
	/**
	 * 创建订单（特殊PNR）
	 * @return
	 * @throws Exception
	 */
	public CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub getCreatePolicyOrderBySpecialPnrService() throws Exception {
		// Used by createOrderTrans. Stub creation failures there are caught and reported as "F".
		return new CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub(
				new URL(requestURL + "/dormetia/service/createPolicyOrderBySpecialPnrService2.0"),
				null);
	}
	
	/**
	 * 根据定单号获取订单
	 * @return
	 * @throws Exception
	 */
	public GetPolicyOrderByOrderNoService_2_0HttpBindingStub getGetPolicyOrderByOrderNoService() throws Exception {
		// Used by queryOrderTrans, which creates the stub inside its try.
		return new GetPolicyOrderByOrderNoService_2_0HttpBindingStub(
				new URL(requestURL + "/dormetia/service/getPolicyOrderByOrderNoService2.0"),
				null);
	}
	
	/**
	 * 支付订单
	 * @return
	 * @throws Exception
	 */
	public PayPolicyOrderService_2_0HttpBindingStub getPayPolicyOrderService() throws Exception {
		// Used by paymentOrderTrans, only after the autoPaySwitch gate.
		return new PayPolicyOrderService_2_0HttpBindingStub(
				new URL(requestURL + "/dormetia/service/payPolicyOrderService2.0"),
				null);
	}
	
	
	/**
	 * 根据航班获取政策
	 * @return
	 * @throws Exception
	 */
	public GetPolicyDataByFlightsService_2_0HttpBindingStub getQueryPolicyDataFlightsService() throws Exception{
	    // Used by queryPolicyListTrans, where a creation failure is rethrown as BusinessException.
	    return new GetPolicyDataByFlightsService_2_0HttpBindingStub(
	    		new URL(requestURL + "/dormetia/service/getPolicyDataByFlightsService2.0"),
	    		null);
	    
	}

	
	public String getAgencyCode() {
		return agencyCode;
	}


	/**
	 * Every request sends the agency code and puts it first in its signature, so a change affects
	 * all later calls.
	 */
	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}


	public String getSecurityCode() {
		return securityCode;
	}


	/**
	 * Takes effect on the next signature built, because the value is read afresh each time.
	 */
	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}


	public String getRequestURL() {
		return requestURL;
	}


	/**
	 * Read every time a stub is created, so a new base address applies from the next call onward.
	 */
	public void setRequestURL(String requestURL) {
		this.requestURL = requestURL;
	}

	public String getPaymentReturnUrl() {
		return paymentReturnUrl;
	}

	public void setPaymentReturnUrl(String paymentReturnUrl) {
		this.paymentReturnUrl = paymentReturnUrl;
	}

	public String getNotifiedUrl() {
		return notifiedUrl;
	}

	public void setNotifiedUrl(String notifiedUrl) {
		this.notifiedUrl = notifiedUrl;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getPassword() {
		return password;
	}


	/**
	 * Sent in the pay request and included in its signature.
	 */
	public void setPassword(String password) {
		this.password = password;
	}


	public boolean isAutoPaySwitch() {
		return autoPaySwitch;
	}


	/**
	 * Enables or disables the payment gate checked at the start of paymentOrderTrans.
	 */
	public void setAutoPaySwitch(boolean autoPaySwitch) {
		this.autoPaySwitch = autoPaySwitch;
	}

}
