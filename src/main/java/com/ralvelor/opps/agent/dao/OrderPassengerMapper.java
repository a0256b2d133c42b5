/*
 * Data-access interface that lists the passengers of one order and updates a single passenger row.
 */
package com.ralvelor.opps.agent.dao;

import com.ralvelor.opps.agent.domain.OrderPassenger;

import java.util.List;

public interface OrderPassengerMapper {
    int updateOrderPassenger(OrderPassenger passenger);

    List<OrderPassenger> getOrderPassengerByOrderId(Integer orderId);
}
