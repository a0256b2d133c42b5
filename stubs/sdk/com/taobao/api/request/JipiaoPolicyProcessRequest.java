/*
 * Stand-in for the Taobao open platform (TOP) client SDK, which no registry here serves: only the
 * members this program calls, written from its callers. DefaultTaobaoClient really sends each
 * request to the store's url, signed with its app key and secret, and reads the JSON answer.
 */
package com.taobao.api.request;

import com.taobao.api.AbstractTaobaoRequest;
import com.taobao.api.response.JipiaoPolicyProcessResponse;

/**
 * Puts each set value into the request's parameters under its snake_case name for
 * taobao.jipiao.policy.process; getOfficeId reads office_id back from them, and the answer is
 * parsed as JipiaoPolicyProcessResponse.
 */
public class JipiaoPolicyProcessRequest extends AbstractTaobaoRequest<JipiaoPolicyProcessResponse> {
	public JipiaoPolicyProcessRequest() {
		super("taobao.jipiao.policy.process", JipiaoPolicyProcessResponse.class);
	}

	public String getOfficeId() {
		return get("office_id");
	}

	public void setDepAirports(String value) {
		put("dep_airports", value);
	}

	public void setArrAirports(String value) {
		put("arr_airports", value);
	}

	public void setAirline(String value) {
		put("airline", value);
	}

	public void setPolicyType(Long value) {
		put("policy_type", value);
	}

	public void setTravelStartDate(java.util.Date value) {
		put("travel_start_date", value);
	}

	public void setTravelEndDate(java.util.Date value) {
		put("travel_end_date", value);
	}

	public void setSaleStartDate(java.util.Date value) {
		put("sale_start_date", value);
	}

	public void setSaleEndDate(java.util.Date value) {
		put("sale_end_date", value);
	}

	public void setOutProductId(String value) {
		put("out_product_id", value);
	}

	public void setCabinRules(String value) {
		put("cabin_rules", value);
	}

	public void setAttributes(String value) {
		put("attributes", value);
	}

	public void setSeatInfo(String value) {
		put("seat_info", value);
	}

	public void setOfficeId(String value) {
		put("office_id", value);
	}

	public void setEi(String value) {
		put("ei", value);
	}

	public void setAutoHkFlag(Boolean value) {
		put("auto_hk_flag", value);
	}

	public void setExcludeDate(String value) {
		put("exclude_date", value);
	}

	public void setDayOfWeeks(String value) {
		put("day_of_weeks", value);
	}

	public void setFlightInfo(String value) {
		put("flight_info", value);
	}

	public void setMemo(String value) {
		put("memo", value);
	}

	public void setRefundRule(String value) {
		put("refund_rule", value);
	}

	public void setChangeRule(String value) {
		put("change_rule", value);
	}

	public void setReissueRule(String value) {
		put("reissue_rule", value);
	}

	public void setSpecialRule(String value) {
		put("special_rule", value);
	}

	public void setType(Long value) {
		put("type", value);
	}
}
