/*
 * Data-access interface that reads a single Agent by its id.
 */
package com.ralvelor.opps.account.dao;

import com.ralvelor.opps.account.domain.Agent;

public interface AgentMapper {
    Agent selectByPrimaryKey(Integer id);
}
