/*
 * Bridges local Policy records and Taobao's air-ticket policy API in two ways. For bulk upload,
 * processTaobaoPolicyToJson turns a policy list into a JSON array. processTaobaoPolicyFile then
 * writes that text under InterfaceUtil.WEB_FILE_PATH and zips it into a single entry.
 * processTaobaoUploadFile sends the zip as a full or incremental add, so the three calls go in
 * that order with matching file names. For single calls, addTaobaoJipiaoPolicy and
 * updateTaobaoJipiaoPolicyStatus build requests from string maps and turn each response into a
 * three-key map through getProcessResult, using a client from getTaobaoClient or one the caller
 * supplies.
 */
package com.ralvelor.opps.outinterface.util;

import com.alibaba.fastjson.JSONObject;
import com.ralvelor.opps.exception.BusinessException;
import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.FileItem;
import com.taobao.api.TaobaoClient;
import com.taobao.api.TaobaoResponse;
import com.taobao.api.request.JipiaoPoliciesAddRequest;
import com.taobao.api.request.JipiaoPoliciesFulladdRequest;
import com.taobao.api.request.JipiaoPolicyProcessRequest;
import com.taobao.api.request.JipiaoPolicystatusUpdateRequest;
import com.taobao.api.response.JipiaoPolicyProcessResponse;
import com.taobao.api.response.JipiaoPolicystatusUpdateResponse;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接口 - 淘宝
 */
public class TaobaoInfaceUtil {
    private static final Logger log = LoggerFactory.getLogger(TaobaoInfaceUtil.class);

    public static final String PUBLISH_SUCCESS = "0";

    /**
     * ERROR and SUCCESS are the only two values the add and status-update methods ever store under
     * MAP_RESULT; callers compare against SUCCESS.
     */
    public static final String ERROR = "2"; // 失败

    public static final String SUCCESS = "1"; // 成功

    /**
     * These three keys make up the map built by getProcessResult: the SUCCESS or ERROR flag, the
     * sub-message or message, and the raw response body.
     */
    public static final String MAP_RESULT = "result";

    public static final String MAP_MSG = "msg";

    public static final String MAP_BODY_MSG = "body_msg";

