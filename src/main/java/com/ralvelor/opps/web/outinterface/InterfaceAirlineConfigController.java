/*
 * Handles the list, save and delete requests of an editable InterfaceAirlineConfig page filtered
 * by platform. select fills the platform and store drop-downs through InterfaceUtil and queries
 * rows only when a source results. save removes the row positions listed in the delIds request
 * parameter from the submitted list and saves the rest. Unlike DemoController, pending deletions
 * are not kept in the session. deleteRow returns the extended delIds string, and the client sends
 * it back with save.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.outinterface.domain.InterfaceAirlineConfig;
import com.ralvelor.opps.outinterface.service.InterfaceAirlineConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceStoreConfigService;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.util.PagePO;
import com.ralvelor.opps.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.SessionAttributes;
import org.springframework.web.util.HtmlUtils;

@Controller
@RequestMapping("admin/interfaceAirlineConfig")
@SessionAttributes("user")
public class InterfaceAirlineConfigController {
	private static final Logger logger = LoggerFactory.getLogger(InterfaceAirlineConfigController.class);

	@Autowired
	private InterfaceStoreConfigService interfaceStoreConfigService;
	@Autowired
	private InterfaceAirlineConfigService interfaceAirlineConfigService;
	
	@InitBinder
    public void initBinder(WebDataBinder binder) {  
	}  


	@RequestMapping(value = "list", method = {RequestMethod.GET,RequestMethod.POST})
	public String select(String releaseSource,InterfaceAirlineConfig vo, Model model,PagePO page) {
		/* 增加平台下拉选择和跟进平台标识查询店铺名称下拉选择 Start */
		String shopNameConfig = "";
		// The store list, source and release source shown on the page all come from this map.
		Map<String, Object> storeMap = InterfaceUtil.initInterfaceStoreConfig(vo.getSource(), releaseSource, shopNameConfig, interfaceStoreConfigService);
			
		model.addAttribute("storeList", storeMap.get("storeList"));
		model.addAttribute("source", storeMap.get("source"));
		model.addAttribute("releaseSource", storeMap.get("releaseSource"));						
		// The map's source overrides the one bound to vo, so the query below filters by it.
		vo.setSource((String)storeMap.get("source"));
		
		/* 增加平台下拉选择和跟进平台标识查询店铺名称下拉选择 End */
		if(!StringUtil.isNull(vo.getSource())){
			List<InterfaceAirlineConfig> list = interfaceAirlineConfigService.select(vo,page);
			vo.setList(list);
		}
		
		model.addAttribute("vo", vo);
		model.addAttribute("page", page);
		return "InterfaceAirlineConfigManager";
	}

	@RequestMapping(value = "save", method = RequestMethod.POST)
	public String save(String releaseSource,InterfaceAirlineConfig vo, String delIds, Model model) {
		List<InterfaceAirlineConfig> list = vo.getList();
		// Positions are dropped before saving, so rows deleted on the page are not saved back.
		clearDelIds(delIds,list);
		delIds = "";
		interfaceAirlineConfigService.save(list);
		
		model.addAttribute("vo", vo);
		model.addAttribute("source", vo.getSource());
		model.addAttribute("releaseSource", releaseSource);
		
		logger.info("update InterfaceAirlineConfig sucess");
		return "redirect:list";
	}

	@RequestMapping(value = "delete/{id}/{index}", method = RequestMethod.POST)
	@ResponseBody
	public String delete(@PathVariable int id,@PathVariable int index, Model model) {
		// Deletes the stored row at once, independent of any later save.
		interfaceAirlineConfigService.delete(String.valueOf(id));
		logger.info("delete InterfaceAirlineConfig sucess by " + id);
		return "删除成功";
	}

	@RequestMapping(value = "delete/temp/{id}", method = RequestMethod.GET)
	@ResponseBody
	public String deleteRow(@PathVariable String id,String delIds, Model model) {
		// Example: id 4 with delIds "1," returns "sucess:1,4,", which the HTML escape leaves
		// unchanged.
		delIds += id+",";
		logger.info("delete row sucess by " + id);
		return HtmlUtils.htmlEscape("sucess:"+delIds);
	}

	/**
	 * Walks the sorted pieces from the end and removes each listed position by index. A repeat of
	 * the previous piece, a piece not below the original size, and a piece StringUtil.isNumber
	 * rejects are all skipped.
	 */
	private void clearDelIds(String delIds,List<InterfaceAirlineConfig> list) {
		String[] id = delIds.split(",");
		String index;
		StringUtil.sortStrings(id);
		int k, oldIndex=-1,len = list.size();
		for (int i = id.length - 1; i >= 0; i--) {
			index = id[i];
			if (StringUtil.isNumber(index)) {
				k = new Integer(index);
				if(k!=oldIndex&&k<len){
					// Removal by int position; handling higher indexes first keeps lower ones
					// valid while they remain in ascending order.
					list.remove(k);
				}
				oldIndex = k;
			}
		}
	}
}
