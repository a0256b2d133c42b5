/*
 * Splits an airline fare policy by the active commission configurations for its policy source.
 * Each configuration that names one fixed departure with ALL arrivals, or ALL departures with one
 * fixed arrival, moves that city out of the policy's origin or destination list into a policy of
 * its own with a reduced commission. The public entry point loads the all-city list and the active
 * configurations through the two service lookups. The three-argument filter then walks the
 * configurations in order, passing the remaining policy from one configuration to the next.
 * filterForOneToAll and filterForAllToOne return lists whose first element the filter keeps as the
 * remaining policy, and getNewStr subtracts city codes from a separated list.
 */
package com.ralvelor.opps.outinterface.util;

import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;
import com.ralvelor.opps.outinterface.service.InterfaceWaibuCommisionConfigService;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state besides the logger and constants, so every method is a static function of its
 * arguments and the services passed in.
 */
public class InterfaceWaibuFilterUtil {

	private static final Logger log = LoggerFactory.getLogger(InterfaceWaibuFilterUtil.class);
	
	/**
	 * Parameter source and key together select the configured all-city list, which replaces a
	 * policy city field equal to ALL.
	 */
	private static final String INTERFACE_PARAMETER_SOURCE 	= "WAIBU";
	private static final String WAIBU_ALL_CITY_KEY 			= "WAIBU_ALLCITY";
	/**
	 * Config fields are compared with this case-insensitively, but upper-cased policy fields are
	 * compared with plain equals.
	 */
	private static final String ALL_CODE					= "ALL";
	private static final String[] CITY_CODE_SPLIT_ARRAY 	= {",", "/"};	//供应商下发目的/出发城市分隔符
	private static final String DEFAULT_SPLIT_STR			= "/";				//默认分隔符
	
	/**
	 * 获得歪歩接口配置的所用城市
	 * 
	 * @param interfaceParameterService
	 * @return
	 */
	public static String getInterfaceWaibuAllCityConfig(InterfaceParameterService interfaceParameterService) {
		
		// The upper-casing below matters because the filters match upper-cased config codes
		// against this value with contains.
		String allCity = interfaceParameterService.getInterfaceParameter(WAIBU_ALL_CITY_KEY, INTERFACE_PARAMETER_SOURCE);
		allCity = StringUtil.nullToSpace(allCity).toUpperCase();
		
		return allCity;
	}
	
	/**
	 * 获得歪歩的佣金配置
	 * 
	 * @param interfaceWaibuCommisionConfigService
	 * @return
	 */
	public static List<InterfaceWaibuCommisionConfig> getInterfaceWaibuCommisionConfig(InterfaceWaibuCommisionConfigService interfaceWaibuCommisionConfigService, String policySource) {
				
		// An example object carrying only the source and an active flag of "Y" is the criteria
		// passed to select.
		InterfaceWaibuCommisionConfig interfaceWaibuCommisionConfig = new InterfaceWaibuCommisionConfig();
		interfaceWaibuCommisionConfig.setSource(policySource);
		interfaceWaibuCommisionConfig.setIsActive("Y");
		
		return interfaceWaibuCommisionConfigService.select(interfaceWaibuCommisionConfig);
	}
	
