/*
 * Sends airline order work to the external supplier interface service chosen by each policy's
 * source key, and writes the outcomes back into the local order, passenger and policy tables. Each
 * order method loads the order's policy copy and picks an AbstractWebInterfaceService from the
 * injected map. It then builds a request map under keys such as "orderObj" and "orderPolicyObj",
 * calls the service, and reads the service's response map through the same RESULT_* and
 * ORDER_RESULT_* constants it uses for its own results. For "517NA" policies, createOrder refuses
 * and paymentOrder creates the external order just before paying. Policies parsed from a PNR are
 * merged with a caller's list so that a higher-commission interface policy can lead it.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.agent.dao.OrderFlightMapper;
import com.ralvelor.opps.agent.dao.OrderHeadMapper;
import com.ralvelor.opps.agent.dao.OrderLogMapper;
import com.ralvelor.opps.agent.dao.OrderPassengerMapper;
import com.ralvelor.opps.agent.domain.OrderFlight;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.agent.domain.OrderPassenger;
import com.ralvelor.opps.aviation.airport.dao.AirportMapper;
import com.ralvelor.opps.aviation.airport.domain.Airport;
import com.ralvelor.opps.domain.PNR;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.policy.service.PolicyService;
import com.ralvelor.opps.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class WebInterfaceHelper {

	protected final static Logger log = LoggerFactory.getLogger(WebInterfaceHelper.class);
	/**
	 * Keys are policy source strings such as "517NA" and "WELDELIA". A source with no entry gives
	 * a null service, which each order method turns into an "F" result or a BusinessException.
	 */
	@Resource(name = "policyInterfaceServiceMap")
	private Map<String, AbstractWebInterfaceService> webInterfaceServiceMap;
	@Autowired
	private PolicyService policyService;
	@Autowired
	private OrderHeadMapper orderHeadMapper;
	@Autowired
	private OrderPassengerMapper orderPassengerMapper;
	@Autowired
	private OrderFlightMapper orderFlightMapper;
	@Autowired
	private OrderLogMapper orderLogMapper;

	@Autowired
	private AirportMapper airportMapper;

	/**
	 * These keys serve two maps: the response maps read from the interface services, and the
	 * String maps returned by createOrder and paymentOrder.
	 */
	public static final String RESULT_CODE = "resultCode";
	public static final String RESULT_MESSAGE = "resultMsg";

	public static final String SUCCESS_RESULT_CODE = "S";
	public static final String ERROR_RESULT_CODE = "F";

	public static final String ORDER_RESULT_ORDER_ID = "orderID";
	public static final String ORDER_RESULT_ORDER_NO = "outOrderNo";
	public static final String ORDER_RESULT_ORDER_SUM = "outOrderSum";
	public static final String ORDER_RESULT_ORDER_COMMISION = "outCommision";
	public static final String ORDER_RESULT_ORDER_STATUS = "outOrderStatus";

	/**
	 * 解析PNR获取政策列表
	 * 
	 * @param pnrObj
	 * @param policyList
	 * @return
	 */
	public List<Policy> getPolicyListByPNR(PNR pnrObj, List<Policy> policyList) {
		List<Policy> resultList = new ArrayList<Policy>();

		// A null or empty caller list yields a new empty list, never null, and the PNR is not
		// parsed at all.
		if (policyList == null || policyList.size() == 0)
			return resultList;

		// 如果是517NA的则不进行后续操作，直接返回policyList即可
		if (pnrObj == null || "517NA".equals(policyList.get(0).getPolicySource())) {
			// The result is a copy, so callers may change it without touching policyList.
			resultList.addAll(policyList);
			return resultList;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inputPNRObj", pnrObj);
		try {
			// PNR parsing always goes through the "517NA" service, whatever the sources of the
			// caller's policies. If that entry is absent, or anything below throws, the catch only
			// logs, and resultList is returned still empty rather than holding policyList.
			AbstractWebInterfaceService service = this.webInterfaceServiceMap.get("517NA");
			// 调用接口解析PNR返回政策列表
			Map<String, Object> policyMap = service.getPolicyListTrans(params);
			// The service must put a List<Policy> under "updateList". Any other type fails the
			// cast on assignment and ends in the catch.
			List<Policy> list = (List<Policy>) policyMap.get("updateList");
			if (list != null && list.size() > 0) {
				// 保存政策
				service.saveInterfacePolicy(list, 2);
				// 合并政策列表
				List<Policy> mergeList = this.mergeAndSortPolicy(list, policyList);
				// mergeAndSortPolicy only inspects the first element of list as the candidate to
				// put in front of policyList.
				if (mergeList != null && mergeList.size() > 0) {
					resultList.addAll(mergeList);
				}
			} else {
				resultList.addAll(policyList);
			}
		} catch (Exception e) {
			log.error("根据PNR获取政策列表异常!" + e.getMessage(), e);
		}
		return resultList;
	}

	/**
	 * 供应商创建订单
	 * 
	 * @param order
	 * @return
	 */
	public Map<String, String> createOrder(OrderHead order) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			// The policy is fetched by the order's policyId, and its source decides the service.
			// Every early exit below still reports the order id, so order.getId() must be
			// non-null.
			Policy orderPolicy = policyService.getPolicyCopy(order.getPolicyId());
			if (orderPolicy == null) {
				result.put(RESULT_CODE, ERROR_RESULT_CODE);
				result.put(RESULT_MESSAGE, "创建外部接口订单失败,订单关联的政策不存在！");
				result.put(ORDER_RESULT_ORDER_ID, order.getId().toString());
				return result;
			}

			AbstractWebInterfaceService service = this.webInterfaceServiceMap.get(orderPolicy.getPolicySource());
			if (service == null) {
				result.put(RESULT_CODE, ERROR_RESULT_CODE);
				result.put(RESULT_MESSAGE, "接口服务获取失败NULL");
				result.put(ORDER_RESULT_ORDER_ID, order.getId().toString());
				return result;
			}

			Map<String, Object> reqParams = new HashMap<String, Object>();

			// Source matching here is case-insensitive, but the map lookup above is exact. A
			// source must be stored in its map-key spelling to get this far.
			if ("WELDELIA".equalsIgnoreCase(orderPolicy.getPolicySource())) {
				String departCodeCName = null;
				String arrivalCodeCName = null;
				List<OrderFlight> orderFlightList = order.getFlightList();
				// WELDELIA needs the Chinese names of both airports of the first flight. If either
				// name is missing, including when there are no flights, the order is rejected
				// before the interface is called.
				if (orderFlightList != null && orderFlightList.size() > 0) {
					OrderFlight flightVO = orderFlightList.get(0);
					Airport airport = new Airport();
					airport.setCode(flightVO.getOrg());
					// One Airport example object is reused for both lookups, so only its code
					// changes between the origin and destination queries. The first match's
					// Chinese name is taken.
					List<Airport> list = airportMapper.selectByExample(airport, null);
					if (list != null && list.size() > 0) {
						departCodeCName = list.get(0).getCname();
					}
					airport.setCode(flightVO.getDst());
					list = airportMapper.selectByExample(airport, null);
					if (list != null && list.size() > 0) {
						arrivalCodeCName = list.get(0).getCname();
					}
				}
				if (!(StringUtil.isNull(departCodeCName) || StringUtil.isNull(arrivalCodeCName))) {
					reqParams.put("departCodeCName", departCodeCName);
					reqParams.put("arrivalCodeCName", arrivalCodeCName);
				} else {
					result.put(RESULT_CODE, ERROR_RESULT_CODE);
					result.put(RESULT_MESSAGE, "获取订单航班出发、抵达中文名失败！");
					result.put(ORDER_RESULT_ORDER_ID, order.getId().toString());
					return result;
				}
			} else if ("517NA".equalsIgnoreCase(orderPolicy.getPolicySource())) {
				result.put(RESULT_CODE, ERROR_RESULT_CODE);
				result.put(RESULT_MESSAGE, "517NA订单创建在本地订单支付完后处理！");
				result.put(ORDER_RESULT_ORDER_ID, order.getId().toString());
				return result;
			}

			reqParams.put("orderObj", order);
			reqParams.put("orderPolicyObj", orderPolicy);
			Map<String, Object> map = service.createOrderTrans(reqParams);

			String outOrderNo = null;
			String outOrderSum = null;
			String outOrderComm = null;
			String outOrderStatus = null;
			String policyOrderSum = "";

			// Only an exact "S" result code counts as created. checkPrice receives the local sum,
			// the supplier's sum string and the head count as a string.
			if (SUCCESS_RESULT_CODE.equals(map.get(RESULT_CODE))) {
				outOrderNo = (String) map.get(ORDER_RESULT_ORDER_NO);
				outOrderSum = (String) map.get(ORDER_RESULT_ORDER_SUM);
				outOrderComm = (String) map.get(ORDER_RESULT_ORDER_COMMISION);
				outOrderStatus = (String) map.get(ORDER_RESULT_ORDER_STATUS);

				policyOrderSum = "";

				// 检查接口订单总金额与我们的订单金额是否相同
				if (service.checkPrice(order.getOrderSum(), outOrderSum, order.getPersonNum().toString())) {
					// 成功
					OrderHead updateOrder = new OrderHead();
					updateOrder.setId(order.getId());
					updateOrder.setOutOrderNo(outOrderNo);
					updateOrder.setOutOrderSum(outOrderSum);
					updateOrder.setOutOrderStatus(outOrderStatus);
					updateOrder.setRemark1(outOrderComm);
					updateOrder.spaceConvertNull();
					// The update object carries only the id and the supplier fields, so the other
					// columns of the order head are not overwritten.
					orderHeadMapper.updateOrderHead(updateOrder);

					result.put(RESULT_CODE, SUCCESS_RESULT_CODE);
					result.put(RESULT_MESSAGE, "");
					result.put(ORDER_RESULT_ORDER_ID, order.getId().toString());
					result.put(ORDER_RESULT_ORDER_NO, outOrderNo);
					result.put(ORDER_RESULT_ORDER_SUM, outOrderSum);
					result.put(ORDER_RESULT_ORDER_COMMISION, outOrderComm);
					result.put(ORDER_RESULT_ORDER_STATUS, outOrderStatus);
				} else {
					// 失败
					// 政策失败
					Policy updatePolicy = new Policy();
					updatePolicy.setId(orderPolicy.getId());
					// On a price mismatch the policy is marked "03" and the order "99", and the
					// supplier's numbers are still stored for reference.
					updatePolicy.setStatus("03");
					policyService.updatePolicy(updatePolicy);
					// 订单失败
					OrderHead updateOrder = new OrderHead();
					updateOrder.setId(order.getId());
					updateOrder.setStatus("99");
					updateOrder.setOutOrderNo(outOrderNo);
					updateOrder.setOutOrderSum(outOrderSum);
					updateOrder.setOutOrderStatus(outOrderStatus);
					updateOrder.setRemark1(outOrderComm);
					updateOrder.spaceConvertNull();
					orderHeadMapper.updateOrderHead(updateOrder);

					// 订单日志
					String content = orderPolicy.getPolicySource() + "订单金额与平台不符，" + orderPolicy.getPolicySource() + "["
							+ policyOrderSum + "], 网赢[" + order.getOrderSum() + "]";
					// policyOrderSum is never filled from the response, so the supplier amount
					// appears as empty brackets in this log text.
					service.saveLogInfo(content, order.getId());

					// Unlike the other failure paths, this one does not add ORDER_RESULT_ORDER_ID
					// to the result.
					result.put(RESULT_CODE, ERROR_RESULT_CODE);
					result.put(RESULT_MESSAGE, content);
				}
			} else {
				// 接口返回失败
				result.put(RESULT_CODE, ERROR_RESULT_CODE);
				result.put(RESULT_MESSAGE, "创建外部接口订单异常!");
				result.put(ORDER_RESULT_ORDER_ID, order.getId().toString());
			}
		} catch (Exception e) {
			// Mapper or service exceptions are all folded into an "F" result whose message carries
			// the exception text.
			log.error("创建外部接口订单异常!" + e.getMessage(), e);
			result.put(RESULT_CODE, ERROR_RESULT_CODE);
			result.put(RESULT_MESSAGE, "创建外部接口订单异常!" + e.getMessage());
			result.put(ORDER_RESULT_ORDER_ID, order.getId().toString());
		}
		return result;
	}

	/**
	 * 接口订单支付
	 * 
	 * @param order
	 * @return
	 */
	public Map<String, String> paymentOrder(OrderHead order) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			// The order is re-read by id, so the caller's object only needs its id. Policy and
			// amounts come from the stored row.
			OrderHead vo = orderHeadMapper.detailOrderHead(order.getId());
			if (vo == null) {
				result.put(RESULT_CODE, ERROR_RESULT_CODE);
				result.put(RESULT_MESSAGE, "订单不存在！");
				result.put(ORDER_RESULT_ORDER_ID, order.getId().toString());
				return result;
			}

			Policy orderPolicy = policyService.getPolicyCopy(vo.getPolicyId());
			if (orderPolicy == null) {
				result.put(RESULT_CODE, ERROR_RESULT_CODE);
				result.put(RESULT_MESSAGE, "外部接口订单支付失败,订单关联的政策不存在！");
				result.put(ORDER_RESULT_ORDER_ID, vo.getId().toString());
				return result;
			}

			AbstractWebInterfaceService service = this.webInterfaceServiceMap.get(orderPolicy.getPolicySource());
			if (service == null) {
				result.put(RESULT_CODE, ERROR_RESULT_CODE);
				result.put(RESULT_MESSAGE, "接口服务获取失败NULL");
				result.put(ORDER_RESULT_ORDER_ID, vo.getId().toString());
				return result;
			}

			// 517NA的订单需要在支付前创建517接口的订单
			boolean create517OrderOK = false;
			// Passengers and flights are loaded from their own tables and attached to vo, so the
			// 517NA create call gets the full order.
			if ("517NA".equalsIgnoreCase(orderPolicy.getPolicySource())) {
				// 乘机人
				List<OrderPassenger> passengerList = orderPassengerMapper.getOrderPassengerByOrderId(vo.getId());
				vo.setPassengerList(passengerList);
				// 航班
				List<OrderFlight> flightList = orderFlightMapper.getOrderFlightByOrderId(vo.getId());
				vo.setFlightList(flightList);

				Map<String, Object> reqParams = new HashMap<String, Object>();
				reqParams.put("orderObj", vo);
				reqParams.put("orderPolicyObj", orderPolicy);
				Map<String, Object> map = service.createOrderTrans(reqParams);

				String outOrderNo = null;
				String outOrderSum = null;
				String outOrderComm = null;
				String outOrderStatus = null;
				String policyOrderSum = "";

				if (SUCCESS_RESULT_CODE.equals(map.get(RESULT_CODE))) {
					outOrderNo = (String) map.get(ORDER_RESULT_ORDER_NO);
					outOrderSum = (String) map.get(ORDER_RESULT_ORDER_SUM);
					outOrderComm = (String) map.get(ORDER_RESULT_ORDER_COMMISION);
					outOrderStatus = (String) map.get(ORDER_RESULT_ORDER_STATUS);

					policyOrderSum = "";

					// 检查接口订单总金额与我们的订单金额是否相同
					if (service.checkPrice(vo.getOrderSum(), outOrderSum, vo.getPersonNum().toString())) {
						// 成功
						create517OrderOK = true;

						OrderHead updateOrder = new OrderHead();
						updateOrder.setId(vo.getId());
						updateOrder.setOutOrderNo(outOrderNo);
						updateOrder.setOutOrderSum(outOrderSum);
						updateOrder.setOutOrderStatus(outOrderStatus);
						updateOrder.setRemark1(outOrderComm);
						orderHeadMapper.updateOrderHead(updateOrder);
					} else {
						// 政策失败
						Policy updatePolicy = new Policy();
						updatePolicy.setId(orderPolicy.getId());
						updatePolicy.setStatus("03");
						policyService.updatePolicy(updatePolicy);
						// 订单失败
						OrderHead updateOrder = new OrderHead();
						updateOrder.setId(vo.getId());
						updateOrder.setStatus("21");
						orderHeadMapper.updateOrderHead(updateOrder);

						// 订单日志
						String content = orderPolicy.getPolicySource() + "订单金额与平台不符，" + orderPolicy.getPolicySource() + "["
								+ policyOrderSum + "], 网赢[" + vo.getOrderSum() + "]";
						service.saveLogInfo(content, vo.getId());
					}
				}

				// This branch covers both a non-"S" create response and a price mismatch. Either
				// way the message is the create response's resultMsg and the order is set to "21"
				// before returning, so no payment is tried.
				if (!create517OrderOK) {
					result.put(RESULT_CODE, ERROR_RESULT_CODE);
					result.put(RESULT_MESSAGE, (String) map.get(RESULT_MESSAGE));
					result.put(ORDER_RESULT_ORDER_ID, vo.getId().toString());
					// 转人工
					OrderHead updateOrder = new OrderHead();
					updateOrder.setId(vo.getId());
					updateOrder.setStatus("21");
					orderHeadMapper.updateOrderHead(updateOrder);
					return result;
				}
			}

			// 订单支付
			Map<String, Object> reqParams = new HashMap<String, Object>();
			reqParams.put("orderObj", vo);
			// Every source reaches this payment call. For 517NA it happens only after the external
			// order was created and stored above.
			Map<String, Object> map = service.paymentOrderTrans(reqParams);

			if (SUCCESS_RESULT_CODE.equals(map.get(RESULT_CODE))) {
				// 成功
				result.put(RESULT_CODE, SUCCESS_RESULT_CODE);
				result.put(RESULT_MESSAGE, "");
				result.put(ORDER_RESULT_ORDER_ID, vo.getId().toString());

				// 付款成功
				OrderHead updateOrder = new OrderHead();
				updateOrder.setId(vo.getId());
				// A successful payment moves the order to "04" and records the current date and
				// time as the payment date.
				updateOrder.setStatus("04");
				updateOrder.setPaymentDate(StringUtil.getDateAndTime());
				orderHeadMapper.updateOrderHead(updateOrder);
			} else {
				// 失败
				result.put(RESULT_CODE, ERROR_RESULT_CODE);
				result.put(RESULT_MESSAGE, (String) map.get(RESULT_MESSAGE));
				result.put(ORDER_RESULT_ORDER_ID, vo.getId().toString());

				// 转人工
				OrderHead updateOrder = new OrderHead();
				updateOrder.setId(vo.getId());
				updateOrder.setStatus("21");
				orderHeadMapper.updateOrderHead(updateOrder);
			}
		} catch (Exception e) {
			log.error("外部接口订单支付异常!" + e.getMessage(), e);
			result.put(RESULT_CODE, ERROR_RESULT_CODE);
			result.put(RESULT_MESSAGE, "外部接口订单支付异常!" + e.getMessage());
			result.put(ORDER_RESULT_ORDER_ID, order.getId().toString());

			// 转人工
			OrderHead updateOrder = new OrderHead();
			updateOrder.setId(order.getId());
			updateOrder.setStatus("21");
			orderHeadMapper.updateOrderHead(updateOrder);
		}
		return result;
	}

	/**
	 * 获取外部接口订单详情
	 * 
	 * @param order
	 * @return
	 * @throws BusinessException
	 */
	public OrderHead queryOrderDetail(OrderHead order) throws BusinessException {
		// Early returns and the success path both replace this placeholder with the service's
		// "returnOrder", which may be null.
		OrderHead result = new OrderHead();
		try {
			OrderHead vo = orderHeadMapper.detailOrderHead(order.getId());
			if (vo == null) {
				throw new BusinessException("订单不存在！");
			}
			Policy orderPolicy = policyService.getPolicyCopy(vo.getPolicyId());
			if (orderPolicy == null) {
				throw new BusinessException("订单关联的政策不存在！");
			}
			AbstractWebInterfaceService service = this.webInterfaceServiceMap.get(orderPolicy.getPolicySource());
			if (service == null) {
				throw new BusinessException("接口服务获取失败NULL");
			}

			Map<String, Object> reqParams = new HashMap<String, Object>();
			reqParams.put("orderObj", vo);
			Map<String, Object> map = service.queryOrderTrans(reqParams);

			if (SUCCESS_RESULT_CODE.equals(map.get(RESULT_CODE))) {
				result = (OrderHead) map.get("returnOrder");

				// Only supplier status "2" leads to ticket matching. Any other status, or a null
				// order, is returned as is without touching the database.
				if (result == null || !"2".equals(result.getOutOrderStatus())) {
					// 如果供应商订单未出票，直接返回
					return result;
				}

				// 对比乘客名字
				// 如果订单已出票，更新乘机人票号和订单状态

				List<OrderPassenger> passengerDBList = orderPassengerMapper.getOrderPassengerByOrderId(vo.getId());

				// An order already at local status "05" is not matched again. The supplier order
				// is still returned.
				if (!"05".equals(vo.getStatus())) {
					boolean isUpdate = false;
					int updateCount = 0;
					StringBuilder nameString = new StringBuilder();
					StringBuilder ticketNo = new StringBuilder();

					List<OrderPassenger> passengerList = result.getPassengerList();
					// Names are lowercased and trimmed, then appended to the log before spaces and
					// '+' are removed. A passenger without a ticket number is therefore still
					// logged by name.
					loop: for (OrderPassenger passenger : passengerList) {
						// 遍历获取票号
						String name = passenger.getPassengerName();
						if (StringUtil.isNull(name))
							continue loop;
						name = name.toLowerCase().trim();
						nameString.append(name).append(',');
						name = name.replace(" ", "");
						name = name.replace("+", "");
						String tktno = passenger.getTicketNo();
						if (StringUtil.isNull(tktno))
							continue loop;
						// Dashes are removed and a '/' is appended before storing. For example,
						// "781-1234567890" is stored as "7811234567890/".
						tktno = tktno.trim().replace("-", "");
						ticketNo.append(tktno).append(',');
						tktno += "/";
						// 和与接口传入的对比，相同的才更新票号
						for (OrderPassenger op : passengerDBList) {
							String opname = op.getPassengerName().trim();
							opname = opname.toLowerCase();
							opname = opname.replace(" ", "");
							opname = opname.replace("+", "");
							if (name.equals(opname)) {
								// 相等更新乘机人表的票号
								OrderPassenger updatePassenger = new OrderPassenger();
								updatePassenger.setId(op.getId());
								updatePassenger.setTicketNo(tktno);
								orderPassengerMapper.updateOrderPassenger(updatePassenger);
								isUpdate = true;
								updateCount++;
								continue loop;
							}
						}
					}

					if (isUpdate) {
						// "05" is set only when the match count equals the stored passenger count.
						// Two supplier entries matching the same stored name each add to
						// updateCount. With partial matches the status is left unchanged.
						if (updateCount == passengerDBList.size()) {
							// 全部有票号，更新订单状态为已出票
							OrderHead updateOrder = new OrderHead();
							updateOrder.setId(vo.getId());
							updateOrder.setStatus("05");
							orderHeadMapper.updateOrderHead(updateOrder);
						}
					} else {
						// 出现错误，转人工
						OrderHead updateOrder = new OrderHead();
						updateOrder.setId(vo.getId());
						updateOrder.setStatus("21");
						orderHeadMapper.updateOrderHead(updateOrder);
					}
					
					// 订单日志
					String content = "获取" + orderPolicy.getPolicySource() + "票号成功. " + orderPolicy.getPolicySource() + "订单号["
							+ vo.getOutOrderNo() + "], 乘客名[" + nameString.toString() + "] , 票号[" + ticketNo.toString() + ']';
					service.saveLogInfo(content, vo.getId());
				}
			} else {
				// 接口返回失败
				throw new BusinessException("获取接口订单详情失败！" + map.get(RESULT_MESSAGE));
			}
		} catch (Exception e) {
			log.error("获取接口订单详情异常！" + e.getMessage(), e);
			throw new BusinessException("获取接口订单详情异常！" + e.getMessage());
		}

		return result;
	}

	/**
	 * 合并政策列表
	 * 
	 * @param policyList
	 * @param sourcePolicyList
	 * @return
	 */
	private List<Policy> mergeAndSortPolicy(List<Policy> policyList, List<Policy> sourcePolicyList) {
		// With no interface policies the caller's list itself is returned, not a copy.
		if (policyList == null || policyList.size() == 0)
			return sourcePolicyList;
		List<Policy> list = new ArrayList<Policy>();
		// Only the first interface policy is a candidate to lead the merged list.
		Policy maxCommPolicy = policyList.get(0);
		if (sourcePolicyList == null || sourcePolicyList.size() <= 0) {
			list.add(maxCommPolicy);
			return list;
		}
		String commision1 = InterfaceUtil.getPolicyCommision(maxCommPolicy);
		// 是否返点比政策列表的返点大
		boolean flag = true;
		// flag stays true only if the candidate's commission is strictly greater than every caller
		// policy's. For example, a candidate at "4" against caller policies at "3.5" and "2" leads
		// the list, while against "4" it is dropped. The caller's policies follow in their
		// original order.
		for (Policy policy : sourcePolicyList) {
			String commision2 = InterfaceUtil.getPolicyCommision(policy);
			if (!this.checkPolicyCommision(commision1, commision2)) {
				flag = false;
			}
		}
		if (flag) {
			list.add(maxCommPolicy);
		}
		list.addAll(sourcePolicyList);
		return list;
	}

	/**
	 * 比较返点大小
	 * 
	 * @param commision1
	 * @param commision2
	 * @return
	 */
	private boolean checkPolicyCommision(String commision1, String commision2) {
		boolean flag = true;
		BigDecimal decimal1 = null;
		BigDecimal decimal2 = null;
		// Unparseable or null commission text becomes zero. For example, "abc" against "0"
		// compares 0 with 0.
		try {
			decimal1 = new BigDecimal(commision1);
		} catch (Exception e) {
			decimal1 = new BigDecimal("0");
		}
		try {
			decimal2 = new BigDecimal(commision2);
		} catch (Exception e) {
			decimal2 = new BigDecimal("0");
		}
		// compareTo returning less than 1 means less than or equal, so equal commissions give
		// false: "3.5" against "3.5" is false, and "4" against "3.5" is true.
		if (decimal1.compareTo(decimal2) < 1) {
			flag = false;
		}
		return flag;
	}
}
