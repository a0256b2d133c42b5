/*
 * Lists, saves and deletes Demo rows for an editable page. Rows removed on the page are tracked as
 * a comma-separated string of row indexes, kept in the session under DEL_IDS. deleteDemo also
 * deletes the stored row, while deleteRow only records the index. saveDemo drops the recorded
 * positions from the submitted list, clears the session string and then saves the rest, so it must
 * follow those calls.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.outinterface.domain.Demo;
import com.ralvelor.opps.outinterface.service.DemoService;
import com.ralvelor.opps.util.PagePO;
import com.ralvelor.opps.util.StringUtil;

import java.util.List;

import javax.servlet.http.HttpSession;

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

@Controller
@RequestMapping("admin/demo")
@SessionAttributes("user")
public class DemoController {
	private static final Logger logger = LoggerFactory
			.getLogger(DemoController.class);

	@Autowired
	private DemoService demoService;
	/** The indexes of the rows deleted on the page since the last save, kept in each user's session. */
	private static final String DEL_IDS = "demoDelIds";
	
	@InitBinder
    public void initBinder(WebDataBinder binder) {  
	}  


	@RequestMapping(value = "list", method = RequestMethod.GET)
	public String select(Demo demo, Model model,PagePO page) {
		
		// The count comes first because initPage needs it before selectDemo reads the page.
		int count = demoService.selectDemoCount(demo);
		page.initPage(count);
		List<Demo> demoList = demoService.selectDemo(demo, page);
		// The rows travel on the demo object itself, which Spring adds to the model as the bound
		// form object.
		demo.setDemoList(demoList);
		model.addAttribute("page", page);
		return "demoPage";
	}

	@RequestMapping(value = "list", method = RequestMethod.POST)
	public String saveDemo(Demo demo, Model model, HttpSession session) {
		List<Demo> demoList = demo.getDemoList();
		clearDelIds(delIds(session),demoList);
		// Cleared before saving so that a later save does not remove the same positions again.
		session.removeAttribute(DEL_IDS);
		demoService.saveDemo(demoList);
		logger.info("update demo sucess");
		return "redirect:list";
	}

	@RequestMapping(value = "delete/{id}/{index}", method = RequestMethod.POST)
	@ResponseBody
	public String deleteDemo(@PathVariable int id,@PathVariable int index, Model model, HttpSession session) {
		demoService.deleteDemoById(id);
		// The path index, not the id, is appended. For example, "" becomes "2," and then "2,5,".
		session.setAttribute(DEL_IDS, delIds(session) + index+",");
		logger.info("delete demo sucess by " + id);
		return "删除成功";
	}

	@RequestMapping(value = "delete/temp/{id}", method = RequestMethod.GET)
	@ResponseBody
	public String deleteRow(@PathVariable String id, Model model, HttpSession session) {
		session.setAttribute(DEL_IDS, delIds(session) + id+",");
		logger.info("delete row sucess by " + id);
		return "1";
	}

	private static String delIds(HttpSession session) {
		return StringUtil.nullToSpace((String) session.getAttribute(DEL_IDS));
	}

	/**
	 * Removes the list positions named in delIds, walking the sorted pieces from last to first.
	 * With indexes in ascending order, each removal therefore leaves lower positions untouched. A
	 * piece equal to the one just handled, or not below the starting size, is skipped. Example:
	 * "1,3,3," on five rows removes position 3, skips the repeat, then removes position 1.
	 */
	private void clearDelIds(String delIds,List<Demo> list) {
		String[] id = delIds.split(",");
		String index;
		StringUtil.sortStrings(id);
		int k, oldIndex=-1,len = list.size();
		for (int i = id.length - 1; i >= 0; i--) {
			index = id[i];
			if (StringUtil.isNumber(index)) {
				k = new Integer(index);
				if(k!=oldIndex&&k<len){
					// k is an int, so this removes by position rather than by value.
					list.remove(k);
				}
				oldIndex = k;
			}
		}
	}
}
