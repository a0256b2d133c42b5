/*
 * Manual end-to-end check of the policy service. It asks getPath for a download address using a
 * fixed XML request, fetches that file over HTTP into the working directory, opens it as a zip and
 * prints each entry's text. It then calls getRateIdByDel with a fixed past timestamp and prints
 * the reply. IO failures in the download or unzip step are printed, and the run still goes on to
 * the second call.
 */
package cn.weldelia.policy.test;

import cn.weldelia.policy.WeldeLiaPolicyServerSoap;
import cn.weldelia.policy.WeldeLiaPolicyServerSoapProxy;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestPolicy {
    private static final Logger logger = LoggerFactory.getLogger(TestPolicy.class);

    public static void main(String[] args) throws MalformedURLException, RemoteException, ParseException {
        WeldeLiaPolicyServerSoap policy = new WeldeLiaPolicyServerSoapProxy(
                "http://policy.airfare.example/WeldeLiaPolicyServer.asmx");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY,-1);
        System.out.println(calendar.getTime());
        // This counts minutes since midnight, with the seconds rounded to the nearest minute, then
        // uses integer division into 3-minute slots and subtracts one. For 10:30:40 that is
        // (600+30+1)/3 - 1 = 209.
        int time = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) + Math.round(calendar
                .get(Calendar.SECOND) / 60.0f))
                / 3 - 1;
        // Early times go negative and are clamped to 0. For 00:02:00, 2/3 - 1 gives -1, which
        // becomes 0.
        time = time > 0 ? time : 0;

        String str = String.valueOf(time);
        String data = "<?xml version=\"1.0\" encoding=\"gb2312\"?>"
                + "<JIT-Policy-Request><Request username=\"TESTAGENT\" rateway=\"0\" usertype=\"0\" voyagetype=\"0\" basepack=\"0\" uptime=\"2014-01-03\" /></JIT-Policy-Request>";

        logger.debug("Request Data:" + data);
        String urlString = policy.getPath(data);

        logger.debug("Response Data:" + urlString);
        URL url = new URL(urlString.replaceAll("Policy2.0/", ""));
        // The last path segment becomes the local file name, so /files/p.zip gives p.zip.
        String fileName = url.getFile().substring(url.getFile().lastIndexOf("/") + 1);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            // The download is copied byte by byte and overwrites any file of that name. Both
            // streams close before the zip is opened, so the file is complete when it is read.
            try (BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                    OutputStream out = new FileOutputStream(fileName, false)) {
                System.out.println(fileName);
                int res = 0;
                while ((res = in.read()) != -1) {
                    out.write(res);
                }
                out.flush();
            }

            try (ZipFile zipFile = new ZipFile(fileName)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    StringBuilder sb = new StringBuilder();
                    ZipEntry e = entries.nextElement();
                    // Each entry is decoded as UTF-8, and its lines are joined without separators.
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(e), "utf-8"))) {
                        String tmp;
                        while ((tmp = br.readLine()) != null) {
                            sb.append(tmp);
                        }
                    }
                    System.out.println(sb);
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            // conn stays null if openConnection throws.
            if (conn != null) {
                conn.disconnect();
            }
        }
        
        //测试获取增量产品接口
        Calendar c = Calendar.getInstance();
        System.out.println(c.getTime());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The timestamp is parsed in the local time zone.
        c.setTime(dateFormat.parse("2010-11-11 14:49:06"));
        System.out.println(policy.getRateIdByDel(c));
        
        
    }

}
