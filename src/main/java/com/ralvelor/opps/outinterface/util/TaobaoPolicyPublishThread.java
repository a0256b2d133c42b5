/*
 * Publishes one Policy to Taobao as a new policy. run stamps the office code onto the Policy, and
 * getPolicyToMap flattens it into the snake_case string map that
 * TaobaoInfaceUtil.addTaobaoJipiaoPolicy reads. The outcome is recorded in files: on success the
 * generated outProductId goes to a dated log under /file_log/<source>/. On failure the response
 * body and the map go to the errorName log.
 */
package com.ralvelor.opps.outinterface.util;

import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;
import com.taobao.api.TaobaoClient;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 淘宝发布政策线程
 */
public class TaobaoPolicyPublishThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(TaobaoPolicyPublishThread.class);

    private String num = "";

    private Map<String, Object> paramMap = null;

    /**
     * @param paramMap
     *            Map required
     *            <ol>
     *            <li>"policyVO" : Policy</li>
     *            <li>"errorName" : String</li>
     *            <li>"sessionKey" : String</li>
     *            <li>"taobaoClient" : TaobaoClient</li>
     *            <li>"officeCode" : String</li>
     *            <li>"taobaoSource" : String</li>
     *            </ol>
     * @param num
     */
    public TaobaoPolicyPublishThread(Map<String, Object> paramMap, String num) {
        this.num = num;
        this.paramMap = paramMap;

    }

    @Override
    public void run() {
        Policy vo = (Policy) paramMap.get("policyVO");
        String errorName = (String) paramMap.get("errorName");
        String sessionKey = (String) paramMap.get("sessionKey");
        TaobaoClient taobaoClient = (TaobaoClient) paramMap.get("taobaoClient");
        String officeCode = (String) paramMap.get("officeCode");
        String source = (String) paramMap.get("taobaoSource");

        // This changes the Policy passed in the map and must come before getPolicyToMap, which
        // reads office_id back through getAuthOffice.
        vo.setAuthOffice(officeCode);

        Map<String, String> policyMap = getPolicyToMap(vo, paramMap);
        log.info("policyMap : " + policyMap);
        // id is the generated ETWIN outProductId, used in the logs and as the content written on
        // success.
        String id = policyMap.get("out_product_id");
        log.info("thread start... id : " + id);

        try {
            Map<String, String> result = TaobaoInfaceUtil.addTaobaoJipiaoPolicy(policyMap, taobaoClient, sessionKey);

            // msg here is the raw response body (MAP_BODY_MSG), not the short message.
            String msg = result.get(TaobaoInfaceUtil.MAP_BODY_MSG);
            String res = result.get(TaobaoInfaceUtil.MAP_RESULT);
            log.info("return msg : " + msg + " , return result : " + res);

            // Only SUCCESS counts as published; ERROR goes to the failure log along with the whole
            // request map.
            if (TaobaoInfaceUtil.SUCCESS.equals(res)) {
                // 发布成功
                String date = StringUtil.getDateNow("yyyyMMddHHmm");
                // The log name combines the current minute, the airline and this thread's num, so
                // num 3 gives <yyyyMMddHHmm>_<airline>_id_3 in the source-specific folder.
                InterfaceUtil.writeTxtFile(id, date + '_' + vo.getAirline() + "_id_" + num, "/file_log/" + source + '/');
            } else {
                // 发布失败
                InterfaceUtil.writeFileOperLog(msg + " -- " + policyMap, errorName, null);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Exceptions, including the BusinessException that wraps a date parse or network
            // failure, go to the same errorName log.
            InterfaceUtil.writeFileOperLog(e.getMessage(), errorName, null);
        }
        log.info("thread end... id : " + id);
    }

    /**
     * {0} takes the quoted cabin list, {1} the commission times 100 as retention, and {2} the
     * return price as rebase; processTaobaoPolicyToJson fills the same three placeholders in
     * whatever format it is given.
     */
    static final String CABIN_RULE_STR_FORMAT = "[{\"matcher\" :{\"mode\":\"ALL\",\"list\":[{0}]},\"priceStrategy\":{\"mode\":\"DISCOUNT\" ,\"modeBaseValue\" :null,\"retention\":{1},\"rebase\":{2}}}]";

    /**
     * 政策信息，进行一些处理
     * 
     * @param vo
     * @param paramMap
     * @return
     */
    public Map<String, String> getPolicyToMap(Policy vo, Map<String, Object> paramMap) {
        // Exceptions are logged and the map is returned with whatever keys were already put, so
        // the caller cannot tell a full map from a partial one.
        Map<String, String> map = new HashMap<>();
        try {
            String price = vo.getReturnPrice();
            map.put("dep_airports", vo.getOrg());
            map.put("arr_airports", vo.getDst());
            map.put("airline", vo.getAirline());

            // 政策类型
            map.put("policy_type", "8");

            // Dates pass through exactly as stored; addTaobaoJipiaoPolicy later parses them as
            // yyyy-MM-dd and rejects other forms.
            String startDate = vo.getStartDate();
            map.put("travel_start_date", startDate);

            String endDate = vo.getEndDate();
            map.put("travel_end_date", endDate);

            String saleStartDate = vo.getTicketStartDate();
            map.put("sale_start_date", saleStartDate);

            String saleEndDate = vo.getTicketEndDate();
            map.put("sale_end_date", saleEndDate);

            // 是否自动出票
            map.put("auto_ticket_flag", "false");
            // 是否自动红冲
            map.put("auto_hk_flag", "true");
            // 是否共享政策
            map.put("share_support", "false");

            // 外部产品Id
            String outId = "ETWIN" + System.nanoTime();
            // System.nanoTime gives a new value per call, so publishing the same Policy again
            // yields a different outProductId each time.
            map.put("out_product_id", outId);

            // 舱位处理
            StringBuilder cabin = new StringBuilder();
            // Seat class Y,B becomes "Y","B", before processLastChar; a null seat class throws
            // here and leaves the map without cabin_rules and every key after it.
            String[] cabins = vo.getSeatClass().split(",");
            for (String s : cabins) {
                cabin.append('"').append(s).append('"').append(',');
            }
            String cabinRule = CABIN_RULE_STR_FORMAT.replace("{0}",
                    InterfaceUtil.processLastChar(cabin.toString(), ","));
            cabinRule = cabinRule.replace("{1}", MathUtil.mul(InterfaceUtil.getPolicyCommision(vo), "100"));
            // A null return price (no RETURN_PRICE_CONFIG) throws here, so the partly filled map goes out.
            cabinRule = cabinRule.replace("{2}", price);
            map.put("cabin_rules", cabinRule);

            // This reads back the office code that run set just before building the map.
            map.put("office_id", vo.getAuthOffice());
            map.put("day_of_weeks", vo.getWeekdays());
            map.put("ei", "按客规处理");
            // 含航班处理
            if (!StringUtil.isNull(vo.getInclFlight())) {
                map.put("flight_info", "+" + vo.getInclFlight());
            }
            if (!StringUtil.isNull(vo.getExclFlight())) {
                map.put("flight_info", "-" + vo.getExclFlight());
            }

            String memo = "etwin - " + vo.getOutPolicyComm() + " ,outPproductId= " + outId + " , id= " + vo.getId();
            map.put("memo", memo);

            // The four rule fields are sent as empty strings, not nulls.
            map.put("refund_rule", "");
            map.put("change_rule", "");
            map.put("reissue_rule", "");
            map.put("special_rule", "");

            // 0 ： ADD ; 1 ： MODIFY
            map.put("type", "0");
            return map;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return map;
        }
    }
}
