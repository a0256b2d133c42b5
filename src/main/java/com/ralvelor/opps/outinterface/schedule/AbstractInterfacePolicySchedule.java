/*
 * Runs one pass of an outbound policy export: it loads the active store configurations for
 * releaseSource, reads the policy list from the database once, and hands each store its filtered
 * policies. scheduleTrans builds a shared configMap from two parameter lookups, the filter-city
 * map and the two split counts, and runs the database list through PolicySourceUtil with it before
 * looping over the stores. For each store, process either reuses that list or builds a fresh one,
 * filters it against the store's source and the config services, and passes the result to the
 * subclass's processUploadPolicy. Subclasses set the source and log names and implement the upload
 * and formatting hooks.
 */
package com.ralvelor.opps.outinterface.schedule;

import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.outinterface.service.InterfaceAirlineConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceAirlineRuleService;
import com.ralvelor.opps.outinterface.service.InterfaceCabinConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceCommisionConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;
import com.ralvelor.opps.outinterface.service.InterfaceStoreConfigService;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.outinterface.util.PolicySourceUtil;
import com.ralvelor.opps.policy.dao.PolicyDao;
import com.ralvelor.opps.policy.domain.Policy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Subclasses are expected to set releaseSource, errorLogName and interfaceServiceName, for example
 * in their constructor, and to implement processUploadPolicy; getFilterCityMap is an optional
 * override.
 */
public abstract class AbstractInterfacePolicySchedule implements IScheduleService {
	/**
	 * The logger is bound to this abstract class, so messages from every subclass appear under
	 * this class's logger name.
	 */
	protected static final Logger log = LoggerFactory.getLogger(AbstractInterfacePolicySchedule.class);

	@Autowired
	protected InterfaceStoreConfigService		interfaceStoreConfigService;

	@Autowired
	protected InterfaceAirlineConfigService		interfaceAirlineConfigService;

	@Autowired
	protected InterfaceCommisionConfigService	interfaceCommisionConfigService;

	@Autowired
	protected InterfaceAirlineRuleService		interfaceAirlineRuleService;

	@Autowired
	protected InterfaceCabinConfigService		interfaceCabinConfigService;

	@Autowired
	protected InterfaceParameterService			interfaceParameterService;

	@Autowired
	protected PolicyDao							policyDao;

	/**
	 * releaseSource selects which store configurations are active for this job and keys the
	 * ALL_CITY_CONFIG and AIRLINE_DEPARTURE_CONFIG parameter lookups.
	 */
	protected String								releaseSource				= "";																																
	protected String								includeSource				= "all";																														
	/**
	 * errorLogName is the log name that receives a copy of every per-store outcome message,
	 * alongside the store's own log.
	 */
	protected String								errorLogName				= "";																															
	protected String								policyQuerySQL				= "";																															
	protected String								outputSource				= "";																															

	/**
	 * interfaceServiceName appears only in the start and end log lines of scheduleTrans.
	 */
	protected String								interfaceServiceName		= "";																															

	/**
	 * Both split counts default to 25 and reach PolicySourceUtil only through configMap, under the
	 * keys "citySplitCount" and "flightSplitCount".
	 */
	protected int									citySplitCount				= 25;																															
	protected int									flightSplitCount			= 25;																															

	@Override
	public void scheduleTrans() {
		log.info(interfaceServiceName + " start.....");

		// The query example matches stores whose release source equals this job's releaseSource
		// and whose isactive flag is "Y".
		InterfaceStoreConfig storeConfigVO = new InterfaceStoreConfig();
		storeConfigVO.setReleaseSource(releaseSource);
		storeConfigVO.setIsactive("Y");
		List<InterfaceStoreConfig> storeConfigList = interfaceStoreConfigService.select(storeConfigVO);

		// execType is fixed to "FULL" here and flows unchanged into process, buildPolicyList and
		// the subclass hooks.
		String execType = "FULL";
		// When the store list is null or empty, nothing is loaded from the policy table and the
		// run only logs that all stores are closed.
		if (storeConfigList != null && storeConfigList.size() > 0) {
			
			// The parameter key ALL_CITY_CONFIG is stored in configMap as "allConfigCity", so code
			// reading the map must use that key rather than the parameter name.
			String allCityConfig = interfaceParameterService.getInterfaceParameter("ALL_CITY_CONFIG", releaseSource);
			
			String departureConfig = interfaceParameterService.getInterfaceParameter("AIRLINE_DEPARTURE_CONFIG", releaseSource);

			Map<String, Object> configMap = new HashMap<String, Object>();
			configMap.put("allConfigCity", allCityConfig);
			Map<String, String> filterCityMap = this.getFilterCityMap();
			configMap.put("filterCityMap", filterCityMap);
			log.info("filterCityMap size : " + filterCityMap.size());
			configMap.put("citySplitCount", this.citySplitCount);
			configMap.put("flightSplitCount", this.flightSplitCount);
			
			configMap.put("departureConfig", departureConfig);

			// The database list is loaded and run through PolicySourceUtil once per run, before
			// the store loop, and every store whose POLICY_SCHEDULE_CONFIG is "Y" receives this
			// same list.
			List<Policy> policyList = PolicySourceUtil.getPolicySourceList(this.getPolicyListFromDB(), configMap, errorLogName, "info");

			// Stores are handled one after another with the same policyList and configMap; an
			// exception thrown for one store leaves scheduleTrans, so the remaining stores and the
			// end log line are skipped.
			for (InterfaceStoreConfig configVO : storeConfigList) {
				process(policyList, configVO, execType, configMap);
			}
		} else {
			log.info("All stores have closed.");
		}

		log.info(interfaceServiceName + " end.");
	}

