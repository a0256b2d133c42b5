/*
 * Carries one policy as a plain bean: private fields, each with a getter and setter, and no logic
 * of its own. PolicyService hands it to PolicyDao to insert, update, disable or look up by id, and
 * selectPolicyOnInterface reads the published ones back. On export, PolicySourceUtil rewrites
 * airline, org, dst, seatClass, inclFlight and changeFlight on the objects getCopyPolicy returns,
 * splitting those lists on ',', '/' or '|' and joining them again with commas. Nothing here checks
 * a value, so the rules noted on the fields are kept by the code that reads them.
 */
package com.ralvelor.opps.policy.domain;

import java.math.BigDecimal;
import java.util.List;

/** A commission policy of a supplier, as stored in the policy table and exported to the channels.
 * Importers set flight/notFlight and exporters read inclFlight/exclFlight: the mapper joins both
 * pairs on the same columns. policyCheck is the tick on the live query page; outPolicyIdDel only
 * narrows disablePolicyByPolicySource. */
public class Policy {
	/**
	 * Row key for detailPolicy; PolicyService.getPolicyCopy reaches it through Integer.valueOf,
	 * which throws NumberFormatException on non-numeric text.
	 */
	private Integer id;
	private String policyId;
	/**
	 * Together with policySource, picks the rows that disablePolicyByPolicySource disables.
	 */
	private Integer agentId;
	private String policySource;
	private String status;
	private String addBy;
	private String publishBy;
	/**
	 * A primitive, so it reads false until set.
	 */
	private boolean policyCheck;
	private String outPolicyId;
	/**
	 * Three cases: null disables every policy of the source and agent, a non-empty list only those
	 * listed, and an empty list makes PolicyService return before the DAO is called.
	 */
	private List<String> outPolicyIdDel;
	private String outPolicyNo;
	private String outPolicyComm;
	private String outPolicyMemo;
	private String outWorkTime;
	private String outCancelTime;
	private String remark1;
	private BigDecimal commision;
	private String returnPrice;
	private String ticketCost;
	/**
	 * Export needs it non-blank: getPolicySourceList skips a policy whose airline is blank and
	 * writes it back trimmed and upper-cased. The departure and change-rule maps are keyed by that
	 * form, and processPolicyCabin upper-cases it before looking up cabins.
	 */
	private String airline;
	/**
	 * City codes; ALL or 999 means every city. Export expands that to allConfigCity when it is
	 * configured and otherwise keeps ALL. The list is written back upper-cased and comma-joined,
	 * so "pek/sha" becomes "PEK,SHA", and a policy left with no city here is dropped.
	 */
	private String org;
	/**
	 * Same form as org. Export splits it so each copy holds at most citySplitCount cities: 5
	 * cities with a count of 2 give copies of 2, 2 and 1 cities.
	 */
	private String dst;
	/**
	 * Cabin codes. processPolicyCabin keeps only those configured for the airline, so "Y/F/C" with
	 * a config of "Y,C" becomes "Y,C". The policy is dropped when none remain, and an airline with
	 * no cabin config keeps its codes unchanged.
	 */
	private String seatClass;
	private String routeType;
	private String policyType;
	private String ticketType;
	private String autoTicket;
	private String flight;
	private String notFlight;
	/**
	 * Split like dst, into copies of at most flightSplitCount flights. A blank value is carried
	 * over unchanged onto every copy.
	 */
	private String inclFlight;
	private String exclFlight;
	private String startDate;
	private String endDate;
	private String ticketStartDate;
	private String ticketEndDate;
	private String weekdays;
	private String authOffice;
	private String policyMemo;
	/**
	 * Overwritten on export by the store's active refund and change rule for the airline when one
	 * exists; otherwise the stored value stays.
	 */
	private String changeFlight;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public Integer getAgentId() {
		return agentId;
	}

	public void setAgentId(Integer agentId) {
		this.agentId = agentId;
	}

	public String getPolicySource() {
		return policySource;
	}

