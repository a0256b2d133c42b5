/*
 * Exports policies for the KUXUN release source as tab-separated text, one line of 30 fields per
 * policy. processUploadPolicy calls processPolicyFormat to build the text, packs it into a TXT and
 * a ZIP named after the store's source, uploads it when the files were built, and logs the
 * outcome. processPolicyFormat rewrites each Policy in place into the export's codes and
 * separators, and skips policies that throw during conversion or lack airline, origin, destination
 * or seat class.
 */
package com.ralvelor.opps.outinterface.schedule;

import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.StringUtil;

import java.text.MessageFormat;
import java.util.List;

public class KuxunPolicySchedule extends AbstractInterfacePolicySchedule {

	/**
	 * The template has 30 tab-separated fields, {0} to {29}, ending in a newline.
	 */
	private static final String POLICY_TXT_FORMAT = "{0}\t{1}\t{2}\t{3}\t{4}\t{5}\t{6}\t{7}\t{8}\t{9}\t{10}\t{11}\t{12}\t{13}\t{14}\t{15}\t{16}\t{17}"
															+ "\t{18}\t{19}\t{20}\t{21}\t{22}\t{23}\t{24}\t{25}\t{26}\t{27}\t{28}\t{29}\n";

	/**
	 * These values must be set before scheduleTrans runs, because the base class uses
	 * releaseSource "KUXUN" to select store configurations and to key parameter lookups.
	 */
	public KuxunPolicySchedule() {
		this.setErrorLogName("kuxunErrorLog");
		this.setReleaseSource("KUXUN");
		this.setInterfaceServiceName("KUXUN");
	}

	@Override
	protected void processUploadPolicy(InterfaceStoreConfig storeConfigVO, String execType, String source, String serverName, List<Policy> policyVOList) {
		String content = processPolicyFormat(policyVOList, storeConfigVO, execType);

		// For source "ABC" the files are kuxun_policy_ABC.txt and kuxun_policy_ABC.zip, while the
		// upload call receives only the base name.
		String fileName = "kuxun_policy_" + source;
		String msg;
		// The upload runs only when buildPolicyFile reports success; otherwise only the failure
		// message is produced.
		if (InterfaceUtil.buildPolicyFile(content, fileName + ".txt", fileName + ".zip")) {
			String uploadResult = InterfaceUtil.processKuxunUploadFile(fileName, storeConfigVO);
			// replaceAll removes every "xml" substring from the upload result before it goes into
			// the message.
			msg = "[" + storeConfigVO.getStoreName() + "] get policyList size[" + policyVOList.size() + "], " + "upload result[" + uploadResult.replaceAll("xml", "") + "]";
			log.info(msg);
		} else {
			log.warn("create TXT or ZIP error.");
			msg = "[" + storeConfigVO.getStoreName() + "] get policyList size[" + policyVOList.size() + "], " + "create XML or ZIP file error.";
		}

		// Both outcomes are written to the store's log, named by serverName, and to the shared
		// error log.
		InterfaceUtil.writeFileOperLog(msg, serverName, "info");
		InterfaceUtil.writeFileOperLog(msg, errorLogName, null);
	}