	private List<Policy> getPolicyListFromDB() {
		Policy queryVo = new Policy();

		// The query object has no fields set, so the selection depends entirely on the
		// selectPolicyOnInterface statement; a null result is logged as size 0.
		List<Policy> policyList = policyDao.selectPolicyOnInterface(queryVo);
		log.info("===========getPolicyListFromDB() , policy size = " + (policyList == null ? 0 : policyList.size()));
		return policyList;
	}

	private void process(List<Policy> policyList, InterfaceStoreConfig storeConfigVO, String execType, Map<String, Object> configMap) {
		String source = storeConfigVO.getSource();

		// The per-store parameter is keyed by the store's own source, not by releaseSource.
		String scheduleConfig = interfaceParameterService.getInterfaceParameter("POLICY_SCHEDULE_CONFIG", source);
		
		// serverName equals the store's source and serves as the log name for that store's
		// messages.
		String serverName = source;
		
		List<Policy> resultList = null;
		// "Y".equals is null-safe, so a missing parameter or any other value takes the else
		// branch, which builds a separate list per store from buildPolicyList(execType) and logs
		// under serverName.
		if("Y".equals(scheduleConfig)) {
			resultList = policyList;
		} else {
			 resultList = PolicySourceUtil.getPolicySourceList(PolicySourceUtil.buildPolicyList(execType) , configMap, serverName, "info");
		}
		
		String msg = "";
		// With a null or empty list, processUploadPolicy is not called; the message goes to both
		// the store's log and the error log instead.
		if (resultList != null && resultList.size() != 0) {
			// Filtering uses both the job's releaseSource and the store's source, together with
			// the airline, commission, rule and cabin config services.
			List<Policy> policyVOList = PolicySourceUtil.getFilterPolicyList(resultList, this.releaseSource, source, interfaceParameterService,
					interfaceAirlineConfigService, interfaceCommisionConfigService, interfaceAirlineRuleService, interfaceCabinConfigService);

			processUploadPolicy(storeConfigVO, execType, source, serverName, policyVOList);
		} else {
			log.info("policyList size is 0");
			msg = "[" + storeConfigVO.getStoreName() + "] get policy list size is 0.";
			InterfaceUtil.writeFileOperLog(msg, serverName, "info");
			InterfaceUtil.writeFileOperLog(msg, errorLogName, null);
		}
	}

	/**
	 * Called once per store that has policies; the implementation is responsible for formatting,
	 * output and logging the outcome.
	 */
	protected abstract void processUploadPolicy(InterfaceStoreConfig storeConfigVO, String execType, String source, String serverName, List<Policy> policyVOList);

	/**
	 * The base class never calls this; a subclass calls it from processUploadPolicy to turn the
	 * filtered policies into the output text.
	 */
	protected abstract String processPolicyFormat(List<Policy> policyList, InterfaceStoreConfig storeConfigVO, String execType);

	/**
	 * Returns a new empty map on each call unless overridden; scheduleTrans logs its size and
	 * stores it in configMap as "filterCityMap".
	 */
	protected Map<String, String> getFilterCityMap() {
		return new HashMap<String, String>();
	}

	public void setStoreConfigService(InterfaceStoreConfigService storeConfigService) {
		this.interfaceStoreConfigService = storeConfigService;
	}

	public void setAirlineConfigService(InterfaceAirlineConfigService airlineConfigService) {
		this.interfaceAirlineConfigService = airlineConfigService;
	}

	public void setCommisionConfigService(InterfaceCommisionConfigService commisionConfigService) {
		this.interfaceCommisionConfigService = commisionConfigService;
	}

	public void setInterfaceAirlineRuleService(InterfaceAirlineRuleService interfaceAirlineRuleService) {
		this.interfaceAirlineRuleService = interfaceAirlineRuleService;
	}

	public void setInterfaceCabinConfigService(InterfaceCabinConfigService interfaceCabinConfigService) {
		this.interfaceCabinConfigService = interfaceCabinConfigService;
	}

	public void setParameterService(InterfaceParameterService parameterService) {
		this.interfaceParameterService = parameterService;
	}

	public void setPolicyDao(PolicyDao policyDao) {
		this.policyDao = policyDao;
	}

	public void setReleaseSource(String releaseSource) {
		this.releaseSource = releaseSource;
	}

	public void setIncludeSource(String includeSource) {
		this.includeSource = includeSource;
	}

	public void setErrorLogName(String errorLogName) {
		this.errorLogName = errorLogName;
	}

	public void setPolicyQuerySQL(String policyQuerySQL) {
		this.policyQuerySQL = policyQuerySQL;
	}

	public void setInterfaceServiceName(String interfaceServiceName) {
		this.interfaceServiceName = interfaceServiceName;
	}

	public void setOutputSource(String outputSource) {
		this.outputSource = outputSource;
	}

	public void setCitySplitCount(int citySplitCount) {
		this.citySplitCount = citySplitCount;
	}

	public void setFlightSplitCount(int flightSplitCount) {
		this.flightSplitCount = flightSplitCount;
	}

}
