package com.ralvelor.opps.outinterface.domain;

import com.ralvelor.opps.policy.domain.Policy;
import java.util.ArrayList;
import java.util.List;

/** The live policy query page: the query fields of a policy, and the rows found. */
public class InterfaceQueryPolicy extends Policy {
	/**
	 * list starts out empty, not null, until the rows found are set.
	 */
	private List<Policy> list = new ArrayList<Policy>();

	public List<Policy> getList() {
		return list;
	}

	public void setList(List<Policy> list) {
		this.list = list;
	}
}