	@Override
	protected String processPolicyFormat(List<Policy> policyList, InterfaceStoreConfig storeConfigVO, String execType) {
		StringBuilder txt = new StringBuilder();

		// One MessageFormat is built per call and reused for every policy line.
		MessageFormat mf = new MessageFormat(POLICY_TXT_FORMAT);
		int size = policyList.size();
		
		String msg = "";
		for (int i = 0; i < size; i++) {
			Policy vo = policyList.get(i);
			// Commas in the origin list become "/" before the trailing-character cleanup.
			vo.setOrg(InterfaceUtil.processLastChar(vo.getOrg().replaceAll(",", "/"), "/"));
			// The check is a case-insensitive substring match, so "all" or "PEK/ALL" both collapse
			// to the wildcard "*".
			if (vo.getOrg().toUpperCase().indexOf("ALL") != -1) {
				vo.setOrg("*");
			}

			vo.setDst(InterfaceUtil.processLastChar(vo.getDst().replaceAll(",", "/"), "/"));
			if (vo.getDst().toUpperCase().indexOf("ALL") != -1) {
				vo.setDst("*");
			}

			// Every exported line carries route type "0".
			vo.setRouteType("0");

			// Any exception in these conversions is logged to the error log with the policy id,
			// and that policy is skipped through continue.
			try {
				if (!StringUtil.isNull(vo.getSeatClass())) {
					// Dots and commas become "/", every "1" and every space is removed, and a
					// trailing "/" is trimmed through processLastChar.
					vo.setSeatClass(InterfaceUtil.processLastChar(vo.getSeatClass().replaceAll(",", "/")
																	.replaceAll("[.]", "/")
																	.replaceAll("1", "")
																	.replaceAll(",,", "/")
																	.replaceAll(" ", ""), "/"));
				} else {
					vo.setSeatClass("");
				}

				if (!StringUtil.isNull(vo.getInclFlight())) {
					// replace removes the airline code as literal text; with airline "CA",
					// "CA1234,CA5678" becomes "1234,5678". A null airline throws
					// NullPointerException here, which the catch turns into a skipped policy.
					vo.setInclFlight(InterfaceUtil.processLastChar(vo.getInclFlight().replace(vo.getAirline(), ""), ","));
				} else {
					vo.setInclFlight("");
				}

				if (!StringUtil.isNull(vo.getExclFlight())) {
					vo.setExclFlight(InterfaceUtil.processLastChar(vo.getExclFlight().replace(vo.getAirline(), ""), ","));
				} else {
					vo.setExclFlight("");
				}

				if (!StringUtil.isNull(vo.getWeekdays())) {
					// All commas are removed, so "1,3,5" becomes "135".
					vo.setWeekdays(InterfaceUtil.processLastChar(vo.getWeekdays().replaceAll(",", ""), ","));
				} else {
					vo.setWeekdays("");
				}
			} catch (Exception e1) {
				log.warn(e1.getMessage(), e1);
				msg = "policy exception Msg [" + e1.getMessage() + "] , seatClass [" + vo.getSeatClass() + "] , flightNumLimit [" + vo.getInclFlight() + "] , policyId["
						+ vo.getPolicyId() + "]";
				InterfaceUtil.writeFileOperLog(msg, errorLogName, null);
				continue;
			}

			// Ticket types map B2B to "2", BSP to "1", and any other value, null included, to "0".
			if ("B2B".equals(vo.getTicketType())) {
				vo.setTicketType("2");
			} else if ("BSP".equals(vo.getTicketType())) {
				vo.setTicketType("1");
			} else {
				vo.setTicketType("0");
			}

			// When the ticketing dates are blank, the ticketing window falls back to the travel
			// start and end dates.
			String startdate_ticket = StringUtil.isNull(vo.getTicketStartDate()) ? vo.getStartDate() : vo.getTicketStartDate();
			String enfdate_ticket = StringUtil.isNull(vo.getTicketEndDate()) ? vo.getEndDate() : vo.getTicketEndDate();
			String startdate = vo.getStartDate();
			String enddate = vo.getEndDate();

			if (StringUtil.isNull(vo.getPolicyMemo())) {
				vo.setPolicyMemo("");
			}

			// A second pass turns commas and slashes into ";" and strips letter runs, so
			// "1234,5678" and "MU1234/5678" both end as "1234;5678".
			if (StringUtil.isNull(vo.getExclFlight())) {
				vo.setExclFlight("");
			} else {
				vo.setExclFlight(vo.getExclFlight().replaceAll(",", ";").replaceAll("/", ";").replaceAll("[a-zA-Z]+", ""));
			}

			// A policy missing airline, origin, destination or seat class after conversion
			// produces no line.
			if (StringUtil.isNull(vo.getAirline()) || StringUtil.isNull(vo.getOrg()) || StringUtil.isNull(vo.getDst()) || StringUtil.isNull(vo.getSeatClass()))
				continue;

			// A policy with id 42 gets the code "etwin_42".
			String policyCode = "etwin_" + vo.getId();

			// The 30 entries fill {0} to {29} in order: for example index 8 is the commission, 17
			// the policy code and 29 the policy id; the quoted constants are fixed values written
			// into every line.
			Object[] params = { vo.getAirline(), vo.getOrg(), vo.getDst(), "", vo.getRouteType(), vo.getSeatClass(), "0", "0",
								InterfaceUtil.getPolicyCommision(vo), "0", startdate, enddate, "",
								InterfaceUtil.processLastChar(vo.getWeekdays(), ","), InterfaceUtil.processKuxunFlight(vo.getInclFlight()),
								InterfaceUtil.processKuxunFlight(vo.getExclFlight()), vo.getTicketType(), policyCode, vo.getPolicyMemo(), startdate_ticket,
								enfdate_ticket, "1", "0", vo.getReturnPrice(), "1", "0", "3", "1", "0", vo.getPolicyId() };

			// Each appended line already ends with the template's newline; with no exportable
			// policies the method returns an empty string.
			txt.append(mf.format(params));
		}
		return txt.toString();
	}
}
