package com.ralvelor.opps.account.domain;

/** An agent that owns policies; a supplier's POLICY_AGENT_ID names the one its policies are saved under. */
public class Agent {
	private Integer id;
	private String agentName;
	/**
	 * isEnable is held as a String flag. Compare it with equals, not with ==, since its values
	 * come from the table.
	 */
	private String isEnable;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}
}
