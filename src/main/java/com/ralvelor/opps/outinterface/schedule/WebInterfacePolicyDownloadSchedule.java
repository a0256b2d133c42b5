/*
 * Runs a scheduled download of policy base data from the external interface service registered
 * under policySource, then saves the result through that same service. The policySource and opr
 * setters must be called before scheduleTrans runs. scheduleTrans checks the service's policy
 * switch and then runs either a full download (opr "FULL") or an incremental one (opr "ADD"). Each
 * fetch or save failure is logged and written through saveLogInfo rather than rethrown, so the job
 * ends quietly and later save steps still run.
 */
package com.ralvelor.opps.outinterface.schedule;

import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.service.AbstractWebInterfaceService;
import com.ralvelor.opps.policy.domain.Policy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外部接口-下载政策基础包定时任务
 *
 */
public class WebInterfacePolicyDownloadSchedule implements IScheduleService {

	protected static final Logger log = LoggerFactory.getLogger(WebInterfacePolicyDownloadSchedule.class);

	/**
	 * Maps each policy source key to its interface service; each run looks up only the entry named
	 * by policySource.
	 */
	@Resource(name = "policyInterfaceServiceMap")
	private Map<String, AbstractWebInterfaceService> webInterfaceServiceMap;

	// 操作类型(FULL: 全量 / ADD: 增量)
	private String opr = "FULL";
	
	// 政策来源（对应接口服务的键）
	private String policySource;
	
	/**
	 * </p>定时任务<p>
	 * 	 
	 * 	1、opr：操作标识
	 * 	
	 * 		FULL：全量
	 * 		ADD：增量
	 * 
	 * 	2、policySource：政策来源
	 * 
	 */
	public void scheduleTrans() {

		log.info(policySource + " - " + opr + " ... start. ");
		
		// 1、依据政策来源获取服务类
		AbstractWebInterfaceService service = webInterfaceServiceMap.get(policySource);
		
		// 2、判断接口政策开关状态
		try {
			// The switch is checked before anything is fetched, so a closed switch or a
			// BusinessException from the check ends the run with no download.
			if (!service.isPolicySwitchStatus()) {
				log.warn("POLICY_SCHEDULE_CONFIG is not 'Y'.");
				return;
			}
		} catch (BusinessException e) {
			String errorMsg = policySource + "判断接口政策开关异常！" + e.getMessage();
			log.error(errorMsg, e);
			service.saveLogInfo(errorMsg, null);
			return;
		}
		
		// 3、全量或增量 下载政策基础包
		if ("FULL".equals(opr)) {	// 全量下载 
			policyDownloadTypeFull(service);
		} else if ("ADD".equals(opr)){	// 增量下载
			policyDownloadTypeAdd(service);
		} else {
			// Matching is exact and case-sensitive, so any other opr, such as "full", returns
			// without downloading and without the end log.
			return;
		}
		
		log.info(policySource + " - " + opr + " ... end. ");

	}
	
	/**
	 * 全量下载政策基础包
	 * 
	 * @param service
	 */
	private void policyDownloadTypeFull(AbstractWebInterfaceService service) {
		
		// Stays null when the fetch throws, which makes the save step below be skipped.
		List<Policy> policyList = null;
		try {
			// 1、获取下载政策基础包
			Map<String, Object> params = new HashMap<String, Object>();
			policyList = service.getPolicyAllListTrans(params);
		} catch (BusinessException e) {
			String errorMsg = policySource + "政策基础包获取异常！" + e.getMessage();
			log.error(errorMsg, e);
			service.saveLogInfo(errorMsg, null);
		}
		
		// 2、全量保存政策基础包数据
		if (policyList != null && policyList.size() > 0) {
			try {
				// The full set is saved with mode 1, while the incremental path uses modes 3 and
				// 2; an empty or null list saves nothing.
				service.saveInterfacePolicy(policyList, 1);
			} catch (BusinessException e) {
				String errorMsg = policySource + "保存政策基础包异常！" + e.getMessage();
				log.error(errorMsg, e);
				service.saveLogInfo(errorMsg, null);
			}
		}
		
	}

	/**
	 * 增量下载政策包
	 * 
	 * @param service
	 */
	private void policyDownloadTypeAdd(AbstractWebInterfaceService service) {
		
		// Stays null on a fetch failure, so an empty or failed result skips all three save steps.
		Map<String, Object> resultMap = null;
		try {
			// 1、获取下载增量政策包
			Map<String, Object> params = new HashMap<String, Object>();
			resultMap = service.getPolicyListTrans(params);
		} catch (BusinessException e) {
			String errorMsg = policySource + "政策更新包获取异常！" + e.getMessage();
			log.error(errorMsg, e);
			service.saveLogInfo(errorMsg, null);
		}
		
		if (resultMap != null && resultMap.size() > 0) {
			// 2、获取政策保存信息
			List<Policy> deleteList = (List<Policy>)resultMap.get("deleteList");
			List<Policy> updateList = (List<Policy>)resultMap.get("updateList");
			List<Policy> addList = (List<Policy>)resultMap.get("addList");
			
			if (deleteList != null) {
				log.debug("Delete Policy Size:" + deleteList.size());
			}
			if (updateList != null) {
				log.debug("Update Policy Size:" + updateList.size());
			}
			if (addList != null) {
				log.debug("Add Policy Size:" + addList.size());
			}

			// 3、依据政策增量包，保存删除(失效)政策
			try {
				log.debug("Start Delete Policy....");
				// Deletes run first, then updates, then adds, and each step has its own try block,
				// so a failing delete does not stop the update or add steps.
				service.saveInterfacePolicy(deleteList, 3);
				log.debug("Complete Delete Policy....");
			} catch (BusinessException e) {
				String errorMsg = policySource + "批量删除（失效）政策异常！" + e.getMessage();
				log.error(errorMsg, e);
				service.saveLogInfo(errorMsg, null);
			}
			
			// 4、依据政策增量包，保存更新政策
			try {	
				log.debug("Start Update Policy....");
				service.saveInterfacePolicy(updateList, 2);
				log.debug("Complete Update Policy....");
			} catch (BusinessException e) {
				String errorMsg = policySource + "批量更新政策异常！" + e.getMessage();
				log.error(errorMsg, e);
				service.saveLogInfo(errorMsg, null);
			}
			
			// 5、依据政策增量包，保存添加政策
			try {
				log.debug("Start Add Policy....");
				// Added policies are saved with the same mode 2 as updated ones.
				service.saveInterfacePolicy(addList, 2);
				log.debug("Complete Add Policy....");
			} catch (BusinessException e) {
				String errorMsg = policySource + "批量添加政策异常！" + e.getMessage();
				log.error(errorMsg, e);
				service.saveLogInfo(errorMsg, null);
			}
			
		}
		
	}
	
	/**
	 * Overrides the default "FULL"; the setters are the only way this class receives its
	 * configuration.
	 */
	public void setOpr(String opr) {
		this.opr = opr;
	}
	
    public void setPolicySource(String policySource) {
		this.policySource = policySource;
	}
	
}
