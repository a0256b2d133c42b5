package com.ralvelor.opps.outinterface.util;

import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.domain.InterfaceAirlineConfig;
import com.ralvelor.opps.outinterface.domain.InterfaceAirlineRule;
import com.ralvelor.opps.outinterface.domain.InterfaceCabinConfig;
import com.ralvelor.opps.outinterface.domain.InterfaceCommisionConfig;
import com.ralvelor.opps.outinterface.service.InterfaceAirlineConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceAirlineRuleService;
import com.ralvelor.opps.outinterface.service.InterfaceCabinConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceCommisionConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;
import com.ralvelor.opps.policy.dao.PolicyDao;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Prepares the published policies for the channels: getPolicySourceList shapes them (city lists,
 * the cities each airline departs from, the channel's known cities, long lists split),
 * getFilterPolicyList applies a store's settings (commission bounds, cabins, routes left out,
 * refund and change rules, commission configs).
 */
@Component
public class PolicySourceUtil {
	private static final Logger log = LoggerFactory.getLogger(PolicySourceUtil.class);

	/**
	 * The field is static but is filled through an instance setter, so buildPolicyList works only
	 * once Spring has created this component.
	 */
	private static PolicyDao policyDao;

	/** The Spring context hands the DAO over, for buildPolicyList. */
	@Autowired
	public void setPolicyDao(PolicyDao dao) {
		policyDao = dao;
	}

	/** The published policies, read anew from the policy table. */
	public static List<Policy> buildPolicyList(String execType) {
		log.info("buildPolicyList execType = " + execType);
		// A fresh example has no airline, so the published policies of every airline come back.
		return policyDao.selectPolicyOnInterface(new Policy());
	}

	/** The codes of a list separated by ",", "/" or "|", upper-cased, without blanks or repeats. */
	private static Set<String> codes(String list) {
		Set<String> set = new LinkedHashSet<String>();
		// Codes are upper-cased before splitting, so "pek" and "PEK" count once. The set keeps the
		// order in which codes first appear.
		for (String code : StringUtil.nullToSpace(list).toUpperCase().split("[,/|]")) {
			if (code.trim().length() > 0) {
				set.add(code.trim());
			}
		}
		return set;
	}

	private static String join(Iterable<String> codes) {
		StringBuilder sb = new StringBuilder();
		for (String code : codes) {
			// A comma goes only before the second and later codes. No codes give "".
			sb.append(sb.length() == 0 ? "" : ",").append(code);
		}
		return sb.toString();
	}

	/** "CA:PEK/SHA,MU:SHA" gives CA to {PEK, SHA} and MU to {SHA}. */
	private static Map<String, Set<String>> departures(String config) {
		Map<String, Set<String>> map = new HashMap<String, Set<String>>();
		// An empty config splits into one blank entry, which gives an empty map.
		for (String entry : StringUtil.nullToSpace(config).toUpperCase().split(",")) {
			String[] pair = entry.split(":");
			// Entries without exactly one colon are skipped, so "CA:PEK:SHA" is ignored. A
			// repeated airline keeps its last entry.
			if (pair.length == 2) {
				map.put(pair[0].trim(), codes(pair[1]));
			}
		}
		return map;
	}

	/** The cities of one side of a route: ALL (or 999) stands for allCity when that is set. */
	private static Set<String> cities(String list, String allCity) {
		Set<String> set = codes(list);
		// ALL or 999 replaces the whole list with allCity, so any other cities listed beside it
		// are dropped.
		if ((set.contains("ALL") || set.contains("999")) && !StringUtil.isNull(allCity)) {
			return codes(allCity);
		}
		// Without allCity, 999 becomes ALL, so later steps only need to check for ALL.
		if (set.remove("999")) {
			set.add("ALL");
		}
		return set;
	}

