/*
 * Scheduled job that picks up orders with status "04" using a payment-time cutoff five minutes
 * before now, and refreshes each one's ticket details through WebInterfaceHelper. For each order
 * it loads the order's policy, checks that an interface service is registered for that policy's
 * source, and then queries the order detail. A missing policy, an unregistered source or a
 * BusinessException from the query each set the order's status to "21" and move on to the next
 * order, so one bad order does not stop the batch.
 */
package com.ralvelor.opps.outinterface.schedule;

import com.ralvelor.opps.agent.dao.OrderHeadMapper;
import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.service.AbstractWebInterfaceService;
import com.ralvelor.opps.outinterface.service.WebInterfaceHelper;
import com.ralvelor.opps.policy.dao.PolicyDao;
import com.ralvelor.opps.policy.domain.Policy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 外部接口-更新订单出票信息定时任务
 *
 */
public class WebInterfaceUpdateOrderTicketNoSchedule implements IScheduleService {

	protected static final Logger log = LoggerFactory.getLogger(WebInterfaceUpdateOrderTicketNoSchedule.class);

	/**
	 * Keyed by policy source; here it is only used to confirm that a service exists, because the
	 * detail query itself goes through webInterfaceHelper.
	 */
	@Resource(name = "policyInterfaceServiceMap")
	private Map<String, AbstractWebInterfaceService> webInterfaceServiceMap;
	
	@Autowired
	private WebInterfaceHelper webInterfaceHelper;
	
	@Autowired
	private OrderHeadMapper orderHeadMapper;
	
	@Autowired
	private PolicyDao policyDao;
	
	/**
	 * <p>定时任务<p>
	 * 	 
	 * 1、获取已支付状态订单列表；
	 * 2、查询抽取已支付状态订单延后（5分钟）列表；
	 * 3、通过外部接口，查询获取订单出票详细信息；
	 * 4、更新订单相关信息；
	 * 
	 */
	public void scheduleTrans() {

		// 1、满足查询条件的订单列表
		log.info("WebInterfaceUpdateOrderTicketNoSchedule ... start. ");

		String orderStatus = "04";

		// 2、根据支付完成时间过滤（当前时间减5分钟）
		String paymentDate = getPaymentDateTime();
		
		// 3、通过订单支付状态查询订单列表
		OrderHead order = new OrderHead();
		order.setStatus(orderStatus);
		// The cutoff is passed as a formatted string; see getPaymentDateTime.
		order.setPaymentDate(paymentDate);
		
		List<OrderHead> orderList = orderHeadMapper.selectOrderHead(order, null);
		if (orderList != null && orderList.size() > 0) {
			for (OrderHead orderHead : orderList) {
				
				// 4、依据订单政策，获取详细政策
				String orderPolicyId = orderHead.getPolicyId();
				// The policy id is held as a string and parsed here, for example "123" becomes
				// 123.
				Policy policy = policyDao.detailPolicy(Integer.valueOf(orderPolicyId));
				if (policy == null) {
					log.error("订单关联政策已经不存在！orderId = " + orderHead.getId().toString() + ", orderPolicyId = " + orderPolicyId);
					// A fresh OrderHead carrying only the id and the new status is passed to
					// updateOrderHead instead of the loaded order.
					OrderHead updateOrder = new OrderHead();
					updateOrder.setId(orderHead.getId());
					updateOrder.setStatus("21");
					orderHeadMapper.updateOrderHead(updateOrder);
					continue;
				}
				
				// 5、通过政策来源，获取远程调用接口服务
				String policySource = policy.getPolicySource();
				AbstractWebInterfaceService service = webInterfaceServiceMap.get(policySource);
				if (service == null) {
					log.error("获取订单外部接口服务失败！orderId = " + orderHead.getId().toString() + ", policySource = " + policySource);
					OrderHead updateOrder = new OrderHead();
					updateOrder.setId(orderHead.getId());
					updateOrder.setStatus("21");
					orderHeadMapper.updateOrderHead(updateOrder);
					continue;
				}
				
				// 6、通过订单远程调用接口，查询订单详细信息
				try {
					// Receives the whole loaded order; failures are recorded only by marking the
					// status "21", with no saveLogInfo call.
					webInterfaceHelper.queryOrderDetail(orderHead);
				} catch (BusinessException e) {
					log.error("更新订单票号失败！orderId = " + orderHead.getId().toString() + ", errorMsg = " + e.getMessage());
					OrderHead updateOrder = new OrderHead();
					updateOrder.setId(orderHead.getId());
					updateOrder.setStatus("21");
					orderHeadMapper.updateOrderHead(updateOrder);
				}
				
			}
			
		}

		log.info("WebInterfaceUpdateOrderTicketNoSchedule end. ");

	}
	
	
	/**
	 * 获取支付日期时间(当前时间减5分钟)
	 * 
	 * @return String 支付日期时间
	 */
	private static String getPaymentDateTime() {
		Calendar calendar = Calendar.getInstance();
		// Calendar rolls over date boundaries, so a run at 00:03:00 gives 23:58:00 on the previous
		// day.
		calendar.add(Calendar.MINUTE, -5);
		// A new formatter is built on each call in the default time zone, and the 24-hour pattern
		// matches the string set as paymentDate.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		return sdf.format(calendar.getTime());
	}
	
}