    /**
     * 处理淘宝政策内容为JSON对象
     * 
     * @param pList
     * @param storeConfigVO
     * @param execType
     * @return
     */
    public static String processTaobaoPolicyToJson(List<Policy> pList, InterfaceStoreConfig storeConfigVO,
            String execType, String officeCode, String cabinRuleFormat, String source) {
        // Each policy becomes one sorted map, and fastjson serializes the list as a JSON array of
        // objects; an empty policy list yields the text [].
        List<Map<String, Object>> list = new ArrayList<>(pList.size());
        for (Policy vo : pList) {
            // 使用的是TreeMap，按key排序
            Map<String, Object> pMap = new TreeMap<>();

            // 不使用的值
            pMap.put("attributes", null);
            pMap.put("source", null);
            // 航线
            pMap.put("airline", vo.getAirline());
            // 到达城市, e.g. SZX BJS
            pMap.put("arrAirports", vo.getDst());

            // Each seat class code is wrapped in double quotes and followed by a comma, so seat
            // class Y,B builds "Y","B", before processLastChar is applied with "," and the result
            // fills {0}; a null seat class throws NullPointerException, which this method does not
            // catch.
            StringBuilder cabin = new StringBuilder();
            String[] cabins = vo.getSeatClass().split(",");
            for (String s : cabins) {
                cabin.append('"').append(s).append('"').append(',');
            }
            // 舱位规则
            String cabinRule = cabinRuleFormat.replace("{0}",
                    InterfaceUtil.processLastChar(cabin.toString(), ","));
            // {1} receives the commission from InterfaceUtil.getPolicyCommision scaled by 100
            // through MathUtil.mul, and {2} receives the return price unchanged; a null return
            // price makes String.replace throw.
            cabinRule = cabinRule.replace("{1}", MathUtil.mul(InterfaceUtil.getPolicyCommision(vo), "100"));
            cabinRule = cabinRule.replace("{2}", vo.getReturnPrice());
            pMap.put("cabinRules", cabinRule);
            // 周几可用. e.g 1,2,3,4,5,6,7
            pMap.put("dayOfWeeks", vo.getWeekdays());
            // 出发城市, e.g. SZX BJS
            pMap.put("depAirports", vo.getOrg());
            // 按客规处理
            pMap.put("ei", "按客规处理");
            // 不适用日期
            pMap.put("excludeDate", null);
            // 不使用的空值
            pMap.put("firstSaleAdvanceDay", null);
            pMap.put("flags", null);
            // 含航班处理
            String flightInfo = "";
            if (!StringUtil.isNull(vo.getInclFlight())) {
                flightInfo = "+" + vo.getInclFlight();
            }
            if (!StringUtil.isNull(vo.getExclFlight())) {
                flightInfo = "-" + vo.getExclFlight();
            }
            pMap.put("flightInfo", flightInfo);
            // 不使用的空值
            pMap.put("lastSaleAdvanceDay", null);
            // 备注
            String outId = "ETWIN" + System.nanoTime();
            // The memo repeats the generated outProductId (ETWIN followed by System.nanoTime) and
            // the local policy id, so a Taobao-side record can be matched to its Policy row.
            String memo = "etwin - " + vo.getOutPolicyComm() + " ,outPproductId= " + outId + " , id= " + vo.getId();
            pMap.put("memo", memo);
            // 自动出票 / 自动红冲

            if (StringUtil.isNull(officeCode)) {
                // Without an office code no officeId key is written and both automatic flags are
                // false; with one, only autoHkFlag turns true, and autoTicketFlag is false in both
                // branches.
                pMap.put("autoHkFlag", false);
                pMap.put("autoTicketFlag", false);
            } else {
                pMap.put("officeId", officeCode);
                // 自动红冲
                pMap.put("autoHkFlag", true);
                // 是否自动出票
                pMap.put("autoTicketFlag", false);
            }
            // 政策外部Id
            pMap.put("outProductId", outId);
            // Policy type 8 is fixed for every entry, the same value TaobaoPolicyPublishThread
            // sends as policy_type.
            pMap.put("policyType", "8");
            // 退改规则
            pMap.put("changeRule", null);
            pMap.put("refundRule", null);
            pMap.put("reissueRule", null);
            // 特殊规则
            pMap.put("specialRule", null);
            // seat 信息 , 不用
            pMap.put("seatInfo", null);
            // 销售日期
            pMap.put("saleEndDate", vo.getTicketEndDate() + " 00:00:00");
            // A time of 00:00:00 is appended to each sale and travel date exactly as the Policy
            // stores it, with no parsing or check of the format.
            pMap.put("saleStartDate", vo.getTicketStartDate() + " 00:00:00");
            // 是否共享政策
            pMap.put("shareSupport", false);
            // 旅行日期
            String travelStartDate = vo.getStartDate();
            String travelEndDate = vo.getEndDate();
            pMap.put("travelEndDate", travelEndDate + " 00:00:00");
            pMap.put("travelStartDate", travelStartDate + " 00:00:00");

            list.add(pMap);
        }

        // Because each map is a TreeMap, keys appear in alphabetical order inside every JSON
        // object.
        return JSONObject.toJSONString(list);
    }

