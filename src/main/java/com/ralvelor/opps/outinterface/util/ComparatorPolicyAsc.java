/*
 * Sorts Policy objects by ascending commission, comparing the BigDecimal returned by getCommision.
 * A small main sorts six sample policies and prints each id with its commission.
 */
package com.ralvelor.opps.outinterface.util;

import com.ralvelor.opps.policy.domain.Policy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @description: 
 *      政策列表根据返点排序
 */
public class ComparatorPolicyAsc implements Comparator<Object> {


	/**
	 * Both arguments are cast to Policy, so any other element type throws ClassCastException. A
	 * runtime exception from either getter makes that side count as zero.
	 */
	public int compare(Object o1, Object o2) {
		Policy ps1 = (Policy) o1;
		Policy ps2 = (Policy) o2;
		
		BigDecimal commision1 = null;
		BigDecimal commision2 = null;
		try {
			commision1 = ps1.getCommision();
		} catch (Exception e) {
			commision1 = new BigDecimal("0");
		}
		
		try {
			commision2 = ps2.getCommision();
		} catch (RuntimeException e) {
			commision2 = new BigDecimal("0");
		}
		
		// BigDecimal.compareTo ignores scale, so 0.03 and 0.030 compare equal. The result is
		// negative when the first commission is smaller, which gives ascending order.
		return commision1.compareTo(commision2);
	}
	
	public static void main(String[] args){
		List<Policy> list = new ArrayList<Policy>();
		
		Policy vo1 = new Policy();
		vo1.setPolicyId("1");
		vo1.setCommision(new BigDecimal("0.031"));
		list.add(vo1);

		
		Policy vo2 = new Policy();
		vo2.setPolicyId("2");
		vo2.setCommision(new BigDecimal("0.030"));
		list.add(vo2);

		
		Policy vo3 = new Policy();
		vo3.setPolicyId("3");
		vo3.setCommision(new BigDecimal("0.036"));
		list.add(vo3);

		
		Policy vo4 = new Policy();
		vo4.setPolicyId("4");
		vo4.setCommision(new BigDecimal("0.035"));
		list.add(vo4);

		
		Policy vo5 = new Policy();
		vo5.setPolicyId("5");
		vo5.setCommision(new BigDecimal("0.031"));
		list.add(vo5);

		
		Policy vo6 = new Policy();
		vo6.setPolicyId("6");
		vo6.setCommision(new BigDecimal("0.031"));
		list.add(vo6);

		
		// Collections.sort is stable, so the three policies at 0.031 (ids 1, 5, 6) keep their
		// insertion order. The expected output order is 2, 1, 5, 6, 4, 3.
		Collections.sort(list, new ComparatorPolicyAsc());
		
		for(Policy vo : list){
			System.out.println(vo.getPolicyId()+" - "+vo.getCommision());
		}
		
	}

}
