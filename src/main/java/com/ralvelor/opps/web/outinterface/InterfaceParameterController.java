/*
 * Serves the admin pages for per-source interface parameters. list resolves the store source
 * through InterfaceUtil and loads its active parameters; when there are none, it seeds a default
 * set and reads again. save writes the edited rows back. policyList and policySave do the same
 * read and write for the sources in InterfaceUtil.policySourceMap, without the store lookup or the
 * seeding.
 */
package com.ralvelor.opps.web.outinterface;

import com.ralvelor.opps.outinterface.domain.InterfaceParameter;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.SessionAttributes;

@Controller
@RequestMapping("admin/interfaceParameter")
@SessionAttributes("user")
public class InterfaceParameterController {
	private static final Logger logger = LoggerFactory.getLogger(InterfaceParameterController.class);
	
	@Autowired
	private InterfaceParameterService interfaceParameterService;
	@Autowired
	private InterfaceStoreConfigService interfaceStoreConfigService;
	
	@InitBinder
	public void initBinder(WebDataBinder binder) {
	}
	
	@RequestMapping(value = "list", method = { RequestMethod.GET, RequestMethod.POST })
	public String select(String releaseSource, 
			InterfaceParameter vo,
			Model model, PagePO page){
		String shopNameConfig = "";
		// null is passed instead of the releaseSource request parameter; the release source used
		// for seeding is read back from storeMap further down.
		Map<String, Object> storeMap = InterfaceUtil.initInterfaceStoreConfig(vo.getSource(), null, shopNameConfig, interfaceStoreConfigService);
		model.addAttribute("storeList", storeMap.get("storeList"));
    	model.addAttribute("source", storeMap.get("source"));
    	model.addAttribute("releaseSource", storeMap.get("releaseSource"));
    	
    	model.addAttribute("logInfoIP", storeMap.get("logInfoIP"));
    	
    	model.addAttribute("StoreConfigVO", storeMap.get("StoreConfigVO"));
    	
    	vo.setSource((String) storeMap.get("source"));

    	if(!StringUtil.isNull(vo.getSource())){
    		// Only active parameters are queried, and the seeded rows carry the same flag, so they
    		// appear in the second read.
    		vo.setIsactive("Y");
			//查询接口参数设置
			List<InterfaceParameter> list = interfaceParameterService.select(vo);
			String userName = "admin";
			// A null or empty result means no active parameters exist for this source, so the
			// defaults are inserted and the query is repeated to show them at once.
			if (list == null || list.size() == 0) {
				// The request's releaseSource is replaced by the one from storeMap, and that value
				// decides whether the OFFICE_CODE row is added.
				releaseSource = (String) storeMap.get("releaseSource");
				logger.info("source : " + vo.getSource() + " , releaseSource : " + releaseSource);
				//初始化接口参数
				initInterfaceParameter(vo.getSource(),releaseSource,userName);
				list = interfaceParameterService.select(vo);
			}
			vo.setList(list);
    	}
    	model.addAttribute("vo",vo);
		return "InterfaceParameterManager";
	}
	
	@RequestMapping(value = "save", method = RequestMethod.POST)
	public String save(String releaseSource, InterfaceParameter vo, Model model) {
		List<InterfaceParameter> list = vo.getList();
		interfaceParameterService.save(list);
		model.addAttribute("vo", vo);
    	model.addAttribute("source", vo.getSource());
    	model.addAttribute("releaseSource", releaseSource);
    	logger.info("update InterfaceParameter sucess");
		return "redirect:list";
	}
	
	@RequestMapping(value = "policyList", method = { RequestMethod.GET, RequestMethod.POST })
	public String policySelect(InterfaceParameter vo,
			Model model, PagePO page){
		model.addAttribute("relSourceMap", InterfaceUtil.policySourceMap);
		
		if(StringUtil.isNull(vo.getSource())){
			// When no source is given, this page defaults to WELDELIA.
			vo.setSource("WELDELIA");
		}
		// Only active rows are listed, the same flag the seeding writes.
		vo.setIsactive("Y");
		//查询接口参数设置
		List<InterfaceParameter> list = interfaceParameterService.select(vo);
		vo.setList(list);
    	model.addAttribute("vo",vo);
    	model.addAttribute("source", vo.getSource());
		return "InterfacePolicyParamterManager";
	}
	
	@RequestMapping(value = "policySave", method = RequestMethod.POST)
	public String policySave(InterfaceParameter vo, Model model) {
		List<InterfaceParameter> list = vo.getList();
		interfaceParameterService.save(list);
		model.addAttribute("vo", vo);
    	model.addAttribute("source", vo.getSource());
    	logger.info("policySave InterfaceParameter sucess . source : " + vo.getSource());
		return "redirect:policyList";
	}
	
	/**
	 * One InterfaceParameter object is reused for every row. Source, modifier and active flag are
	 * set once; each block then overwrites name, value, description and order and resets the id to
	 * -1 before saving. orderBy counts up from 0, so a TAOBAO release source gets five rows
	 * ordered 0 to 4, and any other gets four rows ordered 0 to 3.
	 */
	public void initInterfaceParameter(String source,String releaseSource,String userName) {
		int index = 0;
		InterfaceParameter parameter = new  InterfaceParameter();
		parameter.setSource(source);
		parameter.setModifyBy(userName);
		parameter.setIsactive("Y");
		
		parameter.setParameterName("POLICY_SCHEDULE_CONFIG");
		parameter.setValue("N");
		parameter.setDescription("政策发布开关");
		parameter.setOrderBy(String.valueOf(index++));
		parameter.setId(-1);
		interfaceParameterService.save(parameter);
		
		parameter.setParameterName("COMMISION_CONFIG");
		parameter.setValue("0");
		parameter.setDescription("扣点配置");
		parameter.setOrderBy(String.valueOf(index++));
		parameter.setId(-1);
		interfaceParameterService.save(parameter);
		
		parameter.setParameterName("RETURN_PRICE_CONFIG");
		parameter.setValue("0");
		parameter.setDescription("留钱配置");
		parameter.setOrderBy(String.valueOf(index++));
		parameter.setId(-1);
		interfaceParameterService.save(parameter);
		
		parameter.setParameterName("AIRLINE_CONFIG");
		parameter.setValue("CA,CZ,ZH,HO");
		parameter.setDescription("航空公司配置 ");
		parameter.setOrderBy(String.valueOf(index++));
		parameter.setId(-1);
		interfaceParameterService.save(parameter);
		
		// The OFFICE_CODE row is added only for the TAOBAO release source, and it starts with an
		// empty value.
		if ("TAOBAO".equals(releaseSource)) {
			parameter.setParameterName("OFFICE_CODE");
			parameter.setValue("");
			parameter.setDescription("OFFICE CODE");
			parameter.setOrderBy(String.valueOf(index++));
			parameter.setId(-1);
			interfaceParameterService.save(parameter);
		}
	}
	
}