	/**
	 * 歪歩接口佣金过滤器
	 * <p>
	 * 配置条件如下：<br/>
	 *			1.配置源政策存在于歪歩接口配置表中, 且此时政策值为生效状态<br/>
	 *			2.配置源政策可分为两种<br/>
	 *			  <li>001. 出发城市 = 配置出发城市, 目的城市 = ALL</li>
	 *			  <li>002. 出发城市 = ALL, 目的城市 = 配置目的城市</li>
	 * </p>
	 * <p>
	 * 政策过滤结果如下：<br/>
	 * 			1.解析配置的目的或者出发城市代码, 在原政策中移除<br/>
	 * 			2.在原政策中除去步骤1得到的达城代码, 得到新的值存入原政策, 并调整原政策, 此政策最终结果不会为空值<br/>
	 * 			3.复制原政策为新政策, 新政策达城代码为配置表中的达城代码<br/>
	 * 			4.新政策佣金值 = 原政策佣金值 - 配置的外部出票佣金值<br/>
	 * 			5.新政策加入返回结果集<br/>
	 * 			6.调整后的原政策加入结果集<br/>
	 * 			7.返回结果集<br/>
	 * </p>
	 * 			
	 * @param policy
	 * @param commisionConfigList
	 * @return
	 */
	public static List<Policy> filterInterfaceWaibuCommision(Policy policy, List<InterfaceWaibuCommisionConfig> commisionConfigList, String allCity) {
		
		// Empty only for a null policy; every other path adds at least the remaining policy.
		List<Policy> list = new ArrayList<Policy>();
		
		if (policy == null) {
			return list;
		}
		
		//不满足条件，直接返回
		if (!checkFilterPolicy(policy)) {
			list.add(policy);
			return list;
		}
		
		//不存在政策源对应的佣金配置
		if (commisionConfigList == null || commisionConfigList.size() == 0) {
			list.add(policy);
			return list;
		}
	
		// Work is done on a copy so the caller's policy object is not altered; if copying throws,
		// the original itself is filtered and changed.
		Policy copyPolicy = null;
		
		try {
			copyPolicy = InterfaceConfigUtil.getCopyPolicy(policy);
		} catch (BusinessException e) {
			log.warn("copy policy error!" + e.getMessage());
			copyPolicy = policy;
		}
		
		// Configurations apply in list order, and each one sees the remaining policy left by the
		// previous one. In test3 the SZX config first splits SZX off the origin, and the PEK
		// config then splits PEK off that remainder's destination.
		for (InterfaceWaibuCommisionConfig commisionConfig : commisionConfigList) {
			
			//政策配置信息不全
			if (!checkWaibuCommisionConfig(commisionConfig)) {
				continue;
			}
			
			//非此航司政策，跳过
			String airlineCode = copyPolicy.getAirline().trim().toUpperCase();
			String configAirlineCode = commisionConfig.getAirlineCode().trim().toUpperCase();
			// Substring test on the configured airline list: airline CA matches "CZ,ZH,CA,3U" but
			// not "CZ,ZH,3U", which is why test3's third config is skipped.
			if (!configAirlineCode.contains(airlineCode)) {
				continue;
			}

			// A config whose departure or arrival holds several cities, or that is ALL on both
			// sides or fixed on both sides, matches neither branch and is ignored.
			if (isOneToAll(commisionConfig)) {
				//出发固定, 到达ALL 
				List<Policy> tempList = filterForOneToAll(copyPolicy, commisionConfig, allCity);
				
				// Index 0 is the policy still holding the other cities (or the only policy when
				// nothing was split off); later elements are finished split policies and go
				// straight to the result.
				int size = tempList.size();
				for (int i = 0; i < size; i++) {
					//第一个为调整出发后政策
					if (i == 0) {
						copyPolicy = tempList.get(i);
					} else {
						//剩余在list中
						list.add(tempList.get(i));
					}
				}
			} else if (isAllToOne(commisionConfig)) {
				//出发ALL, 到达固定
				List<Policy> tempList = filterForAllToOne(copyPolicy, commisionConfig, allCity);
				
				int size = tempList.size();
				for (int i = 0; i < size; i++) {
					//第一个为调整达城后政策
					if (i == 0) {
						copyPolicy = tempList.get(i);
					} else {
						//剩余在list中
						list.add(tempList.get(i));
					}
				}
			}
		}
		
		// Added last, so the split policies come before the remainder: test2 returns the PEK
		// policy first, then the SHA/WUH/HGH remainder.
		list.add(copyPolicy);
		
		return list;
	}
	
	/**
	 * 歪歩接口佣金过滤器
	 * <p>
	 * 政策返回规则请见方法调用的另一个重载方法
	 * </p>
	 * 
	 * @param policy
	 * @param interfaceParameterService
	 * @param waibuCommisionService
	 * @return
	 */
	public static List<Policy> filterInterfaceWaibuCommision(Policy policy, 
			InterfaceParameterService interfaceParameterService, 
			InterfaceWaibuCommisionConfigService waibuCommisionService) {
		
		String allCity = InterfaceWaibuFilterUtil.getInterfaceWaibuAllCityConfig(interfaceParameterService);
		// The commission list is looked up by this policy's source before the delegate runs its
		// own null and field checks.
		List<InterfaceWaibuCommisionConfig> commisionConfigList = InterfaceWaibuFilterUtil.getInterfaceWaibuCommisionConfig(waibuCommisionService, policy.getPolicySource());
		
		return InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(policy, commisionConfigList, allCity);
	}
	
