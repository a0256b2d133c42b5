/*
 * Handles the list, save and delete requests of an editable InterfaceAirlineRule page filtered by
 * platform. select builds the platform and store drop-downs through InterfaceUtil and loads rows
 * only when a source is set. save strips the positions named in the delIds request parameter from
 * the submitted list before saving. Pending deletions travel with the page rather than the
 * session: deleteRow returns the extended delIds string for the client to post back with save.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.outinterface.domain.InterfaceAirlineRule;
import com.ralvelor.opps.outinterface.service.InterfaceAirlineRuleService;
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
@RequestMapping("admin/interfaceAirlineRule")
@SessionAttributes("user")
public class InterfaceAirlineRuleController {
	private static final Logger logger = LoggerFactory.getLogger(InterfaceAirlineRuleController.class);

	@Autowired
	private InterfaceStoreConfigService interfaceStoreConfigService;
	@Autowired
	private InterfaceAirlineRuleService interfaceAirlineRuleService;
	
	@InitBinder
    public void initBinder(WebDataBinder binder) {  
	}  


	@RequestMapping(value = "list", method = {RequestMethod.GET,RequestMethod.POST})
	public String select(String releaseSource,InterfaceAirlineRule vo, Model model,PagePO page) {
		/* 增加平台下拉选择和跟进平台标识查询店铺名称下拉选择 Start */
		String shopNameConfig = "";
		// Supplies the store list, source and release source placed in the model below.
		Map<String, Object> storeMap = InterfaceUtil.initInterfaceStoreConfig(vo.getSource(), releaseSource, shopNameConfig, interfaceStoreConfigService);
			
		model.addAttribute("storeList", storeMap.get("storeList"));
		model.addAttribute("source", storeMap.get("source"));
		model.addAttribute("releaseSource", storeMap.get("releaseSource"));						
		// The source from the map replaces the bound one, so the later query and the view agree.
		vo.setSource((String)storeMap.get("source"));
		
		/* 增加平台下拉选择和跟进平台标识查询店铺名称下拉选择 End */
		if(!StringUtil.isNull(vo.getSource())){
			List<InterfaceAirlineRule> list = interfaceAirlineRuleService.select(vo,page);
			vo.setList(list);
		}
		
		model.addAttribute("vo", vo);
		model.addAttribute("page", page);
		return "InterfaceAirlineRuleManager";
	}

	@RequestMapping(value = "save", method = RequestMethod.POST)
	public String save(String releaseSource,InterfaceAirlineRule vo, String delIds, Model model) {
		List<InterfaceAirlineRule> list = vo.getList();
		// Rows deleted on the page are taken out here so the service does not save them.
		clearDelIds(delIds,list);
		delIds = "";
		interfaceAirlineRuleService.save(list);
		
			
		model.addAttribute("vo", vo);
		model.addAttribute("source", vo.getSource());
		model.addAttribute("releaseSource", releaseSource);
		
		logger.info("update InterfaceAirlineRule sucess");
		return "redirect:list";
	}

	@RequestMapping(value = "delete/{id}/{index}", method = RequestMethod.POST)
	@ResponseBody
	public String delete(@PathVariable int id,@PathVariable int index, Model model) {
		// Removes the stored rule immediately, without waiting for save.
		interfaceAirlineRuleService.delete(String.valueOf(id));
		logger.info("delete InterfaceAirlineRule sucess by " + id);
		return "删除成功";
	}

	@RequestMapping(value = "delete/temp/{id}", method = RequestMethod.GET)
	@ResponseBody
	public String deleteRow(@PathVariable String id,String delIds, Model model) {
		// Example: id 7 with delIds "2," yields "sucess:2,7,".
		delIds += id+",";
		logger.info("delete row sucess by " + id);
		return HtmlUtils.htmlEscape("sucess:"+delIds);
	}

	/**
	 * Uses the same removal walk as the other controllers. Pieces are sorted and visited from last
	 * to first, and a piece is skipped when it repeats the previous one, is not below the original
	 * size or fails StringUtil.isNumber. Example: "0,2," on three rows removes position 2 and then
	 * position 0.
	 */
	private void clearDelIds(String delIds,List<InterfaceAirlineRule> list) {
		String[] id = delIds.split(",");
		String index;
		StringUtil.sortStrings(id);
		int k, oldIndex=-1,len = list.size();
		for (int i = id.length - 1; i >= 0; i--) {
			index = id[i];
			if (StringUtil.isNumber(index)) {
				k = new Integer(index);
				if(k!=oldIndex&&k<len){
					// k is an int, so the element at that position is removed.
					list.remove(k);
				}
				oldIndex = k;
			}
		}
	}
}
