/*
 * Withdraws one batch of Taobao policies through a single status update and reports the ids that
 * failed. run takes the session key, client, source file, id list and a shared result list from
 * paramMap. delTaobaoPolicy then joins the ids with commas and calls
 * TaobaoInfaceUtil.updateTaobaoJipiaoPolicyStatus with type 1 and status 2. Failed ids are
 * appended to the caller's DEL_ALL_LIST from this worker thread.
 */
package com.ralvelor.opps.outinterface.util;

import com.ralvelor.opps.util.StringUtil;
import com.taobao.api.TaobaoClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 淘宝删除政策线程
 */
public class TaobaoPolicyDelThread implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(TaobaoPolicyDelThread.class);

    private String num = "";

    private Map<String, Object> paramMap = null;

    /**
     * @param paramMap
     *            Map required
     *            <ol>
     *            <li>"sessionKey" : String</li>
     *            <li>"taobaoClient" : TaobaoClient</li>
     *            </ol>
     * @param num
     */
    public TaobaoPolicyDelThread(Map<String, Object> paramMap, String num) {
        this.num = num;
        this.paramMap = paramMap;
    }

    @Override
    public void run() {
        String sessionKey = (String) paramMap.get("sessionKey");
        TaobaoClient taobaoClient = (TaobaoClient) paramMap.get("taobaoClient");

        try {
            List<String> delIds = new ArrayList<>();

            // Besides the two documented keys, run also reads DEL_FILE, del_id and DEL_ALL_LIST; a
            // missing file or id list throws, and run only logs it.
            File file = (File) paramMap.get("DEL_FILE");

            log.info("get taobao file : " + file.getName());

            @SuppressWarnings("unchecked")
            List<String> ids = (List<String>) paramMap.get("del_id");

            delTaobaoPolicy(delIds, sessionKey, ids, file, taobaoClient);

            // 若有删除失败的, 加入总列表
            if (delIds.size() > 0) {
                // 总列表
                @SuppressWarnings("unchecked")
                List<String> delList = (List<String>) paramMap.get("DEL_ALL_LIST");

                delList.addAll(delIds);
            }

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 淘宝删除接口
     * 
     * @param delIds
     * @param sessionKey
     * @param ids
     */
    private void delTaobaoPolicy(List<String> delIds, String sessionKey, List<String> ids, File file,
            TaobaoClient taobaoClient) {
        String name = file.getName();

        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("status", "2");

        // 把id拼接
        StringBuilder sb = new StringBuilder();
        // For ids a, b and c the loop builds "a,b,c," before processLastChar is applied, so the
        // whole batch shares one request and one outcome.
        for (String id : ids) {
            sb.append(id).append(',');
        }

        String policyIds = InterfaceUtil.processLastChar(sb.toString(), ",");
        map.put("policy_id", policyIds);

        try {
            Map<String, String> result = TaobaoInfaceUtil.updateTaobaoJipiaoPolicyStatus(map, taobaoClient, sessionKey);
            String msg = StringUtil.nullToSpace(result.get(TaobaoInfaceUtil.MAP_MSG));
            // A batch counts as removed when the call succeeds or the message contains 政策不存在
            // (policy does not exist); otherwise, or on any exception, every id of the batch is
            // reported as failed.
            if (!TaobaoInfaceUtil.SUCCESS.equals(result.get(TaobaoInfaceUtil.MAP_RESULT))
                    && !(msg.indexOf("政策不存在") != -1)) {
                delIds.addAll(ids);
            } else {
                log.info("文件:" + name + " , 删除成功 id: " + policyIds);

            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            delIds.addAll(ids);
        }
    }
}
