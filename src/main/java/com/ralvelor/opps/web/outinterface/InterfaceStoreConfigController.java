/*
 * Serves the admin page that lists and edits store configurations, the records behind the
 * InterfaceStoreConfigService that the other interface pages hand to InterfaceUtil. Editing uses
 * the same round trip as the commission page: deleteRow accumulates the list positions of unsaved
 * rows to drop, save removes them through clearDelIds before writing the rest, and delete removes
 * a stored row by id.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.outinterface.service.InterfaceStoreConfigService;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.util.PagePO;
import com.ralvelor.opps.util.StringUtil;

import java.util.List;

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
@RequestMapping("admin/interfaceStoreConfig")
@SessionAttributes("user")
public class InterfaceStoreConfigController {
	private static final Logger logger = LoggerFactory.getLogger(InterfaceStoreConfigController.class);
	
	@Autowired
	private InterfaceStoreConfigService interfaceStoreConfigService;
	
	@InitBinder
	public void initBinder(WebDataBinder binder) {
	}
	
	@RequestMapping(value = "list", method = { RequestMethod.GET, RequestMethod.POST })
	public String select(InterfaceStoreConfig vo, Model model, PagePO page){
		List<InterfaceStoreConfig> list = interfaceStoreConfigService.select(vo, page);
		vo.setList(list);
    	model.addAttribute("vo",vo);
    	model.addAttribute("page", page);
    	// relSourceMap gives the view the sources from InterfaceUtil.sourceMap, not the policy map
    	// used by the policy pages.
    	model.addAttribute("relSourceMap", InterfaceUtil.sourceMap);
		return "InterfaceStoreConfigManager";
	}
	
	@RequestMapping(value = "save", method = RequestMethod.POST)
	public String save(InterfaceStoreConfig vo, String delIds ,Model model) {
		List<InterfaceStoreConfig> list = vo.getList();
		clearDelIds(delIds, list);
		delIds = "";
		// The service is handed only the rows left after the removals above.
		interfaceStoreConfigService.save(list);
		logger.info("update InterfaceStoreConfig sucess");
		return "redirect:list";
	}
	
	@RequestMapping(value = "delete/{id}/{index}", method = RequestMethod.POST)
	@ResponseBody
	public String delete(@PathVariable int id, @PathVariable int index, Model model) {

    	interfaceStoreConfigService.delete(String.valueOf(id));
    	logger.info("delete InterfaceStoreConfig sucess by " + id );
    	return "删除成功";
	}
	
	@RequestMapping(value = "delete/temp/{id}", method = RequestMethod.GET)
	@ResponseBody
	public String deleteRow(@PathVariable String id, String delIds, Model model) {
    	//未保存时删除
    	delIds = delIds + id + ",";
    	logger.info("delete row sucess by " + id );
		// The accumulated string is echoed back HTML-escaped; for example, delIds "0," with id 4
		// returns "sucess:0,4,".
		return "sucess:" + HtmlUtils.htmlEscape(delIds);
	}
	
	/**
	 * Positions are removed from the highest down, so earlier removals don't shift the ones still
	 * pending. Repeated positions, non-numeric entries and positions at or past the original list
	 * size are skipped.
	 */
	private void clearDelIds(String delIds, List<InterfaceStoreConfig> list) {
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