	public void setPolicySource(String policySource) {
		this.policySource = policySource;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddBy() {
		return addBy;
	}

	public void setAddBy(String addBy) {
		this.addBy = addBy;
	}

	public String getPublishBy() {
		return publishBy;
	}

	public void setPublishBy(String publishBy) {
		this.publishBy = publishBy;
	}

	public boolean isPolicyCheck() {
		return policyCheck;
	}

	public void setPolicyCheck(boolean policyCheck) {
		this.policyCheck = policyCheck;
	}

	public String getOutPolicyId() {
		return outPolicyId;
	}

	public void setOutPolicyId(String outPolicyId) {
		this.outPolicyId = outPolicyId;
	}

	public List<String> getOutPolicyIdDel() {
		return outPolicyIdDel;
	}

	public void setOutPolicyIdDel(List<String> outPolicyIdDel) {
		this.outPolicyIdDel = outPolicyIdDel;
	}

	public String getOutPolicyNo() {
		return outPolicyNo;
	}

	public void setOutPolicyNo(String outPolicyNo) {
		this.outPolicyNo = outPolicyNo;
	}

	public String getOutPolicyComm() {
		return outPolicyComm;
	}

	public void setOutPolicyComm(String outPolicyComm) {
		this.outPolicyComm = outPolicyComm;
	}

	public String getOutPolicyMemo() {
		return outPolicyMemo;
	}

	public void setOutPolicyMemo(String outPolicyMemo) {
		this.outPolicyMemo = outPolicyMemo;
	}

	public String getOutWorkTime() {
		return outWorkTime;
	}

	public void setOutWorkTime(String outWorkTime) {
		this.outWorkTime = outWorkTime;
	}

	public String getOutCancelTime() {
		return outCancelTime;
	}

	public void setOutCancelTime(String outCancelTime) {
		this.outCancelTime = outCancelTime;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public BigDecimal getCommision() {
		return commision;
	}

	public void setCommision(BigDecimal commision) {
		this.commision = commision;
	}

	public String getReturnPrice() {
		return returnPrice;
	}

	public void setReturnPrice(String returnPrice) {
		this.returnPrice = returnPrice;
	}

	public String getTicketCost() {
		return ticketCost;
	}

	public void setTicketCost(String ticketCost) {
		this.ticketCost = ticketCost;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getDst() {
		return dst;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getAutoTicket() {
		return autoTicket;
	}

	public void setAutoTicket(String autoTicket) {
		this.autoTicket = autoTicket;
	}

	public String getFlight() {
		return flight;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}

	public String getNotFlight() {
		return notFlight;
	}

	public void setNotFlight(String notFlight) {
		this.notFlight = notFlight;
	}

	public String getInclFlight() {
		return inclFlight;
	}

	public void setInclFlight(String inclFlight) {
		this.inclFlight = inclFlight;
	}

	public String getExclFlight() {
		return exclFlight;
	}

	public void setExclFlight(String exclFlight) {
		this.exclFlight = exclFlight;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getTicketStartDate() {
		return ticketStartDate;
	}

	public void setTicketStartDate(String ticketStartDate) {
		this.ticketStartDate = ticketStartDate;
	}

	public String getTicketEndDate() {
		return ticketEndDate;
	}

	public void setTicketEndDate(String ticketEndDate) {
		this.ticketEndDate = ticketEndDate;
	}

	public String getWeekdays() {
		return weekdays;
	}

	public void setWeekdays(String weekdays) {
		this.weekdays = weekdays;
	}

	public String getAuthOffice() {
		return authOffice;
	}

	public void setAuthOffice(String authOffice) {
		this.authOffice = authOffice;
	}

	public String getPolicyMemo() {
		return policyMemo;
	}

	public void setPolicyMemo(String policyMemo) {
		this.policyMemo = policyMemo;
	}

	public String getChangeFlight() {
		return changeFlight;
	}

	public void setChangeFlight(String changeFlight) {
		this.changeFlight = changeFlight;
	}
}