	/**
	 * Shapes the policies for export, each as a copy: org and dst become comma lists (ALL expanded
	 * to configMap "allConfigCity"), org narrowed to the departures that "departureConfig" allows
	 * the airline, both sides narrowed to the cities of "filterCityMap" when it has any; a policy
	 * left without a city on either side is dropped. Destinations are split into policies of at
	 * most "citySplitCount" cities, included flights into policies of at most "flightSplitCount"
	 * flights. The counts go to the file log serverName.
	 */
	@SuppressWarnings("unchecked")
	public static List<Policy> getPolicySourceList(List<Policy> policyList, Map<String, Object> configMap, String serverName, String num) {
		List<Policy> result = new ArrayList<Policy>();
		if (policyList == null) {
			return result;
		}
		// configMap itself must not be null. Missing keys give null and are handled, but a value
		// of another type throws ClassCastException.
		String allCity = (String) configMap.get("allConfigCity");
		Map<String, Set<String>> departures = departures((String) configMap.get("departureConfig"));
		Map<String, String> filterCityMap = (Map<String, String>) configMap.get("filterCityMap");
		Integer citySplit = (Integer) configMap.get("citySplitCount");
		Integer flightSplit = (Integer) configMap.get("flightSplitCount");
		for (Policy policy : policyList) {
			// Policies without an airline are skipped and do not count as shaped.
			if (StringUtil.isNull(policy.getAirline())) {
				continue;
			}
			// Trimmed and upper-cased to match the departure keys, which are stored that way.
			String airline = policy.getAirline().trim().toUpperCase();
			Set<String> org = cities(policy.getOrg(), allCity), dst = cities(policy.getDst(), allCity);
			Set<String> allowed = departures.get(airline);
			if (allowed != null) {
				// ALL becomes the airline's allowed departures. Otherwise only the allowed cities
				// are kept. An airline with no entry keeps its origin, which may still be ALL.
				if (org.contains("ALL")) {
					org = new LinkedHashSet<String>(allowed);
				} else {
					org.retainAll(allowed);
				}
			}
			// ALL is dropped here unless filterCityMap has an "ALL" key, so a side still holding
			// ALL then leaves the policy out.
			if (filterCityMap != null && !filterCityMap.isEmpty()) {
				org.retainAll(filterCityMap.keySet());
				dst.retainAll(filterCityMap.keySet());
			}
			if (org.isEmpty() || dst.isEmpty()) {
				continue;
			}
			// Every destination part is paired with every flight part. With 7 cities,
			// citySplitCount 3, 2 flights and flightSplitCount 1, the parts are 3, 3 and 1 cities,
			// giving 3 × 2 = 6 copies.
			for (List<String> dstPart : split(new ArrayList<String>(dst), citySplit)) {
				for (List<String> flightPart : split(new ArrayList<String>(codes(policy.getInclFlight())), flightSplit)) {
					// Each pair gets its own copy, because the setters below differ per pair.
					Policy copy = getCopyPolicy(policy);
					copy.setAirline(airline);
					copy.setOrg(join(org));
					copy.setDst(join(dstPart));
					// With no included flights there is one empty part, and the original text is
					// kept as it was, null or blank.
					copy.setInclFlight(flightPart.isEmpty() ? policy.getInclFlight() : join(flightPart));
					result.add(copy);
				}
			}
		}
		InterfaceUtil.writeFileOperLog("policy source list: read " + policyList.size() + ", shaped " + result.size(), serverName, num);
		return result;
	}

	/** The list in parts of at most size items; an empty list or no size gives the list whole. */
	private static List<List<String>> split(List<String> list, Integer size) {
		List<List<String>> parts = new ArrayList<List<String>>();
		// An empty list still yields one empty part, so the caller's loop runs once and the policy
		// is not lost.
		if (list.isEmpty() || size == null || size < 1) {
			parts.add(list);
			return parts;
		}
		for (int i = 0; i < list.size(); i += size) {
			// The parts are subList views of the list passed in. They are joined at once and never
			// changed.
			parts.add(list.subList(i, Math.min(list.size(), i + size)));
		}
		return parts;
	}

	/**
	 * Applies a store's settings to the shaped policies: commission within MAX_COMMISION_CONFIG and
	 * MIN_COMMISION_CONFIG of the channel (percent, 20 and 2 by default), the store's cabins, its
	 * routes left out, its refund and change rule per airline, then its commission configs with
	 * COMMISION_CONFIG and RETURN_PRICE_CONFIG; the results are copies.
	 */
	public static List<Policy> getFilterPolicyList(List<Policy> policyList, String releaseSource, String source,
			InterfaceParameterService interfaceParameterService, InterfaceAirlineConfigService interfaceAirlineConfigService,
			InterfaceCommisionConfigService interfaceCommisionConfigService, InterfaceAirlineRuleService interfaceAirlineRuleService,
			InterfaceCabinConfigService interfaceCabinConfigService) {
		String maxC = interfaceParameterService.getInterfaceParameter("MAX_COMMISION_CONFIG", releaseSource);
		String minC = interfaceParameterService.getInterfaceParameter("MIN_COMMISION_CONFIG", releaseSource);
		// A parameter that is not a number throws NumberFormatException and stops the whole run.
		BigDecimal maxComm = new BigDecimal(StringUtil.isNull(maxC) ? "20" : maxC.trim());
		BigDecimal minComm = new BigDecimal(StringUtil.isNull(minC) ? "2" : minC.trim());
		Map<String, String> cabinMap = getCabinConfigMap(source, interfaceCabinConfigService);

		InterfaceAirlineConfig airlineConfig = new InterfaceAirlineConfig();
		airlineConfig.setSource(source);
		airlineConfig.setIsactive("Y");
		List<InterfaceAirlineConfig> airlineFilterList = interfaceAirlineConfigService.select(airlineConfig);

		InterfaceAirlineRule rule = new InterfaceAirlineRule();
		rule.setSource(source);
		rule.setIsactive("Y");
		Map<String, String> changeRules = new HashMap<String, String>();
		// A later rule naming the same airline overwrites an earlier one.
		for (InterfaceAirlineRule r : interfaceAirlineRuleService.select(rule)) {
			for (String airline : codes(r.getAirlineCode())) {
				changeRules.put(airline, r.getChangeRule());
			}
		}

		InterfaceCommisionConfig commisionConfig = new InterfaceCommisionConfig();
		commisionConfig.setSource(source);
		commisionConfig.setIsactive("Y");
		commisionConfig.setOrderBy("orderBy");
		List<InterfaceCommisionConfig> commisionFilterList = interfaceCommisionConfigService.select(commisionConfig);
		Map<String, String> globalParamMap = new HashMap<String, String>(2);
		globalParamMap.put(InterfaceConfigUtil.GLOBAL_COMMISION_KEY, interfaceParameterService.getInterfaceParameter("COMMISION_CONFIG", source));
		globalParamMap.put(InterfaceConfigUtil.GLOBAL_RETURN_PRICE_KEY, interfaceParameterService.getInterfaceParameter("RETURN_PRICE_CONFIG", source));

		// This is a starting capacity only: filterPolicyForCommision may return more than one
		// policy, or none.
		List<Policy> result = new ArrayList<Policy>(policyList.size());
		for (Policy policy : policyList) {
			// The commission is a fraction turned into percent: 0.035 × 100 gives 3.500.
			BigDecimal percent = new BigDecimal(MathUtil.mul(InterfaceUtil.getPolicyCommision(policy), "100"));
			// Both bounds are inclusive, so 2 and 20 pass with the default settings.
			if (percent.compareTo(maxComm) > 0 || minComm.compareTo(percent) > 0) {
				continue;
			}
			// The copy is made first because processPolicyCabin rewrites seatClass, and the
			// caller's policy must stay as it is.
			Policy copy = getCopyPolicy(policy);
			if (!processPolicyCabin(copy, cabinMap)) {
				continue;
			}
			copy = InterfaceConfigUtil.filterPolicyForAirlineExclude(copy, airlineFilterList);
			if (copy == null) {
				continue;
			}
			// The airline is matched in upper case, as codes() stores the rule keys. Without a
			// matching rule, changeFlight stays unchanged.
			if (changeRules.containsKey(copy.getAirline())) {
				copy.setChangeFlight(changeRules.get(copy.getAirline()));
			}
			result.addAll(InterfaceConfigUtil.filterPolicyForCommision(copy, commisionFilterList, globalParamMap));
		}
		return result;
	}