    /**
     * 淘宝 :读取JSON对象，写出文本和ZIP文件
     * 
     * @param jsonContent
     * @param jsonFileName
     * @param zipFileName
     * @return
     */
    public static boolean processTaobaoPolicyFile(String jsonContent, String jsonFileName, String zipFileName) {
        // All seven streams are declared outside the try so the finally block can close whichever
        // ones were opened; any failure while closing is ignored.
        FileOutputStream txtOutStream = null;
        OutputStreamWriter txtOutStreamWriter = null;
        BufferedWriter txtWriter = null;

        FileOutputStream zipFileOut = null;
        BufferedOutputStream zipBuffOut = null;
        ZipOutputStream zipOut = null;

        FileInputStream zipRead = null;
        try {
            // 产生淘宝的JSON文件
            log.info(jsonFileName + " build...");
            // The path is formed by concatenating WEB_FILE_PATH and the name into a URI, so a
            // malformed result returns false through the URISyntaxException branch; the file is
            // truncated, not appended to, on every call.
            File txtFile = new File(new URI(InterfaceUtil.WEB_FILE_PATH + jsonFileName));
            if (!txtFile.exists()) {
                txtFile.createNewFile();
            }
            txtOutStream = new FileOutputStream(txtFile, false);
            txtOutStreamWriter = new OutputStreamWriter(txtOutStream, "UTF-8");
            txtWriter = new BufferedWriter(txtOutStreamWriter);
            // The flush that follows must happen before txtFile is reopened for reading below, or
            // the zip entry could miss bytes still held in the writer's buffer.
            txtWriter.write(jsonContent);
            // 清空正文流
            txtWriter.flush();

            // 产生政策压缩文件
            log.info(zipFileName + " build...");
            File zipFile = new File(new URI(InterfaceUtil.WEB_FILE_PATH + zipFileName));
            if (!zipFile.exists()) {
                zipFile.createNewFile();
            }
            zipFileOut = new FileOutputStream(zipFile, false);
            zipOut = new ZipOutputStream(zipFileOut);
            // The archive holds exactly one entry named after the JSON file, so jsonFileName
            // policies.json appears as policies.json inside zipFileName.
            ZipEntry zipEntry = new ZipEntry(jsonFileName);
            // zipBuffOut sits on top of zipOut, so it must be flushed before closeEntry, or
            // buffered bytes would not land in the entry.
            zipBuffOut = new BufferedOutputStream(zipOut);
            zipRead = new FileInputStream(txtFile);

            // The text file is read back into one array sized by available() and written as the
            // entry body.
            byte[] content = new byte[zipRead.available()];
            zipRead.read(content);

            // putNextEntry has to come before the write so the bytes belong to this entry.
            zipOut.putNextEntry(zipEntry);
            zipBuffOut.write(content);
            // 清空正文流
            zipBuffOut.flush();
            // 关闭ZIP正文
            zipOut.closeEntry();
            // 清空zip文件流
            zipFileOut.flush();
        } catch (URISyntaxException e) {
            // Both failure branches log and return false, and the finally block still closes every
            // stream that was opened.
            log.warn(e.getMessage(), e);
            return false;
        } catch (IOException e) {
            log.warn(e.getMessage(), e);
            return false;
        } finally {
            // 关闭文本文件
            if (txtOutStream != null) {
                try {
                    txtOutStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (txtOutStreamWriter != null) {
                try {
                    txtOutStreamWriter.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (txtWriter != null) {
                try {
                    txtWriter.close();
                } catch (IOException e) {
                    // ignore
                }
            }

            // 关闭zip文件流
            if (zipBuffOut != null) {
                try {
                    zipBuffOut.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (zipFileOut != null) {
                try {
                    zipFileOut.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (zipRead != null) {
                try {
                    zipRead.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        // true means both files were written without an IOException or URISyntaxException; errors
        // while closing do not change it.
        return true;
    }

    /**
     * Sends the zip written by processTaobaoPolicyFile and reports a text outcome rather than
     * throwing: "Success - " plus the response body, the failure message, or "Exception - " plus
     * the exception message.
     */
    public static String processTaobaoUploadFile(String zipFileName, InterfaceStoreConfig storeConfigVO,
            String execType, String sessionKey) {
        String result = "";
        String url = storeConfigVO.getUrl();
        // The store config's user name and password serve as the app key and secret.
        String appkey = storeConfigVO.getUserName();
        String secret = storeConfigVO.getPassword();
        try {
            // This client allows 20 s to connect and 180 s to read for the file upload, far longer
            // than the 5 s and 10 s of getTaobaoClient.
            TaobaoClient client = new DefaultTaobaoClient(url, appkey, secret, "json", 20000, 180000);
            TaobaoResponse response = null;
            // Only the exact string FULL selects the full-add request; any other value, null
            // included, sends an incremental add with the same zip.
            if ("FULL".equals(execType)) {
                JipiaoPoliciesFulladdRequest req = new JipiaoPoliciesFulladdRequest();
                // 设置上传的批量更新文件压缩包
                FileItem fItem = new FileItem(new File(new URI(InterfaceUtil.WEB_FILE_PATH + zipFileName)));
                req.setCompressedPolicies(fItem);
                response = client.execute(req, sessionKey);
            } else {
                JipiaoPoliciesAddRequest req = new JipiaoPoliciesAddRequest();
                // 设置上传的批量更新文件压缩包
                FileItem fItem = new FileItem(new File(new URI(InterfaceUtil.WEB_FILE_PATH + zipFileName)));
                req.setCompressedPolicies(fItem);
                response = client.execute(req, sessionKey);
            }
            // On failure the sub-message is preferred, then the message, then the raw body, so an
            // empty subMsg and msg leave the body as the result.
            if (!response.isSuccess()) {
                // 特殊处理
                result = StringUtil.isNull(response.getSubMsg()) ? response.getMsg() : response.getSubMsg();
                result = StringUtil.isNull(result) ? response.getBody() : result;
            } else {
                // result is still empty at this point, so success always reports the response
                // body.
                result = "Success - "
                        + (StringUtil.isNull(result) ? response.getBody() : result);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = "Exception - " + e.getMessage();
        }

        return result;
    }

    /**
     * 淘宝添加政策
     * 
     * @param map
     * @param taobaoClient
     * @param sessionKey
     * @return
     */
    public static Map<String, String> addTaobaoJipiaoPolicy(Map<String, String> map, TaobaoClient taobaoClient,
            String sessionKey) throws BusinessException {
        JipiaoPolicyProcessRequest req = new JipiaoPolicyProcessRequest();
        req.setDepAirports(map.get("dep_airports"));
        req.setArrAirports(map.get("arr_airports"));
        req.setAirline(map.get("airline"));
        // policy_type is parsed outside both try blocks, so a missing or non-numeric value escapes
        // as NumberFormatException rather than BusinessException.
        req.setPolicyType(new Long(map.get("policy_type")));

        try {
            // All four dates must be yyyy-MM-dd; a ParseException is rethrown as
            // BusinessException, and because SimpleDateFormat is lenient by default, an
            // out-of-range day rolls over instead of failing.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            req.setTravelStartDate(df.parse(map.get("travel_start_date")));
            req.setTravelEndDate(df.parse(map.get("travel_end_date")));
            req.setSaleStartDate(df.parse(map.get("sale_start_date")));
            req.setSaleEndDate(df.parse(map.get("sale_end_date")));
        } catch (ParseException e) {
            log.error(e.getMessage(), e);
            throw new BusinessException(e.getMessage(), e);
        }

        req.setOutProductId(map.get("out_product_id"));
        req.setCabinRules(map.get("cabin_rules"));

        req.setAttributes(map.get("attributes"));
        req.setSeatInfo(map.get("seat_info"));

        req.setOfficeId(map.get("office_id"));

        req.setEi(map.get("ei"));

        // Without an office id, autoHkFlag is left unset on the request.
        if (req.getOfficeId() != null && !"".equals(req.getOfficeId())) {
            // 有officeId时设置autoHkFlag
            req.setAutoHkFlag(true);
        }

        req.setExcludeDate(map.get("exclude_date"));
        req.setDayOfWeeks(map.get("day_of_weeks"));
        req.setFlightInfo(map.get("flight_info"));
        req.setMemo(map.get("memo"));

        req.setRefundRule(map.get("refund_rule"));
        req.setChangeRule(map.get("change_rule"));
        req.setReissueRule(map.get("reissue_rule"));

        req.setSpecialRule(map.get("special_rule"));
        // 0 ： ADD ; 1 ： MODIFY___ METHOD: taobao.jipiao.policy.process
        req.setType(0L);
        try {
            // Any failure from here on, such as a failed cast or a network error, is wrapped as
            // BusinessException.
            JipiaoPolicyProcessResponse response = (JipiaoPolicyProcessResponse) taobaoClient.execute(req,
                    sessionKey);
            log.info("JipiaoPolicyProcessResponse msg : " + response.getBody());

            // The explicit isSuccess field wins when present, and the SDK's general isSuccess()
            // decides only when it is null; for example, getIsSuccess() false yields ERROR even if
            // isSuccess() is true.
            String result = response.getIsSuccess() == null ? response.isSuccess() ? SUCCESS : ERROR
                    : response.getIsSuccess() ? SUCCESS : ERROR;
            // msg gets the sub-message when there is one, else the top-level message; the full
            // body is passed along for logging.
            return getProcessResult(result, StringUtil.isNull(response.getSubMsg()) ? response.getMsg()
                    : response.getSubMsg(), response.getBody());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new BusinessException(e.getMessage(), e);
        }
    }

    /**
     * 淘宝 更新政策状态接口
     * 
     * @param map
     * @param taobaoClient
     * @return
     * @throws BusinessException
     */
    public static Map<String, String> updateTaobaoJipiaoPolicyStatus(Map<String, String> map,
            TaobaoClient taobaoClient, String sessionKey) throws BusinessException {
        JipiaoPolicystatusUpdateRequest req = new JipiaoPolicystatusUpdateRequest();

        // policy_id can hold several comma-joined ids, as TaobaoPolicyDelThread sends; status and
        // type are parsed as Long before the try, so a missing value throws NumberFormatException
        // unwrapped.
        req.setPolicyId(map.get("policy_id"));
        req.setStatus(new Long(map.get("status")));
        req.setType(new Long(map.get("type")));
        try {
            JipiaoPolicystatusUpdateResponse response = (JipiaoPolicystatusUpdateResponse) taobaoClient.execute(req,
                    sessionKey);
            log.info("JipiaoPolicystatusUpdateResponse msg : " + response.getBody());

            // Same success rule as addTaobaoJipiaoPolicy: the explicit flag first, then
            // isSuccess() when it is null.
            String result = response.getIsSuccess() == null ? response.isSuccess() ? SUCCESS : ERROR
                    : response.getIsSuccess() ? SUCCESS : ERROR;
            return getProcessResult(result, StringUtil.isNull(response.getSubMsg()) ? response.getMsg()
                    : response.getSubMsg(), response.getBody());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new BusinessException(e.getMessage(), e);
        }
    }

    /**
     * String.valueOf keeps the result a string; msg and bodyMsg are stored as given and may be
     * null.
     */
    private static Map<String, String> getProcessResult(String result, String msg, String bodyMsg) {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put(MAP_RESULT, String.valueOf(result));
        resultMap.put(MAP_MSG, msg);
        resultMap.put(MAP_BODY_MSG, bodyMsg);

        return resultMap;
    }

    /**
     * Builds a new JSON-format client on every call, with 5 s connect and 10 s read timeouts.
     */
    public static TaobaoClient getTaobaoClient(InterfaceStoreConfig storeConfigVO) {
        return new DefaultTaobaoClient(storeConfigVO.getUrl(), storeConfigVO.getUserName(),
                storeConfigVO.getPassword(), "json", 5000, 10000);
    }
}
