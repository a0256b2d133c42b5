/*
 * Base class for each outside source of flight policies: subclasses supply the source code through
 * getPolicySource and implement the policy and order operations, while this class stores the
 * policies they fetch. saveInterfacePolicy checks the save type, the source and the linked agent,
 * disables earlier policies of that source, then runs the list through policyCommisionConfig and
 * filterWaibuCommision before stamping and saving each policy that remains. Every parameter read,
 * parameter write and log row is keyed by the value getPolicySource returns, and saving policies
 * accepts only WELDELIA, 51BOOK or 517NA.
 */
package com.ralvelor.opps.outinterface.service;

import com.ralvelor.opps.account.dao.AgentMapper;
import com.ralvelor.opps.account.domain.Agent;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.domain.InterfaceLoginfo;
import com.ralvelor.opps.outinterface.domain.InterfaceParameter;
import com.ralvelor.opps.outinterface.domain.InterfaceWaibuCommisionConfig;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.outinterface.util.InterfaceWaibuFilterUtil;
import com.ralvelor.opps.policy.dao.PolicyDao;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.policy.service.PolicyService;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractWebInterfaceService {
    protected static final Logger log                             = LoggerFactory.getLogger(AbstractWebInterfaceService.class);
    /**
     * Private, so within this hierarchy only filterWaibuCommision reads the active commission
     * configs through it.
     */
    @Resource(name = "interfaceWaibuCommisionConfigService")
    private InterfaceWaibuCommisionConfigService                  waibuCommConfigService;
    @Autowired
    protected InterfaceParameterService                           interfaceParameterService;
    @Autowired
    protected InterfaceLoginfoService                             interfaceLoginfoService;
    @Autowired
    protected PolicyDao                                           policyDao;
    @Autowired
    protected PolicyService                                       policyService;
    /**
     * Used here by getInterfacePolicyAgent to load the agent named by the source's numeric
     * POLICY_AGENT_ID parameter.
     */
    @Autowired
    protected AgentMapper                                 agentMapper;

    /** Result Key **/
    public static final String                                    RESULT_CODE                     = "resultCode";
    public static final String                                    RESULT_MESSAGE                  = "resultMsg";
    public static final String                                    SUCCESS_RESULT_CODE             = "S";
    public static final String                                    ERROR_RESULT_CODE               = "F";
    /** Policy Key **/
    public static final String                                    POLICY_PARAM_AIRLINE_CODE       = "airlineCode";
    public static final String                                    POLICY_PARAM_DEPART_CODE        = "departCode";
    public static final String                                    POLICY_PARAM_ARRIVAL_CODE       = "arrivalCode";
    public static final String                                    POLICY_PARAM_FLIGHT_DATE        = "flightDate";
    public static final String                                    POLICY_PARAM_FLIGHT_NO          = "flightNo";
    public static final String                                    POLICY_PARAM_SEAT_CLASS         = "seatClass";
    public static final String                                    POLICY_RESULT_ADDLIST           = "addList";
    public static final String                                    POLICY_RESULT_UPDATELIST        = "updateList";
    public static final String                                    POLICY_RESULT_DELETELIST        = "deleteList";
    /** Order Key **/
    public static final String                                    ORDER_PARAM_ORDER_OBJECT        = "orderObj";
    public static final String                                    ORDER_PARAM_ORDER_POLICY_OBJECT = "orderPolicyObj";
    public static final String                                    ORDER_PARAM_DEPART_CODE_CNAME   = "departCodeCName";
    public static final String                                    ORDER_PARAM_ARRIVAL_CODE_CNAME  = "arrivalCodeCName";
    public static final String                                    ORDER_RESULT_ORDER_OBJECT       = "returnOrder";
    public static final String                                    ORDER_RESULT_ORDER_ID           = "orderID";
    public static final String                                    ORDER_RESULT_ORDER_NO           = "outOrderNo";
    public static final String                                    ORDER_RESULT_ORDER_SUM          = "outOrderSum";
    public static final String                                    ORDER_RESULT_ORDER_COMMISION    = "outCommision";
    public static final String                                    ORDER_RESULT_ORDER_STATUS       = "outOrderStatus";
    /**Get PNR Key **/
    public static final String                                    INPUT_PNRVO                     = "inputPNRObj";
    /**Save Policy Type**/
    public static final int                                    POLICY_FULLADD                  = 1;
    
    /**
     * Together with POLICY_FULLADD (1) and POLICY_DELETE (3), the only save types
     * saveInterfacePolicy accepts. Type 1 disables earlier policies by source and agent alone,
     * while 2 and 3 disable by the outPolicyIds found in the new list.
     */
    public static final int                                    POLICY_UPDATEADD                = 2;
    
    public static final int                                    POLICY_DELETE                = 3;
    abstract public List<Policy> queryPolicyListTrans(Map<String,Object> param) throws BusinessException;

    abstract public Map<String, Object> getPolicyListTrans(Map<String, Object> param) throws BusinessException;
    
    abstract public List<Policy> getPolicyAllListTrans(Map<String, Object> param) throws BusinessException;
    
    abstract public Map<String, Object> createOrderTrans(Map<String, Object> param) throws BusinessException;

    abstract public Map<String, Object> cancelOrderTrans(Map<String, Object> param) throws BusinessException;

    abstract public Map<String, Object> paymentOrderTrans(Map<String, Object> param) throws BusinessException;

    abstract public Map<String, Object> refundOrderTrans(Map<String, Object> param) throws BusinessException;

    abstract public Map<String, Object> queryOrderTrans(Map<String, Object> param) throws BusinessException;
    
    //WebInterface SourceCode
    abstract public String getPolicySource();
    
    abstract public boolean checkPrice(String outPrice, String innerPrice, String innerCurrency) throws BusinessException;
    
    /**
     * True only when the source's POLICY_SCHEDULE_CONFIG parameter is Y in either case; a missing
     * value gives false, since equalsIgnoreCase(null) returns false.
     */
    public boolean isPolicySwitchStatus() throws BusinessException {
        return "Y".equalsIgnoreCase(getInterfaceParamValue("POLICY_SCHEDULE_CONFIG"));
    }
    
    /**
     * Returns the policies that passed both commission filters, stamped and handed to
     * policyService.save. Null or empty input, or a first filter that drops everything, gives an
     * empty list. Earlier policies are disabled before filtering, so a list that is filtered out
     * entirely still leaves the old ones disabled.
     */
    public List<Policy> saveInterfacePolicy(List<Policy> policyList,int saveType) throws BusinessException  {
        List<Policy> resultList = new ArrayList<Policy>(); 
        if (policyList == null || policyList.size() == 0) {
            return resultList;
        }
        // Checked before any parameter or agent lookup, so a bad type fails first.
        if (POLICY_FULLADD!=saveType&&POLICY_UPDATEADD!=saveType&&POLICY_DELETE!=saveType) {
            throw new BusinessException("\u653f\u7b56\u4fdd\u5b58\u7c7b\u578b\u9519\u8bef\uff01");
        }
        
        String policySource = this.getPolicySource();
        // Any other source code, or an empty one, throws here before the agent is looked up.
        if (StringUtil.isNull(policySource)
                || !("WELDELIA".equals(policySource) || "51BOOK".equals(policySource) || "517NA".equals(policySource))) {
            throw new BusinessException("\u672a\u77e5\u653f\u7b56\u6765\u6e90\uff01");
        }
        // Null when POLICY_AGENT_ID is missing, not all digits, names no agent, or the lookup
        // throws; each of these stops the save here.
        Agent policyAgent = getInterfacePolicyAgent();
        if (policyAgent == null) {
            throw new BusinessException(policySource + "\u5173\u8054\u7684\u63a5\u53e3Agent\u4e0d\u5b58\u5728\uff01");
        }
        //如果此次为全量，则Disable之前政策
        if(POLICY_FULLADD==saveType){
            log.debug("Policy Full Add...");
            // The filter carries only agent and source, with outPolicyId cleared and no id list,
            // unlike the incremental branch below.
            Policy p=new Policy();
            p.setAgentId(policyAgent.getId());
            p.setOutPolicyId(null);
            p.setPolicySource(policySource);
            policyService.disablePolicyByPolicySource(p);
        }
        //如果此次为增量或者删除，对政策进行Disable
        else if(POLICY_UPDATEADD==saveType||POLICY_DELETE==saveType){
            // The delete type shares this step and then goes on through the same filters and save
            // as the other types. Ids are sent in batches flushed once the counter passes 1000, so
            // each full batch holds 1001 ids and the rest goes out after the loop, e.g. 2500
            // policies give batches of 1001, 1001 and 498.
            List<String> outPolicyIdDel=new ArrayList<String>();
            int i=0;
            for(Policy p:policyList){
                outPolicyIdDel.add(p.getOutPolicyId());
                i++;
                //分批处理
                if(i>1000){
                    Policy p2=new Policy();
                    p2.setAgentId(policyAgent.getId());
                    p2.setPolicySource(policySource);
                    p2.setOutPolicyIdDel(outPolicyIdDel);
                    policyService.disablePolicyByPolicySource(p2);
                    i=0;
                    outPolicyIdDel=new ArrayList<String>();
                }
            }
           // Sent even when no ids are left over, e.g. exactly 1001 policies end with a call
           // carrying an empty id list.
           Policy p1=new Policy();
           p1.setAgentId(policyAgent.getId());
           p1.setPolicySource(policySource);
           p1.setOutPolicyIdDel(outPolicyIdDel);
           policyService.disablePolicyByPolicySource(p1);
        }
        log.info("begin to policy commision config...");
        log.info("=== policy list size : " + policyList.size());
        // First filter: drops policies whose commission does not beat the configured minimum and
        // rewrites the commission of the rest.
        List<Policy> afterCommFilterList = policyCommisionConfig(policyList);
        if (afterCommFilterList==null||afterCommFilterList.size()==0) {
            log.info("Policy Comm Filter Size Is 0");
            return resultList;
        }else {
            log.info("WeldeLia commision config filter policy list size : " + afterCommFilterList.size());
            log.info("WeldeLia policy commision config end.");
        } 
        
        log.info("WeldeLia policy waibu commision config...");
        log.info("Weldelia policy list size : " + afterCommFilterList.size());
        // InterfaceWaibuFilterUtil may return several policies for one input, so this list can
        // grow as well as shrink.
        List<Policy> afterWaibuCommFilterList = filterWaibuCommision(afterCommFilterList);
        
        log.info("after waibu commision config filter policy list size : " + afterWaibuCommFilterList.size());
        log.info("### policy waibu commision config end.");
        
        if (afterWaibuCommFilterList != null) {
            
            for (Policy policy : afterWaibuCommFilterList) {
                policy.setPolicySource(policySource);
                policy.setAgentId(policyAgent.getId());
                // Every saved policy is tied to this source and its agent, given status 02, and
                // records the agent id as both adder and publisher.
                policy.setStatus("02");
                policy.setAddBy(policyAgent.getId().toString());
                policy.setPublishBy(policyAgent.getId().toString());
                if ("N".equalsIgnoreCase(policyAgent.getIsEnable())) {
                    //TODO DISABLED POLICY
                }
                // A failed save is logged and written through saveLogInfo with a null policy id,
                // so the row gets the source's negative id; the loop goes on and the policy is
                // still added to the result.
                try {
                    policyService.save(policy);
                    
                } catch (Exception e) {
                    String errorMsg = "\u4fdd\u5b58\u63a5\u53e3\u653f\u7b56\u5f02\u5e38\uff01outPolicyId["+policy.getOutPolicyId() + "], \u5f02\u5e38\u4fe1\u606f\uff1a"+e.getMessage();
                    log.error(errorMsg, e);
                    this.saveLogInfo(errorMsg, null);
                }
                resultList.add(policy);
            }
        }
        return resultList;
    }

    /**
     * 返回政策来源的参数配置值 <br>
     * @param paramName
     * @return String paramValue
     */
    public String getInterfaceParamValue(String paramName) {
        // Parameters are scoped by source, so each subclass reads its own value for the same name.
        return interfaceParameterService.getInterfaceParameter(paramName, this.getPolicySource());
    }

    /**
     * Stores the value under the current source with modifyBy fixed to admin.
     */
    public void saveInterfaceParamValue(String paramName, String value) {
        InterfaceParameter parameterVO = new InterfaceParameter();
        parameterVO.setSource(this.getPolicySource());
        parameterVO.setParameterName(paramName);
        parameterVO.setValue(value);
        parameterVO.setModifyBy("admin");
        interfaceParameterService.save(parameterVO);
    }

    public void saveLogInfo(String content, Integer policyId) {
        if (policyId == null) {
            // With no policy id, the log row gets a negative per-source id: WELDELIA -1, 517NA -2,
            // 51BOOK -3; other sources keep null.
            if("WELDELIA".equals(this.getPolicySource())) policyId = -1;
            if("517NA".equals(this.getPolicySource())) policyId = -2;
            if("51BOOK".equals(this.getPolicySource())) policyId = -3;
        }
        InterfaceLoginfo vo = new InterfaceLoginfo();
        vo.setCreateBy("system");
        vo.setObjectId(policyId);
        vo.setContent(content);
        vo.setModule(this.getPolicySource());
        interfaceLoginfoService.insert(vo);
    }

    /**
     * The threshold is MIN_COMM_CONFIG plus COMMISION_CONFIG plus the policy's remark1 (blank
     * counts as 0), and a policy passes only if outPolicyComm is strictly above it. Its commission
     * then becomes (outPolicyComm - COMMISION_CONFIG - remark1) / 100. Example: COMMISION_CONFIG
     * 0.5, MIN_COMM_CONFIG 1, remark1 0.2, outPolicyComm 3: threshold 1.7, 3 passes, and the
     * commission is (3 - 0.7) / 100 = 0.023.
     */
    private List<Policy> policyCommisionConfig(List<Policy> list) {
        List<Policy> policyList = new ArrayList<Policy>();
        String commisionConfig = StringUtil.nullToSpace(getInterfaceParamValue("COMMISION_CONFIG"));
        String sourceMinCommConfig=StringUtil.nullToSpace(getInterfaceParamValue("MIN_COMM_CONFIG"));
        // Summed once before the loop; only remark1 differs per policy.
        sourceMinCommConfig=MathUtil.add(sourceMinCommConfig, commisionConfig);
        for (Policy vo : list) {
            String outCommision = vo.getOutPolicyComm(); //政策向公司传的商务佣金
            log.debug("Out Policy Comm:" + outCommision);
            String tmpComm=StringUtil.isNull(vo.getRemark1())?"0":(vo.getRemark1().trim());
            String minCommConfig=MathUtil.add(sourceMinCommConfig, tmpComm);
            if (!checkPolicyCommision(minCommConfig,outCommision)) {
                //过滤商务佣金不高于最低佣金配置的政策
                log.debug("policy ignore!!! outPolicyId[" + vo.getOutPolicyId() + "], outCommision["+outCommision+"], minCommisionCofing["+minCommConfig+"]");
                continue;
            }
            log.debug("Set Inner Policy Comm:" + tmpComm);
            String subComm = MathUtil.add(commisionConfig,tmpComm);
            String commision = MathUtil.div(MathUtil.sub(outCommision, subComm), "100", 3);
            InterfaceUtil.setPolicyCommision(vo, commision);
            policyList.add(vo);
        }
        return policyList;
    }
    /**
     * 境外政策商务佣金过滤。
     * @param list 待过滤政策
     */
    private List<Policy> filterWaibuCommision(List<Policy> list) {
        // Only active configs of this source take part; with none, the input list is returned as
        // given.
        InterfaceWaibuCommisionConfig config = new InterfaceWaibuCommisionConfig();
        config.setSource(this.getPolicySource());
        config.setIsActive("Y");
        List<InterfaceWaibuCommisionConfig> waibuCommConfigList = waibuCommConfigService.select(config);
        String allCity = InterfaceWaibuFilterUtil.getInterfaceWaibuAllCityConfig(interfaceParameterService);
        // The threshold below is (MIN_COMM_CONFIG + remark1) / 100, without COMMISION_CONFIG, e.g.
        // 1 and 0.2 give 0.012, which a commission of 0.023 passes.
        String minCommConfig = StringUtil.nullToSpace(getInterfaceParamValue("MIN_COMM_CONFIG"));
        
        if (waibuCommConfigList == null || waibuCommConfigList.size() == 0) {
            return list;
        } else {
            List<Policy> policyList = new ArrayList<Policy>();
            for (Policy vo : list) {
                // A null or empty result keeps the original policy with no commission check;
                // otherwise each returned policy is checked and kept or dropped on its own.
                List<Policy> filterList = InterfaceWaibuFilterUtil.filterInterfaceWaibuCommision(vo, waibuCommConfigList, allCity);
                if (filterList != null && filterList.size() > 0) {
                    for (Policy p : filterList) {
                        String tmpComm=StringUtil.isNull(p.getRemark1())?"0":(p.getRemark1().trim());
                        String minComm=MathUtil.div(MathUtil.add(minCommConfig, tmpComm), "100",3);
                        if (!checkPolicyCommision(minComm, InterfaceUtil.getPolicyCommision(p))) {
                            log.warn("policy ignore[filter waibu commision config]! outPolicyId[" + vo.getOutPolicyId() + "], commision["+InterfaceUtil.getPolicyCommision(p) + "]");
                            continue;
                        }
                        policyList.add(p);
                    }
                } else {
                    policyList.add(vo);
                }
            }
            return policyList;
        }
    }
    
    /**
     * Never throws: any failure, including a digit string too large for Integer.valueOf, is logged
     * and yields null.
     */
    private Agent getInterfacePolicyAgent() {
        Agent agentVO = null;
        try {
            if (StringUtil.isNull(this.getPolicySource())){
                log.warn("policySource is null!");
                return agentVO;
            }
            String agentId = StringUtil.nullToSpace(getInterfaceParamValue("POLICY_AGENT_ID")).trim();
            // Only an all-digit id is looked up, so a blank or malformed value gives null without
            // a query.
            if(agentId.matches("[0-9]+")){
                agentVO = agentMapper.selectByPrimaryKey(Integer.valueOf(agentId));
            }
            if (agentVO == null) {
                log.warn(this.getPolicySource() + " interface policy agentVO is null! agentId = " + agentId);
            }
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }
        return agentVO;
    }
    /**
     * 比较政策佣金与最低佣金配置，政策佣金大于最低配置返回true，否则返回false。
     * @param minCommisionConfig
     * @param outCommision
     * @return boolean
     */
    private boolean checkPolicyCommision(String minCommisionConfig, String outCommision) {
        boolean flag = true;
        BigDecimal decimal = null;
        BigDecimal minCommDecimal = null;
        // An unparsable minimum falls back to 3 and an unparsable commission to 0, so a bad
        // commission fails unless the minimum is negative.
        try{
            minCommDecimal = new BigDecimal(minCommisionConfig);
        }catch(Exception e){minCommDecimal = new BigDecimal("3");}
        try{
            decimal = new BigDecimal(outCommision);
        }catch(Exception e){decimal = new BigDecimal("0");}
        // compareTo below 1 means equal or smaller, so a commission equal to the minimum is
        // rejected, e.g. 1.7 against 1.7 gives false.
        if (decimal.compareTo(minCommDecimal) < 1) {
            flag = false;
        }
        return flag;
    }

}
