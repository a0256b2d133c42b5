/*
 * Serves an admin page for listing and editing commission config rows that are grouped by a
 * source. The list action puts the configured source map into the model and queries rows only when
 * a source is chosen or defaulted. The save action receives the edited rows together with a
 * comma-separated string of row indexes marked for removal. It drops those rows from the submitted
 * list before passing the rest to the service, then redirects back to list. The delete/temp action
 * only appends an id to that string and echoes it back, so unsaved rows disappear on the next
 * save, while delete removes a stored row by id straight away.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.lookup.service.LookupTypeValueService;
import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;
import com.ralvelor.opps.outinterface.service.InterfaceWaibuCommisionConfigService;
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
@RequestMapping("admin/interfaceWaibuCommisionConfig")
@SessionAttributes("user")
public class InterfaceWaibuCommisionConfigController {

	private static final Logger logger = LoggerFactory.getLogger(InterfaceWaibuCommisionConfigController.class);
	
	@Autowired
	private InterfaceWaibuCommisionConfigService interfaceWaibuCommisionConfigService;

	@Autowired
	private LookupTypeValueService lookupTypeValueService;

	@InitBinder
	public void initBinder(WebDataBinder binder) {
		
	}
	
	@RequestMapping(value = "list", method = { RequestMethod.GET, RequestMethod.POST })
	public String select(InterfaceWaibuCommisionConfig vo, Model model, PagePO page) {
		
		Map<String, String> sourceMap = InterfaceUtil.policySourceMap;
		if (sourceMap != null && sourceMap.size() > 0) {
			model.addAttribute("sourceMap", sourceMap);
			// When no source was submitted, the first key in the map's iteration order is used, so
			// the first visit still shows rows.
			if (StringUtil.isNull(vo.getSource())) {
				// default to the first configured source
				for (Map.Entry<String, String> entry : sourceMap.entrySet()) {
					vo.setSource(entry.getKey());
					break;
				}
			}
		}
		
		// With no source, whether because the map is empty or none was chosen, the service is not
		// called and the page shows no list.
		if (!StringUtil.isNull(vo.getSource())) {
			List<InterfaceWaibuCommisionConfig> list = interfaceWaibuCommisionConfigService.select(vo, page);
			vo.setList(list);
		}
		model.addAttribute("vo", vo);
		model.addAttribute("page", page);
		return "InterfaceWaibuCommisionConfigManager";
	}

	@RequestMapping(value = "save", method = RequestMethod.POST)
	public String save(InterfaceWaibuCommisionConfig vo, String delIds, Model model) {
		List<InterfaceWaibuCommisionConfig> list = vo.getList();
		// Rows must be pruned before saving, or the rows the user removed in the page would be
		// written back.
		clearDelIds(delIds, list);
		delIds = "";
		
		interfaceWaibuCommisionConfigService.save(list);
		
		model.addAttribute("vo", vo);
		model.addAttribute("source", vo.getSource());
		logger.info("update InterfaceWaibuCommisionConfig sucess");
		return "redirect:list";
	}

	@RequestMapping(value = "delete/{id}/{index}", method = RequestMethod.POST)
	public @ResponseBody String delete(@PathVariable int id, @PathVariable int index, Model model) {
		// Only the id is used here; the row is removed in storage at once, not on the next save.
		interfaceWaibuCommisionConfigService.delete(String.valueOf(id));
		logger.info("delete InterfaceWaibuCommisionConfig sucess by " + id);
		return "删除成功";
	}

	@RequestMapping(value = "delete/temp/{id}", method = RequestMethod.GET)
	public @ResponseBody String deleteRow(@PathVariable String id, String delIds, Model model) {
		// Builds the pending index string; for example delIds "2," and id 5 give "2,5,", which is
		// escaped before it goes into the response body.
		delIds = delIds + id + ",";
		logger.info("delete row sucess by " + id);
		return "sucess:" + HtmlUtils.htmlEscape(delIds);
	}
	
	// removes the rows whose indexes are listed in delIds, from the highest index down
	private void clearDelIds(String delIds, List<InterfaceWaibuCommisionConfig> list) {
		// A trailing comma leaves no empty last element, because String.split drops trailing empty
		// strings.
		String[] id = delIds.split(",");
		StringUtil.sortStrings(id);

		int oldIndex = -1;
		int len = list.size();
		// Walks the sorted indexes from the last one. For a list of four rows and "1,3," sorted as
		// 1,3, row 3 is removed before row 1, so the earlier removal does not shift the later
		// target, and rows 0 and 2 remain.
		for (int i = id.length - 1; i >= 0; i--) {
			String index = id[i];

			if (!StringUtil.isNumber(index)) {
				continue;
			}

			int k = new Integer(index);
			// An index equal to the one just handled is a duplicate and is removed once. len is
			// the size before any removal, so an index at or past the original end is ignored.
			if (k != oldIndex && k < len) {
				list.remove(k);
			}
			oldIndex = k;
		}
	}
}