	/** The active cabin configs of the store: airline to its cabins, comma-separated. */
	public static Map<String, String> getCabinConfigMap(String source, InterfaceCabinConfigService interfaceCabinConfigService) {
		InterfaceCabinConfig example = new InterfaceCabinConfig();
		example.setSource(source);
		example.setIsactive("Y");
		Map<String, Set<String>> cabins = new HashMap<String, Set<String>>();
		for (InterfaceCabinConfig config : interfaceCabinConfigService.select(example)) {
			for (String airline : codes(config.getAirlineCode())) {
				if (!cabins.containsKey(airline)) {
					cabins.put(airline, new LinkedHashSet<String>());
				}
				// Several configs for one airline add up their cabins, in the order first seen.
				cabins.get(airline).addAll(codes(config.getCabin()));
			}
		}
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, Set<String>> entry : cabins.entrySet()) {
			map.put(entry.getKey(), join(entry.getValue()));
		}
		return map;
	}

	/**
	 * Keeps of the policy's cabins those configured for its airline; false when none is left. An
	 * airline with no cabin config keeps its cabins.
	 */
	public static boolean processPolicyCabin(Policy policy, Map<String, String> cabinMap) {
		// The airline is upper-cased but not trimmed. A null map or a null airline keeps the
		// policy unchanged.
		String allowed = cabinMap == null || policy.getAirline() == null ? null : cabinMap.get(policy.getAirline().toUpperCase());
		if (allowed == null) {
			return true;
		}
		Set<String> seats = codes(policy.getSeatClass());
		// allowed comes from join(), so splitting on "," alone recovers the exact codes.
		seats.retainAll(Arrays.asList(allowed.split(",")));
		// seatClass is written even when nothing is left (""). The caller then drops the policy.
		policy.setSeatClass(join(seats));
		return !seats.isEmpty();
	}

	/** A shallow copy of the policy; the policy itself when it cannot be copied. */
	public static Policy getCopyPolicy(Policy policy) {
		try {
			return InterfaceConfigUtil.getCopyPolicy(policy);
		} catch (BusinessException e) {
			log.warn("copy policy error! " + e.getMessage());
			// Returning the original means later setters change the caller's own policy.
			return policy;
		}
	}

	/** True when the yyyy-MM-dd date d1 is not before d2; false when either does not parse. */
	public static boolean compareDate(String d1, String d2) {
		if (d1 == null || d2 == null) {
			return false;
		}
		try {
			// A new format is made per call, since SimpleDateFormat is not thread-safe. Equal
			// dates give true.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			return !f.parse(d1).before(f.parse(d2));
		} catch (ParseException e) {
			return false;
		}
	}

	/** True when the time (ms) is at least the given minutes ago. */
	public static boolean compareCurrTime(long lastModified, int minutes) {
		// 60000L keeps the product a long. As an int it would overflow past 35791 minutes.
		return System.currentTimeMillis() - lastModified >= minutes * 60000L;
	}
}
