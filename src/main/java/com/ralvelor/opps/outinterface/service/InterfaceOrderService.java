/*
 * Logs an order number, then passes the order to WebInterfaceHelper.createOrder asynchronously.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.agent.domain.OrderHead;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class InterfaceOrderService {
	private static final Logger logger = LoggerFactory.getLogger(InterfaceOrderService.class);
	@Autowired
	private WebInterfaceHelper webInterfaceHelper;
	
	/**
	 * Through the Spring proxy the caller returns at once, so failures here, including a null vo,
	 * never reach it.
	 */
	@Async
	public void createOrder(OrderHead vo){
		logger.info("Start Process Out Order:" + vo.getOrderNo());
		webInterfaceHelper.createOrder(vo);
	}
}