	/**
	 * 检查政策中是否含有关键属性
	 * 
	 * @param policy
	 * @return
	 */
	private static boolean checkFilterPolicy(Policy policy) {
		
		boolean ret = true;
		
		// Any missing field means the policy is returned unchanged as the sole result.
		if (policy == null || StringUtil.isNull(policy.getAirline()) || StringUtil.isNull(policy.getOrg()) 
				|| StringUtil.isNull(policy.getDst()) || StringUtil.isNull(policy.getPolicySource()) 
				|| StringUtil.isNull(policy.getOutPolicyComm())) {
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * 检查过滤配置的完整性
	 * 
	 * @param interfaceWaibuCommisionConfig
	 * @return
	 */
	private static boolean checkWaibuCommisionConfig(InterfaceWaibuCommisionConfig interfaceWaibuCommisionConfig) {
		
		boolean ret = true;
		
		// A config missing any of these fields is skipped by the filter loop.
		if (interfaceWaibuCommisionConfig == null || StringUtil.isNull(interfaceWaibuCommisionConfig.getAirlineCode()) 
				|| StringUtil.isNull(interfaceWaibuCommisionConfig.getDepartCode()) || StringUtil.isNull(interfaceWaibuCommisionConfig.getArrivalCode()) 
				|| StringUtil.isNull(interfaceWaibuCommisionConfig.getCommision())) {
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * 出发固定, 到达ALL
	 * 
	 * @param interfaceWaibuCommisionConfig
	 * @return
	 */
	private static boolean isOneToAll(InterfaceWaibuCommisionConfig interfaceWaibuCommisionConfig) {
		
		String departure 	= StringUtil.nullToSpace(interfaceWaibuCommisionConfig.getDepartCode()).trim();
		String arrival 		= StringUtil.nullToSpace(interfaceWaibuCommisionConfig.getArrivalCode()).trim();
		
		// True only for one fixed departure city with arrival ALL, for example depart "SZX" and
		// arrival "all".
		if (!ALL_CODE.equalsIgnoreCase(departure) && !checkContainsMoreCities(departure) && ALL_CODE.equalsIgnoreCase(arrival)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 出发ALL, 到达固定
	 * 
	 * @param interfaceWaibuCommisionConfig
	 * @return
	 */
	private static boolean isAllToOne(InterfaceWaibuCommisionConfig interfaceWaibuCommisionConfig) {
		
		String departure 	= StringUtil.nullToSpace(interfaceWaibuCommisionConfig.getDepartCode()).trim();
		String arrival 		= StringUtil.nullToSpace(interfaceWaibuCommisionConfig.getArrivalCode()).trim();
				
		// Mirror of isOneToAll: departure ALL and exactly one arrival city, for example "PEK".
		if (ALL_CODE.equalsIgnoreCase(departure) && !checkContainsMoreCities(arrival) 
					&& !ALL_CODE.equalsIgnoreCase(arrival)) {
			//现在只算单一指定到达,不算指定多个到达
			return true;
		}
		
		return false;
	}
	
	/**
	 * 检查配置的目的或者出发城市是否包含多个城市
	 * 
	 * @param cityCode
	 * @return
	 */
	private static boolean checkContainsMoreCities(String cityCode) {
		
		boolean ret = false;
		
		// Both separators are checked in turn, so "SZX,PEK" and "SZX/PEK" each count as several
		// cities.
		cityCode = StringUtil.nullToSpace(cityCode).trim();
		
		for (String splitStr : CITY_CODE_SPLIT_ARRAY) {
			
			//去除前导分隔符
			while (cityCode.startsWith(splitStr)) {
				// Leading separators are stripped so "/SZX" is one city; String.split drops
				// trailing empty parts, so "SZX/" gives one part and also counts as one city.
				cityCode = cityCode.substring(splitStr.length());
			}

			if (cityCode.contains(splitStr)) {
				if (cityCode.split(splitStr).length > 1) {
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * 过滤歪歩接口政策集合:
	 * 类型1, 出发固定,到达ALL
	 * 
	 * @param policy
	 * @param commisionConfig
	 * @param allCity
	 * @return
	 */
	private static List<Policy> filterForOneToAll(Policy policy, InterfaceWaibuCommisionConfig commisionConfig, String allCity) {
		
		List<Policy> list = new ArrayList<Policy>();
		
		//1 政策检查, 判断政策出发是否匹配配置的出发
		String departCode 		= policy.getOrg().trim().toUpperCase();	//政策出发
		// The match below is a substring test, so "CAN/SZX".contains("SZX") passes; an ALL origin
		// is matched against the all-city list instead.
		String departCodeCfg 	= commisionConfig.getDepartCode().trim().toUpperCase();	//配置中出发
		
		//政策出发不匹配 (政策出发为ALL时按所有城市匹配)
		if (!(ALL_CODE.equals(departCode) ? allCity : departCode).contains(departCodeCfg)) {
			// No match returns the policy untouched as the single element, and the caller keeps it
			// as the remaining policy.
			list.add(policy);
			return list;
		}
				
		Policy policyBak = null; 
		try {
			// The copy becomes the remainder that keeps every other origin city, while the
			// passed-in policy becomes the split-off one.
			policyBak = InterfaceConfigUtil.getCopyPolicy(policy);

			//提取原政策中出发信息
			String sourceDepartCode = policyBak.getOrg().trim().toUpperCase();	//政策出发
			
			if (ALL_CODE.equals(sourceDepartCode)) {
				sourceDepartCode = allCity;
			}
			
			//提取原政策中使用的分隔符
			String splitStr = null;
			
			// The separator is the first of "," and "/" found in the origin, so a "CAN,SZX" origin
			// is rebuilt with ","; a single city falls back to "/".
			for (String split : CITY_CODE_SPLIT_ARRAY) {
				if (sourceDepartCode.contains(split)) {
					splitStr = split;
					break;
				}
			}
			
			//默认分隔符
			if (StringUtil.isNull(splitStr)) {
				splitStr = DEFAULT_SPLIT_STR;
			}

			//政策调整, 将配置中的出发在政策中去除
			String newDepartCode = getNewStr(sourceDepartCode, departCodeCfg, splitStr);	//调整出发
			
			//出发已全部去除, 仅调整佣金
			if (StringUtil.isNull(newDepartCode)) {
				// Origin held only the configured city, as in test1 with "SZX": no split is made,
				// and the one copy just gets the reduced commission.
				String commisionCfg = commisionConfig.getCommision().trim();					//配置中佣金
				// Commission value passed on is (outPolicyComm minus configured commission)
				// divided by 100 at precision 3, for example 5 and 2 giving (5 - 2) / 100.
				String commision = MathUtil.div(MathUtil.sub(policyBak.getOutPolicyComm(), commisionCfg), "100", 3);
				InterfaceUtil.setPolicyCommision(policyBak, commision);
				
				list.add(policyBak);
				
				return list;
			}

			// For test3 the origin "CAN/SZX/YNJ/KHG/XIC" minus "SZX" leaves "CAN/YNJ/KHG/XIC" on
			// this copy.
			policyBak.setOrg(newDepartCode);
			list.add(policyBak);
		} catch(Exception e) {
			// If anything in the block throws before the copy is added, the list ends up holding
			// only the adjusted policy below, which the caller then treats as the remaining
			// policy.
			log.warn("filterForOneToAll copy policy error!!!" + e.getMessage());
		}
		
		//调整佣金, 最终政策出发是配置中所指的出发
		String commisionCfg = commisionConfig.getCommision().trim();
		// The passed-in policy gets the reduced commission and, next, only the configured origin,
		// and comes second in the list.
		String commision = MathUtil.div(MathUtil.sub(policy.getOutPolicyComm(), commisionCfg), "100", 3);
		InterfaceUtil.setPolicyCommision(policy, commision);
		
		//调整原政策出发为配置中出发
		policy.setOrg(departCodeCfg);
		list.add(policy);
		
		return list;
	}
	
	/**
	 * 过滤歪歩接口政策集合:
	 * 类型2, 到达固定, 出发ALL
	 * 
	 * @param policy
	 * @param commisionConfig
	 * @return
	 */
	private static List<Policy> filterForAllToOne(Policy policy, InterfaceWaibuCommisionConfig commisionConfig, String allCity) {
		
		// Same steps as filterForOneToAll, applied to the destination field instead of the origin.
		List<Policy> list = new ArrayList<Policy>();
		
		//1 政策检查, 判断政策到达是否匹配配置的到达
		String arrivalCode 		= policy.getDst().trim().toUpperCase();	//政策达城
		String arrivalCodeCfg 	= commisionConfig.getArrivalCode().trim().toUpperCase();	//配置中达城
		
		//政策到达不匹配 (政策到达为ALL时按所有城市匹配)
		if (!(ALL_CODE.equals(arrivalCode) ? allCity : arrivalCode).contains(arrivalCodeCfg)) {
			list.add(policy);
			return list;
		}
		
		Policy policyBak = null; 
		try {
			// In test2 this copy keeps "SHA/WUH/HGH" while the passed-in policy is narrowed to
			// PEK.
			policyBak = InterfaceConfigUtil.getCopyPolicy(policy);
			//提取原政策中到达信息
			String sourceArrivalCode = policyBak.getDst().trim().toUpperCase();	//政策到达
			
			if (ALL_CODE.equals(sourceArrivalCode)) {
				sourceArrivalCode = allCity;
			}
			
			//提取原政策中使用的分隔符
			String splitStr = null;
			
			// Separator choice and the "/" fallback work as in the origin case.
			for (String split : CITY_CODE_SPLIT_ARRAY) {
				if (sourceArrivalCode.contains(split)) {
					splitStr = split;
					break;
				}
			}
			
			//默认分隔符
			if (StringUtil.isNull(splitStr)) {
				splitStr = DEFAULT_SPLIT_STR;
			}
			
			//政策调整, 将配置中的到达在政策中去除
			String newArrivalCode = getNewStr(sourceArrivalCode, arrivalCodeCfg, splitStr);	//调整达城
			
			//达城已全部去除, 仅调整佣金
			if (StringUtil.isNull(newArrivalCode)) {
				String commisionCfg = commisionConfig.getCommision().trim();					//配置中佣金
				// Destination held only the configured city, so the single copy keeps it and gets
				// only the reduced commission.
				String commision = MathUtil.div(MathUtil.sub(policyBak.getOutPolicyComm(), commisionCfg), "100", 3);
				InterfaceUtil.setPolicyCommision(policyBak, commision);
				
				list.add(policyBak);
				
				return list;
			}
			
			policyBak.setDst(newArrivalCode);
			list.add(policyBak);
		} catch(Exception e) {
			// A failure here leaves only the adjusted passed-in policy in the list, as in the
			// origin case.
			log.warn("filterForAllToOne copy policy error!!!" + e.getMessage());
		}
		
		//调整佣金, 最终政策达城是配置中所指的到达城市
		String commisionCfg = commisionConfig.getCommision().trim();
		// Computed from the passed-in policy's outPolicyComm, so in test3 the PEK policy uses the
		// outPolicyComm on the remainder left by the SZX config.
		String commision = MathUtil.div(MathUtil.sub(policy.getOutPolicyComm(), commisionCfg), "100", 3);
		InterfaceUtil.setPolicyCommision(policy, commision);
		
		//调整原政策到达为配置中到达
		policy.setDst(arrivalCodeCfg);
		list.add(policy);
		
		return list;
	}
	
	/**
	 * 从sourceStr中去除deleteStr中的子串(deleteStr可包含多个子串), 并返回去除deleteStr后的新字符串(如将'SZX/SHA',去除'SZX',则新字符串为'SHA', 而并未包含前后分隔符)
	 * 
	 * @param sourceStr
	 * @param deleteStr
	 * @return
	 */
	private static String getNewStr(String sourceStr, String deleteStr, String splitStr) {
		
		String result = "";
		// Null or empty delete text leaves the source unchanged; a null or empty source, or a
		// source equal to the delete text, yields the empty result, which callers read as all
		// cities removed.
		if (StringUtil.isNull(deleteStr)) {
			return sourceStr;
		}
		
		if (!StringUtil.isNull(sourceStr) && !deleteStr.equals(sourceStr)) {
			
			// Split text goes through convertRegexChar first because String.split takes a regular
			// expression.
			String tmpSplitChar = InterfaceUtil.convertRegexChar(splitStr);
			String[] sourceArray = sourceStr.split(tmpSplitChar);
			
			if (sourceArray != null && sourceArray.length > 0) {
				
				// The delete text is split the same way, so several codes can be removed at once;
				// matching is exact per code, not substring.
				String[] delArray = deleteStr.split(tmpSplitChar);
				
				if (delArray != null && delArray.length > 0) {
					StringBuilder sb = new StringBuilder();
					
					for (String oldStr : sourceArray) {
						
						boolean flag = false;
						for (String delStr : delArray) {
							if (delStr.equals(oldStr)) {
								flag = true;
								break;
							}
						}
						
						if (!flag) {
							// Each kept code gets a trailing separator: "CAN/SZX/YNJ" minus "SZX"
							// builds "CAN/YNJ/" before processLastChar is applied.
							sb.append(oldStr).append(splitStr);
						}
					}
					
					// When every code was deleted the builder is empty, and that empty text is
					// what processLastChar receives.
					result = InterfaceUtil.processLastChar(sb.toString(), splitStr);
				} else {
					result = sourceStr;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Runs three scenarios and prints each resulting policy's fields for manual checking.
	 */
	public static void main(String[] args) {
		
		test1();
		test2();
		test3();
	
	}
	
	private static void test1() {
		String allCity = "CAN/LJG/CGO/LZO/YNJ/KHG/XIC/AEB/HGH/HAK/SYX/SJW/ZUH/JJN/AQG/GYS/TGO/PEK/NAY/LHW/YIH/CKG/CGQ/XUZ/FOC/KWL/HET/WUH/XNN/TAO/WUZ/YCU/DDG/LYG/CTU/URC/HFE/KHN/NGB/LXA/HSN/WUS/YNT/KMG/NKG/HRB/WNZ/XMN/NNG/DLC/DYG/CZX/DSN/TNA/SHA/PVG/SHE/WEH/INC/UYN/SZX/WUX/YIW/BAV/BHY/KWE/XIY/TSN/CSX/TYN/JZH/SWA/ENH/HLD/DAT/KOW";
		Policy policy = null;
		List<InterfaceWaibuCommisionConfig> configList = null;
		InterfaceWaibuCommisionConfig config = null;
		List<Policy> list = null;
		int count = 0;
		
		//一、 出发固定城市, 到达ALL的操作
		//测试一: 原政策中是存在原政策出发中, 达城符合此政策中达城
		policy = new Policy();
		policy.setAirline("CA");
		policy.setOrg("SZX");
		policy.setDst("PEK/SHA/WUH/HGH");
		policy.setPolicySource("WELDELIA");
		//原政策佣金= 5
		policy.setOutPolicyComm("5");
		//设置码点佣金
		InterfaceUtil.setPolicyCommision(policy, "4");
		
		configList = new ArrayList<InterfaceWaibuCommisionConfig>();
		config = new InterfaceWaibuCommisionConfig();
		
		config.setAirlineCode("CZ,ZH,CA,3U");
		//出发为SZX
		config.setDepartCode("SZX");
		//达城为ALL
		config.setArrivalCode(ALL_CODE);
		//配置佣金2
		config.setCommision("2");
		
		configList.add(config);
		
		// Traced: one config, origin "SZX" equal to the config, so one policy comes back with the
		// same route and a commission from (5 - 2) / 100.
		list = InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(policy, configList, allCity);
		
		count = 0;
		for (Policy p : list) {
			System.out.println((++count) + "=====================");
			System.out.println(p.getAirline());
			System.out.println(p.getOrg());
			System.out.println(p.getDst());
			System.out.println(p.getPolicySource());
			System.out.println(p.getCommision());
			System.out.println(p.getOutPolicyComm());
		}
	}
	
	private static  void test2() {
		String allCity = "CAN/LJG/CGO/LZO/YNJ/KHG/XIC/AEB/HGH/HAK/SYX/SJW/ZUH/JJN/AQG/GYS/TGO/PEK/NAY/LHW/YIH/CKG/CGQ/XUZ/FOC/KWL/HET/WUH/XNN/TAO/WUZ/YCU/DDG/LYG/CTU/URC/HFE/KHN/NGB/LXA/HSN/WUS/YNT/KMG/NKG/HRB/WNZ/XMN/NNG/DLC/DYG/CZX/DSN/TNA/SHA/PVG/SHE/WEH/INC/UYN/SZX/WUX/YIW/BAV/BHY/KWE/XIY/TSN/CSX/TYN/JZH/SWA/ENH/HLD/DAT/KOW";
		Policy policy = null;
		List<InterfaceWaibuCommisionConfig> configList = null;
		InterfaceWaibuCommisionConfig config = null;
		List<Policy> list = null;
		int count = 0;
		
		//测试二: 出发ALL, 到达固定城市的操作
		policy = new Policy();
		policy.setAirline("CA");
		policy.setOrg("CAN/SZX");
		policy.setDst("PEK/SHA/WUH/HGH");
		policy.setPolicySource("WELDELIA");
		//原政策佣金= 5
		policy.setOutPolicyComm("5");
		//设置码点佣金
		InterfaceUtil.setPolicyCommision(policy, "4");
		
		configList = new ArrayList<InterfaceWaibuCommisionConfig>();
		config = new InterfaceWaibuCommisionConfig();
		
		config.setAirlineCode("CZ,ZH,CA,3U");
		//出发为ALL
		config.setDepartCode(ALL_CODE);
		//达城为PEK
		config.setArrivalCode("PEK");
		//配置佣金2
		config.setCommision("2");
		
		configList.add(config);
		
		// Traced: two policies come back, one to PEK with the reduced commission and one with the
		// remaining SHA/WUH/HGH destinations.
		list = InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(policy, configList, allCity);
		
		count = 0;
		for (Policy p : list) {
			System.out.println((++count) + "=====================");
			System.out.println(p.getAirline());
			System.out.println(p.getOrg());
			System.out.println(p.getDst());
			System.out.println(p.getPolicySource());
			System.out.println(p.getCommision());
			System.out.println(p.getOutPolicyComm());
		}
	}
	
	private static  void  test3() {
		String allCity = "CAN/LJG/CGO/LZO/YNJ/KHG/XIC/AEB/HGH/HAK/SYX/SJW/ZUH/JJN/AQG/GYS/TGO/PEK/NAY/LHW/YIH/CKG/CGQ/XUZ/FOC/KWL/HET/WUH/XNN/TAO/WUZ/YCU/DDG/LYG/CTU/URC/HFE/KHN/NGB/LXA/HSN/WUS/YNT/KMG/NKG/HRB/WNZ/XMN/NNG/DLC/DYG/CZX/DSN/TNA/SHA/PVG/SHE/WEH/INC/UYN/SZX/WUX/YIW/BAV/BHY/KWE/XIY/TSN/CSX/TYN/JZH/SWA/ENH/HLD/DAT/KOW";
		Policy policy = null;
		List<InterfaceWaibuCommisionConfig> configList = null;
		InterfaceWaibuCommisionConfig config = null;
		InterfaceWaibuCommisionConfig config1 = null;
		List<Policy> list = null;
		int count = 0;
		
		//二、 多个配置组合的操作
		policy = new Policy();
		policy.setAirline("CA");
		policy.setOrg("CAN/SZX/YNJ/KHG/XIC");	//出发为多个CAN/SZX/YNJ/KHG/XIC
		policy.setDst("PEK/SHA/WUH/HGH/JJN");			//到达为多个PEK/SHA/WUH/HGH/JJN
		policy.setPolicySource("WELDELIA");
		//原政策佣金= 10
		policy.setOutPolicyComm("10");
		//设置码点佣金
		InterfaceUtil.setPolicyCommision(policy, "8");
		
		configList = new ArrayList<InterfaceWaibuCommisionConfig>();
		config = new InterfaceWaibuCommisionConfig();
		
		config.setAirlineCode("CZ,ZH,CA,3U");
		config.setDepartCode("SZX");	//出发为SZX
		config.setArrivalCode(ALL_CODE);	//达城为ALL
		//配置佣金2
		config.setCommision("2");
		configList.add(config);
		
		config1 = new InterfaceWaibuCommisionConfig();
		config1.setAirlineCode("CZ,ZH,CA,3U");
		config1.setDepartCode(ALL_CODE);	//出发为ALL
		config1.setArrivalCode("PEK");	//达城为PEK
		//配置佣金3
		config1.setCommision("3");
		configList.add(config1);
		
		InterfaceWaibuCommisionConfig config2 = new InterfaceWaibuCommisionConfig();
		config2.setAirlineCode("CZ,ZH,3U");
		config2.setDepartCode(ALL_CODE);	//出发为ALL
		config2.setArrivalCode("HGH");	//达城为HGH
		//配置佣金4
		config2.setCommision("4");
		configList.add(config2);
		
		// Traced: three policies come back, the SZX origin policy, the PEK destination policy, and
		// the remainder with CAN/YNJ/KHG/XIC to SHA/WUH/HGH/JJN.
		list = InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(policy, configList, allCity);
		
		count = 0;
		for (Policy p : list) {
			System.out.println((++count) + "=====================");
			System.out.println(p.getAirline());
			System.out.println(p.getOrg());
			System.out.println(p.getDst());
			System.out.println(p.getPolicySource());
			System.out.println(p.getCommision());
			System.out.println(p.getOutPolicyComm());
		}
	}
}
