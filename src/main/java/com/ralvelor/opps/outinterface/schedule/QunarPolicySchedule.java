/*
 * Builds Qunar policy upload files and sends them, as one subclass of the shared policy schedule.
 * processUploadPolicy splits the filtered policies into pages. For each page, processPolicyFormat
 * renders one XML document of Policy elements. InterfaceUtil then writes the XML and ZIP files and
 * uploads the ZIP, and the result is logged to both the server log and the error log.
 * getFilterCityMap supplies city mappings from a classpath properties file.
 */
package com.ralvelor.opps.outinterface.schedule;

import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.web.util.HtmlUtils;

/**
 * 去哪儿政策上传
 */
public class QunarPolicySchedule extends AbstractInterfacePolicySchedule {

    /**
     * MessageFormat template for one Policy element; argument indexes match the params array order
     * in processPolicyFormat, so {15} is the cabin note and {16} the refund/change rule written
     * into backnote.
     */
    private static final String POLICY_XML_FORMAT = "<Policy flightcode=\"{0}\" policyCode=\"{1}\"" +
            " dpt=\"{2}\" arr=\"{3}\" flightNumLimit=\"{4}\" flightcondition=\"{5}\" daycondition=\"{6}\"" +
            " cabin=\"{7}\" discountType=\"指定票面价\" discountValue=\"0\" returnpoint=\"{8}\" returnprice=\"{9}\"" +
            " startdate_ticket=\"{10}\" enfdate_ticket=\"{11}\" startdate=\"{12}\" enddate=\"{13}\" beforeValidDay=\"{14}\"" +
            " backnote=\"{16}\" cabinnote=\"{15}\" autoTicket=\"否\" costtype=\"指定代理费率\" costPrice=\"0\" proxyPrice=\"0\" backPrice=\"0\" shared=\"否\" />\r\n";

    /**
     * Fixes the error log name, release source and interface service name that the base schedule
     * uses for this channel.
     */
    public QunarPolicySchedule() {
        this.setErrorLogName("qunarErrorLog");
        this.setReleaseSource("QUNAR");
        this.setInterfaceServiceName("QUNAR");
    }

    @Override
    protected void processUploadPolicy(InterfaceStoreConfig storeConfigVO, String execType, String source,
                                       String serverName, List<Policy> policyVOList) {
        // Full uploads use 200000 policies per file and ADD uploads use 10000.
        int pageSize = 200000;
        if ("ADD".equals(execType)) {
            pageSize = 10000;
        }
        // An empty list is only logged; pageCount then comes out as 0, so no file is built or
        // uploaded.
        if (policyVOList.size() == 0) {
            String msg = "[" + storeConfigVO.getStoreName() + "] get Filter policy list size is 0.";
            InterfaceUtil.writeFileOperLog(msg, serverName, "info");
            InterfaceUtil.writeFileOperLog(msg, errorLogName, null);
        }
        int size = policyVOList.size();
        // Ceiling division: 25000 ADD policies give (25000 + 9999) / 10000 = 3 pages.
        int pageCount = (size + pageSize - 1) / pageSize;
        for (int i = 0; i < pageCount; i++) {
            List<Policy> pList = null;
            // The last page ends at size rather than a full page boundary, so with 25000 policies
            // it covers 20000 to 25000.
            if (i == pageCount - 1) {
                pList = policyVOList.subList(i * pageSize, size);
            } else {
                pList = policyVOList.subList(i * pageSize, (i + 1) * pageSize);
            }
            String content = processPolicyFormat(pList, storeConfigVO, execType);
            // The 1-based page number keeps each page's XML and ZIP file names distinct within one
            // source.
            String xmlFileName = "qunar_policy_" + source + "_" + (i + 1) + ".xml";
            String zipFileName = "qunar_policy_" + source + "_" + (i + 1) + ".zip";
            String msg;
            // Upload is attempted only when both files were built; either way the message is
            // written to both logs.
            if (InterfaceUtil.buildPolicyFile(content, xmlFileName, zipFileName)) {
                log.info("create XML and ZIP file success, begin to upload....");
                String uploadMsg = InterfaceUtil.processQunarUploadFile(zipFileName, storeConfigVO);
                msg = "[" + storeConfigVO.getStoreName()
                        + "] get policyList size[" + pList.size()
                        + "], execType[" + execType + "], upload result ["
                        + uploadMsg + "]";
            }else {
                log.warn("create XML or ZIP error.");
                msg = "[" + storeConfigVO.getStoreName()
                        + "] get policyList size[" + pList.size()
                        + "], execType[" + execType + "], create XML or ZIP file error.";
            }
            InterfaceUtil.writeFileOperLog(msg, serverName, "info");
            InterfaceUtil.writeFileOperLog(msg, errorLogName, null);
        }
    }

