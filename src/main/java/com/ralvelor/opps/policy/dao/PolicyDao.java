package com.ralvelor.opps.policy.dao;

import com.ralvelor.opps.policy.domain.Policy;

import java.util.List;

public interface PolicyDao {
    /**
     * PolicyService.getPolicyCopy parses the text id into this Integer before calling.
     */
    Policy detailPolicy(Integer id);

    /** The published policies, of the example's airline when it has one. */
    List<Policy> selectPolicyOnInterface(Policy example);

    int insertPolicy(Policy policy);

    int updatePolicy(Policy policy);

    /** Disables the source's policies of the agent, only those of outPolicyIdDel when it is set. */
    int disablePolicyByPolicySource(Policy policy);
}
