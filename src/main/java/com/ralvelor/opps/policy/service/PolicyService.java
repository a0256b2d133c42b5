package com.ralvelor.opps.policy.service;

import com.ralvelor.opps.policy.dao.PolicyDao;
import com.ralvelor.opps.policy.domain.Policy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PolicyService {
	@Autowired
	private PolicyDao policyDao;

	public void save(Policy policy) {
		policyDao.insertPolicy(policy);
	}

	/** Only the set fields of the policy change. */
	public void updatePolicy(Policy policy) {
		policyDao.updatePolicy(policy);
	}

	/**
	 * Disables the policies of the source and agent: all of them when outPolicyIdDel is null,
	 * those it lists otherwise, so an empty list disables nothing.
	 */
	public void disablePolicyByPolicySource(Policy policy) {
		// The DAO therefore only ever sees a null list or a list with at least one id.
		if (policy.getOutPolicyIdDel() != null && policy.getOutPolicyIdDel().isEmpty()) {
			return;
		}
		policyDao.disablePolicyByPolicySource(policy);
	}

	/** The policy an order was placed on, by its id, or null. */
	public Policy getPolicyCopy(String policyId) {
		// Integer.valueOf throws NumberFormatException for null or non-numeric text.
		return policyDao.detailPolicy(Integer.valueOf(policyId));
	}
}
