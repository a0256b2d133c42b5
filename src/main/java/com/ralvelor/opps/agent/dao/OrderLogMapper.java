package com.ralvelor.opps.agent.dao;

/**
 * The order log; nothing in this program writes or reads it yet.
 */
public interface OrderLogMapper {
}
