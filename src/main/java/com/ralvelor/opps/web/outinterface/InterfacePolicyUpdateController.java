/*
 * Lets an admin query live policies from an external policy source, save a chosen subset, and run
 * a download schedule on demand. The service for each request is picked from
 * policyInterfaceServiceMap by the policySource key, so a source is usable here only if that map
 * has an entry for it. select turns the search fields into a parameter map for
 * queryPolicyListTrans. save keeps only the checked rows and passes them to saveInterfacePolicy.
 * schedule configures the injected schedule bean and runs it.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.domain.InterfaceQueryPolicy;
import com.ralvelor.opps.outinterface.schedule.WebInterfacePolicyDownloadSchedule;
import com.ralvelor.opps.outinterface.service.AbstractWebInterfaceService;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.PagePO;
import com.ralvelor.opps.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.SessionAttributes;

@Controller
@RequestMapping("admin/interfacePolicyUpdate")
@SessionAttributes("user")
public class InterfacePolicyUpdateController {
	private static final Logger logger = LoggerFactory.getLogger(InterfacePolicyUpdateController.class);

	@Resource(name = "policyInterfaceServiceMap")
	private Map<String, AbstractWebInterfaceService> policyInterfaceServiceMap;

	@Resource(name = "w51bookInterfaceAddPolicySchedule")
	private WebInterfacePolicyDownloadSchedule interfacePolicySchedule;

	@InitBinder
	public void initBinder(WebDataBinder binder) {
	}

	@RequestMapping(value = "list", method = { RequestMethod.GET, RequestMethod.POST })
	public String select(InterfaceQueryPolicy vo, Model model, PagePO page) {
		model.addAttribute("sourceMap", InterfaceUtil.policySourceMap);
		List<Policy> policyList = null;
		if (!StringUtil.isNull(vo.getPolicySource())) {
			AbstractWebInterfaceService interfaceService = policyInterfaceServiceMap.get(vo.getPolicySource());
			try {
				// The form fields are copied under the service's key names: org as departCode, dst
				// as arrivalCode, startDate as flightDate.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("airlineCode", vo.getAirline());
				params.put("departCode", vo.getOrg());
				params.put("arrivalCode", vo.getDst());
				params.put("flightDate", vo.getStartDate());
				params.put("flightNo", vo.getFlight());
				params.put("seatClass", vo.getSeatClass());
				policyList = interfaceService.queryPolicyListTrans(params);
				vo.setList(policyList);
			} catch (BusinessException e) {
				logger.error("获取接口实时政策异常！policySource = " + vo.getPolicySource()
						+ ", 失败信息：" + e.getMessage(), e);
			}
		} else {
			logger.warn("policySource is empty!!!");
		}
		model.addAttribute("vo", vo);
		model.addAttribute("page", page);
		return "InterfacePolicyUpdateManager";
	}

	@RequestMapping(value = "save", method = RequestMethod.POST)
	public String save(InterfaceQueryPolicy vo, Model model, PagePO page) {

		model.addAttribute("sourceMap", InterfaceUtil.policySourceMap);

		List<Policy> policyList = vo.getList();
		logger.debug("Save List Size:" + policyList.size());
		if (!StringUtil.isNull(vo.getPolicySource())) {
			List<Policy> resList = new ArrayList<Policy>(policyList.size());
			for (Policy p : policyList) {
				logger.debug("Interface Policy:" + p.getCommision() + "\t"
						+ p.isPolicyCheck());
				// Only rows whose policyCheck flag was submitted as true are saved; the full list
				// stays in vo for redisplay.
				if (p.isPolicyCheck()) {
					resList.add(p);

				}
			}
			logger.info("plicyList : " + resList);

			// The save runs whenever the submitted list is non-empty, even if no row was checked,
			// in which case an empty list is passed.
			if (policyList != null && policyList.size() > 0) {

				AbstractWebInterfaceService interfaceService = policyInterfaceServiceMap.get(vo.getPolicySource());
				try {
					interfaceService
							.saveInterfacePolicy(resList, 2);
					vo.setList(policyList);
				} catch (BusinessException e) {
					logger.error(e.getMessage(), e);
					// The exception message goes on the model as tip, so the same view can show
					// it.
					model.addAttribute("tip", e.getMessage());
				}
			}

		}

		model.addAttribute("vo", vo);
		model.addAttribute("page", page);
		return "InterfacePolicyUpdateManager";

	}

	@RequestMapping(value = "schedule")
	public @ResponseBody
	String schedule(String name, String action) {
		// The setters change fields on the injected schedule bean itself, so they run before
		// scheduleTrans, which is called within this request.
		interfacePolicySchedule.setOpr(action);
		interfacePolicySchedule.setPolicySource(name);
		interfacePolicySchedule.scheduleTrans();
		return "complete";
	}

}
