/*
 * Matches flight policies against route configs made of airline, origin and destination-list
 * codes, and rewrites or splits the policy's comma-joined destination list.
 * filterPolicyForAirlineExclude runs one policy through each exclusion config in turn, mutating it
 * in place. It removes destination codes a matching config lists and returns null once a config
 * covers ALL or no destination remains. filterPolicyForCommision assigns each destination to the
 * first matching commission config and emits one policy per config group, plus one for unmatched
 * destinations carrying the global defaults. Both paths rely on the checkHasCross overloads and on
 * getNewArrayStr list subtraction. getCopyPolicy copies beans through BeanUtils with a
 * zero-default BigDecimal converter registered statically.
 */
package com.ralvelor.opps.outinterface.util;

import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.domain.InterfaceAirlineConfig;
import com.ralvelor.opps.outinterface.domain.InterfaceCommisionConfig;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterfaceConfigUtil {
	
	private static final Logger log = LoggerFactory.getLogger(InterfaceConfigUtil.class);

	// 缺省差异参数
	public static final String GLOBAL_COMMISION_KEY = "COMMISION_KEY";
	public static final String GLOBAL_RETURN_PRICE_KEY = "RETURN_PRICE_KEY";
	
	/**
	 * Passed to InterfaceUtil.processLastChar when the policy's airline and origin codes are
	 * prepared for matching.
	 */
	public static final String LAST_SPLIT_CHAR = ",";
	
	
	static{
		// Registers the converter process-wide for BeanUtils, so a BigDecimal property that cannot
		// be converted during getCopyPolicy becomes zero instead of failing.
		ConvertUtils.register(new BigDecimalConverter(new BigDecimal("0")), BigDecimal.class);
	}
	
	/**
	 * An empty or null config list, or a null policy, returns the input as is.
	 */
	public static Policy filterPolicyForAirlineExclude(Policy policyVO, List<InterfaceAirlineConfig> filterList) {
		
		if(policyVO == null || filterList == null || filterList.size() == 0){
			return policyVO;
		}
		
		for(InterfaceAirlineConfig filterVO : filterList){
			
			// Each config sees the destination list already narrowed by earlier configs. The first
			// null result stops the loop and drops the policy.
			Policy tmpVO = filterAirlineExclude(policyVO, filterVO);
			
			if(tmpVO == null){
				return null;
			}
			
			policyVO = tmpVO;
			
		}
		
		return policyVO;
		
	}

	/**
	 * Returns an empty list for a null policy; otherwise the list holds at least one record.
	 */
	public static List<Policy> filterPolicyForCommision(Policy policyVO, List<InterfaceCommisionConfig> filterList, Map<String, String> globalParamMap) {
		
		List<Policy> list = new ArrayList<Policy>();
		
		if(policyVO == null){
			return list;
		}
		
		// 缺省差异政策
		String globalCommision = ""; 
		String globalReturnPrice = "";
		
		// Without a map both defaults stay empty strings; a map missing a key yields null for it.
		if(globalParamMap != null){
			globalCommision = globalParamMap.get(GLOBAL_COMMISION_KEY);
			globalReturnPrice = globalParamMap.get(GLOBAL_RETURN_PRICE_KEY);
		}
		
		// The policy's commission is multiplied by 100 and rounded through MathUtil; every
		// record's commission is this value minus a config or global delta.
		String commisionPercent = MathUtil.round(MathUtil.mul(InterfaceUtil.getPolicyCommision(policyVO), "100"),1);
		
		if(filterList == null || filterList.size() == 0){
			// 缺省匹配
			String commision = MathUtil.sub(commisionPercent, globalCommision);
			// With no configs the whole policy becomes a single default record.
			InterfaceUtil.setPolicyCommision(policyVO, commision);
			policyVO.setReturnPrice(globalReturnPrice);
			list.add(policyVO);
			return list;
		}
		
		String splitChar = ",";
		
		// For example, "hgh,pvg" becomes ["HGH","PVG"].
		String[] arrivalArray = policyVO.getDst().toUpperCase().split(",");
		StringBuilder notFindArrival = new StringBuilder();
		Map<InterfaceCommisionConfig, String> map = new HashMap<InterfaceCommisionConfig, String>();
		
		for(String tmpArrival : arrivalArray){
			
			// This narrows the input policy to one destination so checkHasCross tests only that
			// code. Note that it mutates the caller's object.
			policyVO.setDst(tmpArrival);
			
			boolean find = false;
			
			for(InterfaceCommisionConfig filterVO : filterList){
				
				boolean hasCross = checkHasCross(policyVO, filterVO);
				
				if(!hasCross){
					continue;
				}
				
				find = true;
				
				// 获取key，相同filterVO key的，存储同一集合
				String oldArrival = map.get(filterVO);
				
				// Destinations hitting the same config object, as its equals/hashCode define, are
				// joined into one comma list, e.g. "SHA" then "SHA,PEK".
				if(oldArrival == null){
					map.put(filterVO, tmpArrival);
				}else{
					map.put(filterVO, oldArrival + splitChar + tmpArrival);
				}
				
				
				// The first matching config wins; later configs are not consulted for this
				// destination.
				break;
			}
			
			// 不在范围内的，属于缺省差异
			if(!find){
				// A trailing comma is left here and trimmed afterwards by processLastChar.
				notFindArrival.append(tmpArrival).append(splitChar);
			}
			
		}
		
		
		// 缺省记录
		String notFind = InterfaceUtil.processLastChar(notFindArrival.toString(), splitChar);
		// The original policy object itself becomes the default record, with its destination list
		// set to all unmatched codes.
		if(!StringUtil.isNull(notFind)){
			// 缺省差异处理
			String commision = MathUtil.sub(commisionPercent, globalCommision);
			policyVO.setDst(notFind);
			InterfaceUtil.setPolicyCommision(policyVO, commision);
			policyVO.setReturnPrice(globalReturnPrice);
			list.add(policyVO);
		}
		
		// 命中记录
		for(Map.Entry<InterfaceCommisionConfig, String> entry : map.entrySet()){
			
			// HashMap iteration order is unspecified, so the hit records follow the default record
			// in no fixed order.
			InterfaceCommisionConfig configVO = entry.getKey();
			String arrival = entry.getValue();
			
			try {
				// This copies from policyVO after it may have been rewritten as the default
				// record. Destination, commission and return price are all overwritten on the copy
				// below.
				Policy copyVO = getCopyPolicy(policyVO);
				
				copyVO.setDst(arrival);
				// Example from testCommisionConfig-style data: airline CA from SZX to
				// "sha,wuh,hgh" gives SHA to the first config (delta -0.3), WUH to the second
				// (-0.4) and HGH to the default.
				String commision = MathUtil.sub(commisionPercent, configVO.getCommision());
				InterfaceUtil.setPolicyCommision(copyVO, commision);
				copyVO.setReturnPrice(configVO.getReturnPrice());
				
				list.add(copyVO);
			} catch (BusinessException e) {
				log.warn("copy policy error! " + e.getMessage());
			}
			
		}
		
		
		return list;
	}
	
	
	/** 
	 * @description: 过滤机票差异的航线
	 */
	private static Policy filterAirlineExclude(Policy policyVO, InterfaceAirlineConfig filterVO) {
		
		// A non-matching config leaves the policy untouched, including its letter case.
		if(policyVO == null || filterVO == null){
			return policyVO;
		}
		
		// 1. 判断是否满足匹配条件: 航空公司 + 始发机场 + 到达机场
		boolean hasCross = checkHasCross(policyVO, filterVO);
		
		if(!hasCross){
			return policyVO;
		}
		
		// 剔除的航线code
		String filterArrival = filterVO.getArrivalCode().toUpperCase();
		
		// 匹配到all的，直接剔除
		if(filterArrival.indexOf("ALL") > -1){
			// ALL is found by substring search, so any arrival list containing those letters drops
			// the whole policy.
			return null;
		}
		
		// 生成新的航线
		String newArrival = getNewArrayStr(policyVO.getDst().toUpperCase(), filterArrival, ",");
		
		// Example: "SHA,CAN,HGH" minus "WUH,PEK,HGH" leaves "SHA,CAN"; if nothing were left, the
		// policy would be dropped.
		if(StringUtil.isNull(newArrival)){
			return null;
		}
		
		// Codes are uppercased only on this path, when a config actually matched.
		policyVO.setAirline(policyVO.getAirline().toUpperCase());
		policyVO.setOrg(policyVO.getOrg().toUpperCase());
		
		policyVO.setDst(newArrival);
		
		return policyVO;
	}
	
	/**
	 * @description: 从oldArrayStr中剔除delArrayStr包含的code
	 */
	private static String getNewArrayStr(String oldArrayStr, String delArrayStr, String splitChar) {
		
		// Order is kept and every copy of a deleted code is removed, e.g. "SHA,CAN,SHA" minus
		// "SHA,WUH" gives "CAN". An identical string short-circuits to empty.
		String result = "";
		
		if(StringUtil.isNull(delArrayStr)){
			return oldArrayStr;
		}
		
		if(StringUtil.isNull(oldArrayStr) || delArrayStr.equals(oldArrayStr)){
			return result;
		}
		
		String tmpSplitChar = InterfaceUtil.convertRegexChar(splitChar);
		
		String[] oldArray = oldArrayStr.split(tmpSplitChar);
		
		if(oldArray == null || oldArray.length <= 0){
			return result;
		}
		
		String[] delArray = delArrayStr.split(tmpSplitChar);
		
		if(delArray == null || delArray.length <= 0){
			return oldArrayStr;
		}
		
		
		StringBuilder sb = new StringBuilder();
		
		for(String oldStr : oldArray){
			
			boolean flag = false;
			
			for(String delStr : delArray){
				// 存在此code，标记删除
				if(delStr.equals(oldStr)){
					flag = true;
					break;
				}
			}
			
			// 保留未删除的
			if(!flag){
				sb.append(oldStr).append(splitChar);
			}
			
		}
		result = InterfaceUtil.processLastChar(sb.toString(), splitChar);
		
		return result;
	}
	
	
	/**
	 * Matches when the airline is in the config (or the config says ALL), the origin is in the
	 * config, and the config's arrival codes include ALL or at least one policy destination.
	 * Membership is a substring test with indexOf on the config string.
	 */
	private static boolean checkHasCross(Policy policyVO, InterfaceAirlineConfig filterVO) {
		
		// 航线数组
		String filterAirlineCode = filterVO.getAirlineCode().toUpperCase();
		String filterDepartCode = filterVO.getDepartCode().toUpperCase();
		String filterArrivalCode = filterVO.getArrivalCode().toUpperCase();
		
		// 当前政策航线数组
		String arrival = policyVO.getDst().toUpperCase();
		// The removal result differs from the original list exactly when at least one destination
		// appears in the config, which is what the arrival condition checks.
		String newArrival = getNewArrayStr(arrival, filterArrivalCode, ",");
		
		
		// 判断是否满足匹配条件: 航空公司 and 始发机场 and 到达机场
		if(  (filterAirlineCode.indexOf("ALL") <= -1 && filterAirlineCode.indexOf(InterfaceUtil.processLastChar(policyVO.getAirline().toUpperCase(), LAST_SPLIT_CHAR)) <= -1)
			|| (filterDepartCode.indexOf(InterfaceUtil.processLastChar(policyVO.getOrg().toUpperCase(), LAST_SPLIT_CHAR)) <= -1)
			|| (filterArrivalCode.indexOf("ALL") <= -1 && arrival.equals(newArrival))
			){
			return false;
		}
		
		
		return true;
	}

	/**
	 * Uses the same three-part test as the airline-exclusion overload, applied to a commission
	 * config.
	 */
	private static boolean checkHasCross(Policy policyVO, InterfaceCommisionConfig filterVO) {
		
		// 航线数组
		String filterAirlineCode = filterVO.getAirlineCode().toUpperCase();
		String filterDepartCode = filterVO.getDepartCode().toUpperCase();
		String filterArrivalCode = filterVO.getArrivalCode().toUpperCase();
		
		// 当前政策航线数组
		String arrival = policyVO.getDst().toUpperCase();
		String newArrival = getNewArrayStr(arrival, filterArrivalCode, ",");
		
		// 判断是否满足匹配条件: 航空公司 and 始发机场 and 到达机场
		if(  (filterAirlineCode.indexOf("ALL") <= -1 && filterAirlineCode.indexOf(InterfaceUtil.processLastChar(policyVO.getAirline().toUpperCase(), LAST_SPLIT_CHAR)) <= -1)
			|| (filterDepartCode.indexOf(InterfaceUtil.processLastChar(policyVO.getOrg().toUpperCase(), LAST_SPLIT_CHAR)) <= -1)
			|| (filterArrivalCode.indexOf("ALL") <= -1 && arrival.equals(newArrival))
			){
			return false;
		}
		
		
		return true;
	}
	
	/** 
	 * @description: 复制政策属性(浅拷贝)
	 */
	public static Policy getCopyPolicy(Policy vo) throws BusinessException {
		
		// A null input returns null without throwing.
		if(vo == null){
			return null;
		}
		
		Policy newVO = new Policy();
		
		try {
			
			// Reflective copy of every readable property into the matching writable one on the new
			// object. Checked reflection failures are logged and rethrown as BusinessException.
			BeanUtils.copyProperties(newVO, vo);
			
		} catch (IllegalAccessException e) {
			log.warn(e.getMessage(), e);
			throw new BusinessException(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			log.warn(e.getMessage(), e);
			throw new BusinessException(e.getMessage(), e);
		}
		
		return newVO;
	}

	
	
	public static void main(String[] args){
		
		// Only the two-config exclusion sample runs.
		testAirlineConfig2();
		
	}

	private static void testAirlineConfig2() {
		
		List<InterfaceAirlineConfig> filterList = new ArrayList<InterfaceAirlineConfig>();
		
		InterfaceAirlineConfig filterVO = new InterfaceAirlineConfig();
		filterVO.setAirlineCode("CA");
		filterVO.setDepartCode("PEK");
		filterVO.setArrivalCode("bav,bhy,cgq,csx,czx,ctu,ckg,dlc,ddg,dat,dax,dnh,foc,gys,can,kwl,kwe,hrb,hak,hld,hgh,hfe,txn,het,jmu,jdz,jzh,kmg,lhw,lxa,lzh,mig,khn,nkg,nng,ntg,ngb,dsn,tao,ndg,syx,sha,pvg,swa,she");
		
		filterList.add(filterVO);
		
		filterVO = new InterfaceAirlineConfig();
		filterVO.setAirlineCode("CA");
		filterVO.setDepartCode("PEK");
		filterVO.setArrivalCode("szx,tyn,hyn,tgo,urc,weh,wnz,wuh,wux,xiy,xmn,xfn,xil,xnn,xuz,ynz,ynj,ynt,yih,inc,ycu,dyg,cgo,zuh");
		
		filterList.add(filterVO);
		
		Policy testVO = new Policy();
		testVO.setAirline("ca");
		testVO.setOrg("PEK");
		testVO.setDst("abc,xnn,xxx");
		
		
		// The first config lists none of ABC, XNN, XXX and leaves the policy as is. The second
		// lists XNN, so the result has destinations "ABC,XXX", airline "CA" and origin "PEK".
		Policy result = filterPolicyForAirlineExclude(testVO, filterList);
		
		toPrint(result);
		
	}

	private static void testAirlineConfig() {
		
		InterfaceAirlineConfig filterVO = new InterfaceAirlineConfig();
		filterVO.setAirlineCode("cz,ca,3u,zh");
		filterVO.setDepartCode("szx");
		filterVO.setArrivalCode("all");
		
		Policy testVO = new Policy();
		testVO.setAirline("cz");
		testVO.setOrg("szx");
		testVO.setDst("sha,can");
		
		// 测试全删除的
		Policy result = filterAirlineExclude(testVO, filterVO);
		
		// 测试删除不存在的
		toPrint(result);
		filterVO.setArrivalCode("sha,wuh,pek,hgh");
		testVO.setDst("sha,can,sha");
		
		result = filterAirlineExclude(testVO, filterVO);
		toPrint(result);
		
		// 测试正常删除
		filterVO.setArrivalCode("wuh,pek,hgh");
		testVO.setDst("sha,can,hgh");
		
		result = filterAirlineExclude(testVO, filterVO);
		toPrint(result);
		
		
		
	}
	
	/**
	 * Neither config lists HGH or PVG, so one default record results with destinations "HGH,PVG",
	 * return price "-1" and the commission reduced by the -0.2 global delta.
	 */
	private static void testCommisionConfig() {
		
		
		Map<String, String> globalParamMap = new HashMap<String, String>(2);
		String commision = "-0.2";
		String returnPrice = "-1";
		
		globalParamMap.put(GLOBAL_COMMISION_KEY, commision);
		globalParamMap.put(GLOBAL_RETURN_PRICE_KEY, returnPrice);
		
		List<InterfaceCommisionConfig> filterList = new ArrayList<InterfaceCommisionConfig>();
		
		InterfaceCommisionConfig filterVO = new InterfaceCommisionConfig();
		filterVO.setAirlineCode("cz,ca");
		filterVO.setDepartCode("szx");
		filterVO.setArrivalCode("sha,pek");
		filterVO.setCommision("-0.3");
		filterVO.setReturnPrice("-2");
		
		filterList.add(filterVO);
		
		
		filterVO = new InterfaceCommisionConfig();
		filterVO.setAirlineCode("ca,3u,zh");
		filterVO.setDepartCode("szx");
		filterVO.setArrivalCode("wuh,ctu");
		filterVO.setCommision("-0.4");
		filterVO.setReturnPrice("-3");
		
		filterList.add(filterVO);
		
		Policy testVO = new Policy();
		testVO.setAirline("ca");
		testVO.setOrg("szx");
		testVO.setDst("hgh,pvg");
		
		InterfaceUtil.setPolicyCommision(testVO, "0.18");
		List<Policy> list = filterPolicyForCommision(testVO, filterList, globalParamMap);
		
		
		for(Policy vo : list){
			toPrint(vo);
		}
		
		
	}

	/**
	 * Prints "null" for a policy that a filter dropped.
	 */
	private static void toPrint(Policy vo) {
		if(vo == null){
 			System.out.println("null\n");
 			return;
 		}
 		System.out.println("policyVO [ airlineCode=" + vo.getAirline() + " , departCode=" + vo.getOrg() 
 				+ " , arrivalCode=" + vo.getDst() + " , commision=" + vo.getCommision()
 				+ " , returnPrice=" + vo.getReturnPrice() + " ]");
 		System.out.println();
	}


}
