package com.ralvelor.opps.agent.dao;

import com.ralvelor.opps.agent.domain.OrderHead;
import com.ralvelor.opps.util.PagePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderHeadMapper {
    /**
     * MyBatis returns null when no order row has this id.
     */
    OrderHead detailOrderHead(Integer id);

    /** Only the set fields change. */
    int updateOrderHead(OrderHead order);

    /** The orders of the example's status, paid no later than its paymentDate when it has one. */
    List<OrderHead> selectOrderHead(@Param("example") OrderHead example, @Param("page") PagePO page);
}
