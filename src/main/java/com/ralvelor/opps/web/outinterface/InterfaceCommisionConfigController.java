/*
 * Serves the admin pages for interface commission settings. list resolves the store source through
 * InterfaceUtil and shows that source's paged settings. save writes back the edited rows after
 * dropping the ones marked for removal. delete removes a stored row by id. Removing unsaved rows
 * is a round trip: deleteRow returns an escaped, comma-separated delIds string that the page sends
 * back with save, and clearDelIds drops those list positions before the service writes the rest.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.outinterface.domain.InterfaceCommisionConfig;
import com.ralvelor.opps.outinterface.service.InterfaceCommisionConfigService;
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
@RequestMapping("admin/interfaceCommisionConfig")
@SessionAttributes("user")
public class InterfaceCommisionConfigController {
	private static final Logger logger = LoggerFactory.getLogger(InterfaceCommisionConfigController.class);
	
	@Autowired
	private InterfaceStoreConfigService interfaceStoreConfigService;
	@Autowired
	private InterfaceCommisionConfigService interfaceCommisionConfigService;
	
	@InitBinder
	public void initBinder(WebDataBinder binder) {
	}
	
	@RequestMapping(value = "list", method = { RequestMethod.GET, RequestMethod.POST })
	public String select(String releaseSource, 
			InterfaceCommisionConfig vo,
			Model model, PagePO page){

		String shopNameConfig = "";
		Map<String, Object> storeMap = InterfaceUtil.initInterfaceStoreConfig(vo.getSource(), releaseSource, shopNameConfig, interfaceStoreConfigService);
		
		model.addAttribute("storeList", storeMap.get("storeList"));
    	model.addAttribute("source", storeMap.get("source"));
    	model.addAttribute("releaseSource", storeMap.get("releaseSource"));
		
    	// The source is overwritten with the one InterfaceUtil resolved, so the query below and
    	// the view use the same source even when the request sent none.
    	vo.setSource((String) storeMap.get("source"));
		
    	// No query runs when no source was resolved, and vo goes to the view with whatever list
    	// was bound from the request.
    	if(!StringUtil.isNull(vo.getSource())){
			//查询接口佣金设置
			List<InterfaceCommisionConfig> list = interfaceCommisionConfigService.select(vo, page);
			vo.setList(list);
    	}
    	model.addAttribute("vo",vo);
    	model.addAttribute("page", page);
		return "InterfaceCommisionConfigManager";
	}
	
	@RequestMapping(value = "save", method = RequestMethod.POST)
	public String save(String releaseSource, InterfaceCommisionConfig vo,String delIds, Model model) {
		List<InterfaceCommisionConfig> list = vo.getList();
		// Rows named in delIds are removed from the submitted list first, so they are not handed
		// to the service.
		clearDelIds(delIds, list);
		
		delIds = "";
		interfaceCommisionConfigService.save(list);
		model.addAttribute("vo", vo);
    	model.addAttribute("source", vo.getSource());
    	model.addAttribute("releaseSource", releaseSource);
    	logger.info("update InterfaceCommisionConfig sucess");
		return "redirect:list";
	}
	
	@RequestMapping(value = "delete/{id}/{index}", method = RequestMethod.POST)
	@ResponseBody
	public String delete(@PathVariable int id, @PathVariable int index, Model model) {

    	interfaceCommisionConfigService.delete(String.valueOf(id));
    	logger.info("delete InterfaceCommisionConfig sucess by " + id );
    	return "删除成功";
	}
	
	@RequestMapping(value = "delete/temp/{id}", method = RequestMethod.GET)
	@ResponseBody
	public String deleteRow(@PathVariable String id, String delIds, Model model) {
    	//未保存时删除
    	delIds = delIds + id + ",";
    	logger.info("delete row sucess by " + id );
		// Each call appends one id and a comma, so calls with 2 and then 5 build "2,5,"; the
		// result is HTML-escaped before it is echoed back.
		return "sucess:" + HtmlUtils.htmlEscape(delIds);
	}
	
	/**
	 * delIds holds list positions, not database ids. With the positions in ascending order, the
	 * loop walks from the last one down, so each removal happens at a higher index and the lower
	 * positions still pending keep their place. oldIndex skips a repeated position, k < len skips
	 * positions past the list, and non-numeric entries are ignored. Example: "3,1,3," splits to
	 * 3,1,3 and sorts to 1,3,3; the loop removes index 3, skips the second 3, then removes index
	 * 1.
	 */
	private void clearDelIds(String delIds, List<InterfaceCommisionConfig> list) {
		//未保存时删除
		String[] id = delIds.split(",");
		//排序：从小到大
		StringUtil.sortStrings(id);
		int oldIndex = -1;
		int len = list.size();
		for (int i=id.length-1; i>=0;i--) {
			String index = id[i];
			if (StringUtil.isNumber(index)) {
				int k = new Integer(index);
				if (k != oldIndex && k < len) {
					list.remove(k);
				}
				oldIndex = k;
			}
		}
	}

}
