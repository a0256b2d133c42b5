/*
 * Uploads Taobao policies as a JSON file packed in a ZIP, using a session key stored as an
 * interface parameter for the source. processUploadPolicy checks the key, trims the list to the
 * newest 100000 policies, and slices a batch. It then has processPolicyFormat build JSON through
 * TaobaoInfaceUtil and uploads the ZIP. The first batch is always sent as FULL and any later one
 * as ADD.
 */
package com.ralvelor.opps.outinterface.schedule;

import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.outinterface.util.TaobaoInfaceUtil;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.StringUtil;

import java.util.List;

/**
 * 淘宝政策上传
 */
public class TaobaoPolicySchedule extends AbstractInterfacePolicySchedule {

	/**
	 * Cabin pricing rule template handed to TaobaoInfaceUtil, with placeholders {0} for the
	 * matcher list, {1} for retention and {2} for rebase.
	 */
	private static final String CABIN_RULE_STR_FORMAT =
			"[" +
					"{\"matcher\" :{\"mode\":\"ALL\",\"list\":[{0}]}," +
					"\"priceStrategy\":{\"mode\":\"DISCOUNT\" ,\"modeBaseValue\" :null,\"retention\":{1},\"rebase\":{2}}" +
					"}" +
					"]";

	public TaobaoPolicySchedule() {
		this.setErrorLogName("taobaoErrorLog");
		this.setReleaseSource("TAOBAO");
		this.setInterfaceServiceName("TAOBAO");
	}

	@Override
	protected void processUploadPolicy(InterfaceStoreConfig storeConfigVO, String execType, String source,
									   String serverName, List<Policy> policyVOList) {
		String msg = "";
		// Without a stored session key nothing is built or uploaded; the message goes to both
		// logs.
		String sessionKey = interfaceParameterService.getInterfaceParameter("SESSION_KEY", source);
		if (StringUtil.isNull(sessionKey)) {
			msg = "sessionKey is null or '',请重新验证sessionKey!";

			InterfaceUtil.writeFileOperLog(msg, serverName, "info");
			InterfaceUtil.writeFileOperLog(msg, errorLogName, null);
			return;
		}

		// The incoming execType is overridden, so the first batch is always uploaded as FULL.
		execType = "FULL";
		int size = policyVOList.size();
		int pageSize =100000;
		int addPageSize = 10000;
		int pSize = 0;
		int releaseCount = 1;
		int addThreadTime = 300000;

		// With 120000 policies, subList(20000, 120000) keeps the last 100000.
		if (size > pageSize) {// 只保留最后 pageSize 条政策
			policyVOList = policyVOList.subList(size - pageSize, size);
		}
		size = policyVOList.size();
		
		// releaseCount bounds the number of batches, and pSize tracks the start of the next slice.
		for (int i = 0; i < releaseCount; i++) {
			List<Policy> pList = null;
			if ("ADD".equals(execType)) {
				pageSize = addPageSize;
			}
			// The final slice ends at size when fewer than pageSize policies remain.
			if (pageSize > (size - pSize)) {
				pList = policyVOList.subList(pSize, size);
			} else {
				pList = policyVOList.subList(pSize, pSize + pageSize);
			}
			pSize += pageSize;
			String json = processPolicyFormat(policyVOList, storeConfigVO, execType);
			String jsonFileName = "taobao_policy_" + source + "_" + (i + 1);
			// The JSON file name has no extension, while the ZIP name does.
			String zipFileName = "taobao_policy_" + source + "_" + (i + 1) + ".zip";
			if (TaobaoInfaceUtil.processTaobaoPolicyFile(json, jsonFileName, zipFileName)) {
				log.info("create JSON and ZIP file success, begin to upload....");

				String uploadMsg = TaobaoInfaceUtil.processTaobaoUploadFile(zipFileName, storeConfigVO, execType, sessionKey);
				msg = "[" + storeConfigVO.getStoreName()
						+ "] policyList count size [ " + size + " ] "
						+ ", upload size[" + pList.size()
						+ "], execType[" + execType + "], upload result ["
						+ uploadMsg + "]";
			} else {
				log.warn("create json or ZIP error.");
				msg = "[" + storeConfigVO.getStoreName()
						+ "] policyList count size [ " + size + " ] "
						+ ", upload size[" + pList.size()
						+ "], execType[" + execType + "], create JSON or ZIP file error.";
			}

			InterfaceUtil.writeFileOperLog(msg, serverName, "info");
			InterfaceUtil.writeFileOperLog(msg, errorLogName, null);
			// Batches after the first are sent as ADD, which also switches pageSize to 10000.
			execType = "ADD";

			// Stops once a single slice has covered the whole remaining list.
			if(pList.size() == size) break;
		}
	}

	@Override
	protected String processPolicyFormat(List<Policy> policyList, InterfaceStoreConfig storeConfigVO, String execType) {
		// The office code is read per source, and StringUtil.nullToSpace is applied to the
		// looked-up value.
		String officeCode = StringUtil.nullToSpace(interfaceParameterService.getInterfaceParameter(
				"OFFICE_CODE", storeConfigVO.getSource())
		);
		return TaobaoInfaceUtil.processTaobaoPolicyToJson(policyList, storeConfigVO, execType, officeCode,
				CABIN_RULE_STR_FORMAT, storeConfigVO.getSource());
	}

}
