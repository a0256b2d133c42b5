/*
 * Data-access interface that lists the flights belonging to one order id.
 */
package com.ralvelor.opps.agent.dao;

import com.ralvelor.opps.agent.domain.OrderFlight;

import java.util.List;

public interface OrderFlightMapper {
    List<OrderFlight> getOrderFlightByOrderId(Integer orderId);
}