    @Override
    protected String processPolicyFormat(List<Policy> policyList, InterfaceStoreConfig storeConfigVO, String execType) {
        StringBuilder xml = new StringBuilder();
        // Username and password are decimal-escaped, so credential characters cannot break the
        // root element's attributes.
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append("<PolicyList username=\"").append(HtmlUtils.htmlEscapeDecimal(storeConfigVO.getUserName()))
                .append("\" password=\"").append(HtmlUtils.htmlEscapeDecimal(storeConfigVO.getPassword()))
                .append("\" execType=\"").append(execType).append("\" type=\"COMMON\">\n");
        MessageFormat mf = new MessageFormat(POLICY_XML_FORMAT);
        for (Policy vo : policyList) {
            // Airline, origin, destination, weekdays and seat class are trimmed without a null
            // check, so each must be non-null on every policy.
            String flightcode = vo.getAirline().trim();
            String dpt = vo.getOrg().trim();
            String arr = vo.getDst().trim();
            String flightNumLimit = "所有";
            String flightcondition = "";
            // Without an included-flight list the policy applies to all flights and the flight
            // condition stays empty.
            if (!StringUtil.isNull(vo.getInclFlight())) {
                flightNumLimit = "适用";
                flightcondition = vo.getInclFlight().toUpperCase().trim();
            }
            String daycondition = vo.getWeekdays().trim();
            if (!StringUtil.isNull(daycondition)) {
                // 去掉重复的星期字符,保留每个字符最后一次出现
                daycondition = daycondition.replaceAll("(?s)(.)(?=.*\\1)", "");
            }
            String cabin = vo.getSeatClass().trim();
            // Policies whose seat class is empty after trimming are left out of the XML entirely.
            if (StringUtil.isNull(cabin)) continue;
            String returnpoint = InterfaceUtil.getPolicyCommision(vo);
            String returnprice = vo.getReturnPrice();
            // Ticketing dates fall back to the travel start and end dates when they are not set.
            String startdate_ticket = StringUtil.isNull(vo.getTicketStartDate()) ?
                    vo.getStartDate() : vo.getTicketStartDate();
            String enfdate_ticket = StringUtil.isNull(vo.getTicketEndDate()) ?
                    vo.getEndDate() : vo.getTicketEndDate();
            String startdate = vo.getStartDate();
            String enddate = vo.getEndDate();
            String beforeValidDay = "0";
            // Cabin note and policy code share the same "etwin_" plus policy id value.
            String cabinnote = "etwin_" + vo.getId();
            String policyCode = "etwin_" + vo.getId();
            String refundChangeRule = vo.getChangeFlight();
            Object[] params = {flightcode, policyCode, dpt, arr,
                    flightNumLimit, flightcondition, daycondition, cabin,
                    returnpoint, returnprice, startdate_ticket, enfdate_ticket,
                    startdate, enddate, beforeValidDay, cabinnote, refundChangeRule};
            // 属性值按XML转义
            for (int k = 0; k < params.length; k++) {
                // Every parameter is a String, and escaping before formatting keeps quotes and
                // ampersands in values from breaking the attribute syntax.
                params[k] = HtmlUtils.htmlEscapeDecimal((String) params[k]);
            }
            xml.append(mf.format(params));
        }
        xml.append("</PolicyList>");

        return xml.toString();
    }

    @Override
    protected Map<String, String> getFilterCityMap() {
        log.info("quna get city config msg properties init start....");
        Properties resource = new Properties();
        // 加载文件并且读取
        InputStream is = null;
        // Each key/value pair of qunaCityConfig.properties is copied into this map; IO failures
        // are logged and whatever was read is still returned.
        Map<String, String> cityMap = new HashMap<>(300);
        try {
            is = AbstractInterfacePolicySchedule.class.getClassLoader().getResourceAsStream("qunaCityConfig.properties");
            resource.load(is);
            Set<Map.Entry<Object, Object>> set = resource.entrySet();
            Map.Entry<Object, Object> entry = null;
            Iterator<Map.Entry<Object, Object>> iterator = set.iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                cityMap.put((String) entry.getKey(), (String) entry.getValue());
            }
        } catch (FileNotFoundException e) {
            String msg = "quna init error (FileNotFoundException)....";
            log.error(msg, e);
        } catch (IOException e) {
            String msg = "quna init error (IOException)....";
            log.error(msg, e);
        } finally {
            // The stream is closed in finally, and a failure to close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        log.info("quna get city config msg properties init end.");
        return cityMap;
    }

}
