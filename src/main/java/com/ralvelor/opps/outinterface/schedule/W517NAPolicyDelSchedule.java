/*
 * On each run, logs start, the configured age limit in minutes and end for the 517NA policy
 * source, and builds a map holding the source name and that limit as a string. The limit defaults
 * to 15.
 */
package com.ralvelor.opps.outinterface.schedule;

import com.ralvelor.opps.policy.dao.PolicyDao;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * desc: 提供给定时器使用，本类用来处理517na渠道政策
 */
public class W517NAPolicyDelSchedule implements IScheduleService {
	protected static final Logger log = LoggerFactory.getLogger(W517NAPolicyDelSchedule.class);
	
	/**
	 * 政策已在库时间(分钟)， 超过此，则下线政策
	 */
	private int delPolicyMinutesConfig = 15;
	
	
	@Autowired
	private PolicyDao policyDao;

	public void scheduleTrans() {
		log.info("W517NAPolicyDelSchedule ... start. ");
		log.info("disable 517na policy config minutes : " + this.delPolicyMinutesConfig);
		
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("policySource", "517NA");
		paramMap.put("configMinutes", String.valueOf(this.delPolicyMinutesConfig));
		
		log.info("W517NAPolicyDelSchedule end. ");

	}


	/**
	 * @param delPolicyMinutesConfig the delPolicyMinutesConfig to set
	 */
	public void setDelPolicyMinutesConfig(int delPolicyMinutesConfig) {
		// Any int is accepted; the value is logged and stored in the map.
		this.delPolicyMinutesConfig = delPolicyMinutesConfig;
	}

	
	
	
	
}
