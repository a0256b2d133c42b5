/*
 * Static helpers for the outbound channel interfaces: dated log and text files under the web
 * application root, a UTF-8 XML file zipped for upload, HTTP uploads of such zips, and small
 * string, store-config and commission conversions. Every file path is built by appending a
 * relative name to WEB_FILE_PATH, a file: URL string, and passing the result through new URI
 * before new File, so names must be valid URI text. The policy flow runs buildPolicyFile first,
 * which leaves the XML and zip on disk. One of the upload methods then reads the zip back by
 * relative name; processKuxunUploadFile sends through sendHttpRequest, which hands the body write
 * to doPost. Most failures are logged and turned into a false, an empty list or a message string
 * instead of being thrown.
 */
package com.ralvelor.opps.outinterface.util;

import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.outinterface.service.InterfaceStoreConfigService;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterfaceUtil {

	/**
	 * 淘宝渠道
	 */
	public static final String SOURCE_TAOBAO = "TAOBAO";
	/**
	 * 去哪儿渠道
	 */
	public static final String SOURCE_QUNAR = "QUNAR";
	/**
	 * 酷讯渠道
	 */
	public static final String SOURCE_KUXUN = "KUXUN";
	/**
	 * 今日政策来源
	 */
	public static final String POLICY_SOURCE_JIN_RI = "WELDELIA";
	/**
	 * 51Book政策来源
	 */
	public static final String POLICY_SOURCE_51_BOOK = "51BOOK";
	/**
	 * 517商旅政策来源
	 */
	public static final String POLICY_SOURCE_517_NA = "517NA";
	/**
	 * 政策状态 已发布
	 */
	public static final String POLICY_STATUS_PUBLISH = "02";
	/**
	 * 政策状态 已失效
	 */
	public static final String POLICY_STATUS_DISABLE = "03";
	/**
	 * 代表政策没有挂起
	 */
	public static final int POLICY_SUSPEND_NO = 0;
	/**
	 * 代表政策已经挂起
	 */
	public static final int POLICY_SUSPEND_YES = 1;
	/**
	 * 调接口返回VO中的 状态 代表 已出票
	 */
	public static final String ORDER_STATUS_OUT_TICKET = "05";
	/**
	 * 调接口返回VO中的 状态 代表 接口出票
	 */
	public static final String ORDER_STATUS_INTERFACE_TICKET = "04";
	/**
	 * 调接口返回VO中的 状态
	 */
	public static final String ORDER_STATUS_TICKET = "21";
	/**
	 * 调接口返回VO中的 状态
	 */
	public static final String ORDER_STATUS_NOT_PAY = "99";
	/**
	 * 远程接口订单状态 等待支付
	 */
	public static final String OUT_ORDER_STATUS_WAIT_PAY = "0";
	/**
	 * 远程接口订单状态 已支付
	 */
	public static final String OUT_ORDER_STATUS_PAY_OK = "1";
	/**
	 * 远程接口订单状态 已出票
	 */
	public static final String OUT_ORDER_STATUS_OUT_TICKET = "2";
	/**
	 * 渠道代码与中文名称的对应
	 */
	public static final Map<String, String> sourceMap = new HashMap<String, String>();
	/**
	 * 政策来源,中文
	 */
	public static final Map<String, String> policySourceMap = new HashMap<String, String>();
	/**
	 * 执行接口方法的情况使用，FULL 全量
	 */
	public static final String EXEC_TYPE_FULL = "FULL";
	/**
	 * 执行接口方法的情况使用,ADD 增量
	 */
	public static final String EXEC_TYPE_ADD = "ADD";
	/**
	 * 淘宝城市信息配置MAP KEY
	 */
	public static final String ALL_CITY_CONFIG = "ALL_CITY_CONFIG";
	/**
	 * 淘宝航空公司出发地、到达地配置MAP KEY
	 */
	public static final String AIRLINE_DEPARTURE_CONFIG = "AIRLINE_DEPARTURE_CONFIG";
	/**
	 * 去哪儿出发地、到达地最大手续费配置KEY
	 */
	public static final String MAX_COMMISION_CONFIG = "MAX_COMMISION_CONFIG";
	/**
	 * 去哪儿出发地、到达地最小手续费配置KEY
	 */
	public static final String MIN_COMMISION_CONFIG = "MIN_COMMISION_CONFIG";
	/**
	 * 酷讯出发地、到达地_航空公司 手续费阀值
	 */
	public static final String POLICY_SCHEDULE_CONFIG = "POLICY_SCHEDULE_CONFIG";
	/**
	 * 去哪儿、酷迅出发地、到达地_航空公司 手续费配置KEY
	 */
	public static final String COMMISION_CONFIG = "COMMISION_CONFIG";
	/**
	 * 酷迅退票价格
	 */
	public static final String RETURN_PRICE_CONFIG = "RETURN_PRICE_CONFIG";
	/**
	 * 价格配置KEY
	 */
	public static final String PRICE_CONFIG = "PRICE_CONFIG";
	/**
	 * 酷迅最低手续费
	 */
	public static final String MIN_COMM_CONFIG = "MIN_COMM_CONFIG";
	/**
	 * 政策代理人ID配置KEY
	 */
	public static final String INTERFACE_POLICY_AGENT_ID = "POLICY_AGENT_ID";
	/**
	 * 同步使用的线程个数
	 */
	public static final String THREAD_NUMBER_CONFIG = "THREAD_NUMBER_CONFIG";
	/**
	 * 淘宝官网session值
	 */
	public static final String SESSION_KEY = "SESSION_KEY";
	/**
	 * 淘宝航空公司CODE 和名称
	 */
	public static final String AIRLINE_CONFIG = "AIRLINE_CONFIG";
	/**
	 * 出发地
	 */
	public static final String DEPARTURE_CONFIG = "DEPARTURE_CONFIG";
	/**
	 * 出票部门
	 */
	public static final String OFFICE_CODE = "OFFICE_CODE";

	static {
		// Filled once when the class is first loaded and keyed by the code constants above, so a
		// lookup by SOURCE_* or POLICY_SOURCE_* code returns its display name.
		sourceMap.put(SOURCE_TAOBAO, "淘宝");
		sourceMap.put(SOURCE_QUNAR, "去哪儿");
		sourceMap.put(SOURCE_KUXUN, "酷讯");

		policySourceMap.put(POLICY_SOURCE_JIN_RI, "今日");
		policySourceMap.put(POLICY_SOURCE_51_BOOK, "51Book");
		policySourceMap.put(POLICY_SOURCE_517_NA, "517商旅");
	}

	private static final Logger log = LoggerFactory.getLogger(InterfaceUtil.class);

	/**
	 * getResource("") gives the URL of the classpath root, which in a deployed web app ends in
	 * WEB-INF/classes/; removing that part leaves the web root, e.g.
	 * file:/srv/app/WEB-INF/classes/ becomes file:/srv/app/. The value stays a URL string, which
	 * is why every method below wraps its concatenated path in new URI.
	 */
	public static final String WEB_FILE_PATH = InterfaceUtil.class.getClassLoader().getResource("").toString()
			.replaceAll("WEB-INF/classes/", "");

	public static final String FILE_LOG_PATH = "/file_log/";

	/**
	 * 进行文件操作相关的日志写入
	 * 
	 * @param msg
	 *            日志内容
	 * @param serverName
	 *            接口
	 * @param num
	 *            日志文件名中的编号，可为空
	 */
	public static void writeFileOperLog(String msg, String serverName, String num) {
		// Log files go in the file_log folder under the web root.
		String path = WEB_FILE_PATH + FILE_LOG_PATH;
		File filePath = null;
		File logFile = null;
		StringBuilder name;
		try {
			filePath = new File(new URI(path));
			name = new StringBuilder();
			// The name is serverName, then num when given, then the day, e.g. ORDER and 3 give
			// ORDER_3_yyyyMMdd.txt, or ORDER_yyyyMMdd.txt with no num, so each server and number
			// gets one file per day.
			name.append(path).append(serverName).append('_');
			if (!StringUtil.isNull(num)) {
				name.append(num).append('_');
			}
			name.append(StringUtil.getDisplayDate(new Date(), "yyyyMMdd")).append(".txt");
			logFile = new File(new URI(name.toString()));
			// The folder must exist before FileWriter opens the file, since FileWriter does not
			// create missing parent directories.
			if (!filePath.exists()) { // 判断文件路径是否存在，如果不存在则创建
				filePath.mkdirs();
			}
		} catch (URISyntaxException e) {
			// A name that is not valid URI text, such as one containing a space, ends the call
			// here with only a warning; nothing is written.
			log.warn(e.getMessage(), e);
			return;
		}

		FileWriter fileWriter = null;
		try {
			// Append mode lets repeated calls on the same day add timestamped lines to one file
			// instead of replacing it.
			fileWriter = new FileWriter(logFile, true);
			fileWriter.write(StringUtil.getDateAndTime() + " - " + msg);
			fileWriter.write(System.getProperty("line.separator"));
			fileWriter.flush();
		} catch (IOException e) {
			log.warn(e.getMessage(), e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * xml文件内容转换成xml文件，同时将xml文件压缩成zip文件
	 * 
	 * @param content
	 *            xml文件内容
	 * @param fileName
	 *            xml文件路径名
	 * @param zipName
	 *            zip文件路径名
	 * @return 是否生成成功
	 */
	public static boolean buildPolicyFile(String content, String fileName, String zipName) {
		FileOutputStream xmlOutStream = null;
		OutputStreamWriter xmlOutStreamWriter = null;
		BufferedWriter xmlWriter = null;
		FileOutputStream zipFileOut = null;
		BufferedOutputStream zipBuffOut = null;
		ZipOutputStream zipOut = null;
		FileInputStream zipRead = null;
		try {
			log.info("policy to " + fileName + " file build...");
			File xmlFile = new File(new URI(WEB_FILE_PATH + fileName));
			if (!xmlFile.exists()) {
				// createNewFile throws IOException when the parent folder is missing, which makes
				// the method return false.
				xmlFile.createNewFile();
			}
			// Append is false, so each run replaces the previous XML content completely.
			xmlOutStream = new FileOutputStream(xmlFile, false);
			xmlOutStreamWriter = new OutputStreamWriter(xmlOutStream, "UTF-8");
			xmlWriter = new BufferedWriter(xmlOutStreamWriter);
			xmlWriter.write(content);
			xmlWriter.flush();

			log.info(fileName + " file to zip build...");
			File zipFile = new File(new URI(WEB_FILE_PATH + zipName));
			if (!zipFile.exists()) {
				zipFile.createNewFile();
			}
			zipFileOut = new FileOutputStream(zipFile, false);
			zipOut = new ZipOutputStream(zipFileOut);
			// The entry is named with fileName exactly as given, so any folder parts of that
			// relative path appear as folders inside the archive.
			ZipEntry zipEntry = new ZipEntry(fileName);
			zipBuffOut = new BufferedOutputStream(zipOut);
			zipRead = new FileInputStream(xmlFile);
			// The XML is read back from disk, so the zip holds exactly the UTF-8 bytes just
			// written.
			byte[] xmlBytes = new byte[zipRead.available()];
			zipRead.read(xmlBytes);
			// The entry must be opened before any bytes are written through zipBuffOut, or they
			// would belong to no entry.
			zipOut.putNextEntry(zipEntry);
			zipBuffOut.write(xmlBytes);
			zipBuffOut.flush();
			// closeEntry ends the entry, but the archive's closing directory is written only when
			// zipOut is closed in the finally block, so the zip is complete only after that block
			// runs.
			zipOut.closeEntry();
			zipFileOut.flush();

		} catch (URISyntaxException e) {
			log.warn(e.getMessage(), e);
			return false;
		} catch (IOException e) {
			log.warn(e.getMessage(), e);
			return false;
		} finally {
			// Each stream is closed in its own try so one failing close does not skip the rest;
			// close errors are ignored and do not change the returned value.
			if (xmlOutStream != null) {
				try {
					xmlOutStream.close();
				} catch (IOException e) {
				}
			}
			if (xmlOutStreamWriter != null) {
				try {
					xmlOutStreamWriter.close();
				} catch (IOException e) {
				}
			}
			if (xmlWriter != null) {
				try {
					xmlWriter.close();
				} catch (IOException e) {
				}
			}
			if (zipBuffOut != null) {
				try {
					zipBuffOut.close();
				} catch (IOException e) {
				}
			}
			if (zipOut != null) {
				try {
					zipOut.close();
				} catch (IOException e) {
				}
			}
			if (zipFileOut != null) {
				try {
					zipFileOut.close();
				} catch (IOException e) {
				}
			}
			if (zipRead != null) {
				try {
					zipRead.close();
				} catch (IOException e) {
				}
			}
		}

		// Reached only when no URISyntaxException or IOException was thrown above.
		return true;
	}

	/**
	 * 上传zip文件到去哪儿接口
	 * 
	 * @param zipfile
	 *            文件名
	 * @param storeConfigVO
	 *            接口配置参数
	 * @return 处理结果
	 */
	public static String processQunarUploadFile(String zipfile, InterfaceStoreConfig storeConfigVO) {
		String result = "";
		FileInputStream zipInFile = null;
		BufferedInputStream zipBuffIn = null;
		ByteArrayOutputStream byteOut = null;
		// A new client is made for each call and its connection manager is shut down in finally,
		// so no connections are kept between uploads.
		HttpClient client = new DefaultHttpClient();
		try {
			log.info("=======begin to upload zip file [" + zipfile + "], requestUrl [ "
					+ storeConfigVO.getUrl() + " ]");
			File zipFile = new File(new URI(WEB_FILE_PATH + zipfile));
			zipInFile = new FileInputStream(zipFile);
			zipBuffIn = new BufferedInputStream(zipInFile);
			byteOut = new ByteArrayOutputStream();
			// The whole zip is loaded into memory in 1024-byte chunks before the request is built.
			final byte buf[] = new byte[1024];
			int len;
			while ((len = zipBuffIn.read(buf)) != -1) {
				byteOut.write(buf, 0, len);
			}

			HttpPost httpPost = new HttpPost(storeConfigVO.getUrl());
			// The raw zip bytes form the request body; the content type and encoding are only
			// header values on that entity.
			ByteArrayEntity entity = new ByteArrayEntity(byteOut.toByteArray());
			entity.setContentType("multipart/form-data");
			entity.setContentEncoding("UTF-8");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = client.execute(httpPost);
			// The result is the response's string form, which in this HttpClient holds the status
			// line and headers, not the body; abort then releases the connection without reading
			// the body.
			result = httpResponse.toString();
			httpPost.abort();

			log.info("=======upload zip file [" + zipfile + "] result [ " + result + " ]");
		} catch (URISyntaxException e) {
			log.warn(e.getMessage(), e);
			result = e.getMessage();
		} catch (FileNotFoundException e) {
			log.warn(e.getMessage(), e);
			result = e.getMessage();
		} catch (Exception e) {
			log.warn(e.getMessage(), e);
			result = e.getMessage();
		} finally {
			client.getConnectionManager().shutdown();
			if (byteOut != null) {
				try {
					byteOut.close();
				} catch (IOException e) {
				}
			}
			if (zipBuffIn != null) {
				try {
					zipBuffIn.close();
				} catch (IOException e) {
				}
			}
			if (zipInFile != null) {
				try {
					zipInFile.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	/**
	 * 发送政策到酷讯接口 http
	 * 
	 * @param filename
	 *            文件名称
	 * @param storeConfigVO
	 *            政策的参数
	 * @return 结果
	 */
	public static String processKuxunUploadFile(String filename, InterfaceStoreConfig storeConfigVO) {
		String result = "";
		FileInputStream zipInFile = null;
		BufferedInputStream zipBuffIn = null;
		ByteArrayOutputStream byteOut = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.sss");// 设置时间格式
			Calendar calendar = Calendar.getInstance();
			// The same timestamp goes into the signature and the send_time field, so the receiver
			// can rebuild the signature from the request.
			String tm = dateFormat.format(calendar.getTime());
			// The signed text joins user name, remote file name, password and time, e.g. user u
			// and filename p1 give u + p1.txt + password + time, and the output of
			// MD5Util.MD5Encode is lowercased.
			String sign = MD5Util
					.MD5Encode(storeConfigVO.getUserName() + filename + ".txt" + storeConfigVO.getPassword() + tm, "UTF-8").toLowerCase();
			try {
				// The local file read is filename + .zip, while the name sent and signed is
				// filename + .txt.
				zipInFile = new FileInputStream(new File(
						new URI(WEB_FILE_PATH + filename + ".zip")));
			} catch (URISyntaxException e) {
				log.error(e.getMessage(), e);
				return e.getMessage();
			} // 要上传的文件
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The zip bytes pass through Base64.encode into out, and that text is URL-encoded
			// before it becomes the body field.
			Base64.encode(zipInFile, out);
			// Only body and send_time go through URLEncoder; user_name, file_name and sign are
			// placed in the form text as they are.
			String params = "user_name=" + storeConfigVO.getUserName()
					+ "&file_name=" + filename + ".txt&body="
					+ URLEncoder.encode(out.toString(), "UTF-8") + "&send_time="
					+ URLEncoder.encode(tm, "UTF-8") + "&sign=" + sign;
			// sendHttpRequest returns error descriptions as text instead of throwing, so result
			// may be a response body or an error line.
			result = InterfaceUtil.sendHttpRequest(storeConfigVO.getUrl(), params, "UTF-8");
			zipInFile.close();
			out.close();
		} catch (FileNotFoundException e) {
			log.warn(e.getMessage(), e);
			result = e.getMessage();
		} catch (Exception e) {
			log.warn(e.getMessage(), e);
			result = e.getMessage();
		} finally {
			if (byteOut != null) {
				try {
					byteOut.close();
				} catch (IOException e) {
				}
			}
			if (zipBuffIn != null) {
				try {
					zipBuffIn.close();
				} catch (IOException e) {
				}
			}
			if (zipInFile != null) {
				try {
					zipInFile.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	/**
	 * 发送http请求的方法，返回请求的结果
	 * 
	 * @param urlValue
	 *            请求的地址
	 * @param requestParams
	 *            请求参数
	 * @param env
	 *            字符编码
	 * 
	 * @return 请求的结果
	 */
	public static String sendHttpRequest(String urlValue, String requestParams, String env) {
		StringBuilder inputLine = new StringBuilder();
		InputStream inputStream = null;
		InputStreamReader isr = null;
		BufferedReader buffRead = null;
		try {
			// openConnection does not connect yet; doPost sets method and headers first, then
			// writing the body opens the connection.
			URL url = new URL(urlValue);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			// The body is encoded in env, the charset that the Content-Type header names.
			byte[] postData = requestParams.getBytes(env);
			try {
				InterfaceUtil.doPost(urlConnection, postData, env);
			} catch (UnknownHostException eh) {
				return eh.toString();
			}
			int responseCode = urlConnection.getResponseCode();
			// Any code other than 200, including other 2xx codes, returns code and message, e.g.
			// "404 , Not Found".
			if (HttpURLConnection.HTTP_OK != responseCode) {
				return responseCode + " , " + urlConnection.getResponseMessage();
			}
			inputStream = urlConnection.getInputStream();
			isr = new InputStreamReader(inputStream, env);
			buffRead = new BufferedReader(isr);
			String temp = null;
			// readLine drops line terminators and the lines are joined with nothing between them,
			// so a body a\nb returns "ab".
			while ((temp = buffRead.readLine()) != null) {
				inputLine.append(temp);
			}
			// The connection is disconnected only when the body was read successfully.
			urlConnection.disconnect();
		} catch (Exception e) {
			return e.toString();
		} finally {
			if (buffRead != null) {
				try {
					buffRead.close();
				} catch (IOException e) {
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return inputLine.toString();
	}

	/**
	 * 提交http请求到接口的方法
	 * 
	 * @param conn
	 *            连接实例
	 * @param postData
	 *            发送数据
	 * @param env
	 *            字符编码
	 * @throws IOException
	 *             相关异常
	 */
	private static void doPost(HttpURLConnection conn, byte[] postData, String env) throws IOException {
		conn.setRequestMethod("POST");
		// Timeouts are in milliseconds: 15 seconds to connect and 180 seconds to wait for data.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(180000);
		conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows XP)");
		conn.setUseCaches(false);
		conn.setDoInput(true);
		// DoOutput must be true before getOutputStream, and all request properties must be set
		// before that call, because it opens the connection and later header changes throw
		// IllegalStateException.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + env);
		OutputStream os = null;
		BufferedOutputStream out = null;
		try {
			os = conn.getOutputStream();
			out = new BufferedOutputStream(os);
			out.write(postData);
			out.flush();
		} catch (UnknownHostException e) {
			// Both handlers rethrow unchanged, so the caller sees the original exception after the
			// finally block closes the streams.
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 处理酷讯的航班信息
	 * 
	 * @param flightNos
	 *            航班信息
	 * @return 处理后的航班信息
	 */
	public static String processKuxunFlight(String flightNos) {
		StringBuffer flight = new StringBuffer("");
		if (!StringUtil.isNull(flightNos)) {
			// Commas become semicolons with one after every item, e.g. CA123,MU456 gives
			// CA123;MU456; and null or empty input gives an empty string; split drops trailing
			// empty items, so A, gives A;.
			String[] items = flightNos.split(",");
			for (int i = 0; i < items.length; i++) {
				flight.append(items[i]).append(";");
			}
		} 

		return flight.toString();
	}

	/**
	 * 去掉字符串末尾的指定字符
	 * 
	 * @return 处理后的字符串
	 */
	public static String processLastChar(String text, String suffix) {
		String result = text;
		if (StringUtil.isNull(text)) {
			return "";
		}
		if (text.length() == 1) {
			if (text.equals(suffix)) {
				return "";
			}
		}
		// Only one character is removed, and only when suffix starts at the last index, so in
		// practice only a one-character suffix is stripped, e.g. ("a,b,", ",") gives "a,b".
		if (text.lastIndexOf(suffix) == text.length() - 1) {
			result = text.substring(0, text.length() - 1);
		}
		return result;
	}

	/**
	 * 特别字符转正则的字符
	 * 
	 * @param str
	 *            特殊字符
	 */
	public static String convertRegexChar(String str) {
		// Regex metacharacters; each one found gets a backslash before it so the result matches
		// literally in split or replaceAll, e.g. a.b|c becomes a\.b\|c.
		char[] ch = { '[', ']', '^', '$', '.', '|', '?', '*', '+', '(', ')', '\\', '{', '}' };
		StringBuffer sb = new StringBuffer();
		boolean status = false;
		if (StringUtil.isNull(str)) {
			return sb.toString();
		}
		int len = str.length();
		int chlen = ch.length;
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < chlen; j++) {
				if (str.charAt(i) == ch[j]) {
					status = true;
					break;
				}
			}
			if (status) {
				sb.append('\\').append(str.charAt(i));
				// The flag is reset for each character so only the matched character is escaped.
				status = false;
			} else {
				sb.append(str.charAt(i));
			}
		}
		return sb.toString();
	}

	/**
	 * 生成文本文件到日志文件中
	 * 
	 * @param content
	 *            操作说明和内容
	 * @param fileName
	 *            文件名称
	 * @param pathName
	 *            存放的路径
	 */
	public static void writeTxtFile(String content, String fileName, String pathName) {
		// Empty or null content writes nothing and creates no file.
		if (StringUtil.isNull(content)) {
			return;
		}
		List<String> contents = new ArrayList<String>();
		contents.add(content);
		writeTxtFile(contents, fileName, pathName);
	}

	/**
	 * 生成文本文件到日志文件中
	 * 
	 * @param contents
	 *            操作说明和内容
	 * @param fileName
	 *            文件名称
	 * @param pathName
	 *            存放的路径
	 */
	public static void writeTxtFile(List<String> contents, String fileName, String pathName) {
		if (contents == null) {
			return;
		}
		if (contents.size() == 0) {
			return;
		}
		// pathName and fileName are joined directly, so pathName needs a trailing slash: logs/ and
		// a.txt give logs/a.txt, while logs without the slash creates folder logs but writes file
		// logsa.txt beside it.
		String path = WEB_FILE_PATH + pathName;
		File filePath = null;
		File logFile = null;
		StringBuilder name;
		try {
			filePath = new File(new URI(path));
			name = new StringBuilder();
			name.append(path).append(fileName);
			logFile = new File(new URI(name.toString()));
			log.info("write txt path : " + name.toString());
			if (!filePath.exists()) { // 判断文件路径是否存在，如果不存在则创建
				filePath.mkdirs();
			}
		} catch (URISyntaxException e) {
			log.warn(e.getMessage(), e);
			return;
		}

		FileWriter fileWriter = null;
		try {
			// The file is opened for append and written with the platform default charset, each
			// item followed by the system line separator.
			fileWriter = new FileWriter(logFile, true);
			for (String content : contents) {
				fileWriter.write(content);
				fileWriter.write(System.getProperty("line.separator"));
			}
			fileWriter.flush();
		} catch (IOException e) {
			log.warn(e.getMessage(), e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 读取文本文件内容
	 * 
	 * @param fileName
	 *            文件名称
	 * @param pathName
	 *            存放的路径
	 */
	public static List<String> readTxtFile(String fileName, String pathName) {
		List<String> strList = new ArrayList<String>();
		String path = WEB_FILE_PATH + pathName;
		File file = null;
		StringBuilder name;
		name = new StringBuilder();

		// The path is built the same way as in writeTxtFile, so the same trailing-slash rule
		// applies to pathName.
		name.append(path).append(fileName);
		try {
			file = new File(new URI(name.toString()));
			strList = readTxtFile(file);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return strList;
	}

	/**
	 * 读取文本文件内容
	 * 
	 * @param file
	 *            文件
	 */
	public static List<String> readTxtFile(File file) {
		List<String> strList = new ArrayList<String>();
		FileInputStream fileRead = null;
		InputStreamReader buff = null;
		BufferedReader read = null;
		try {
			log.info("read txt path : " + file);
			fileRead = new FileInputStream(file);
			// No charset is given, so the platform default is used, the same one FileWriter uses
			// in writeTxtFile.
			buff = new InputStreamReader(fileRead);
			read = new BufferedReader(buff);
			String tmp = null;
			while ((tmp = read.readLine()) != null) {
				strList.add(tmp);
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			if (read != null) {
				try {
					read.close();
				} catch (IOException e) {
				}
			}
			if (buff != null) {
				try {
					buff.close();
				} catch (IOException e) {
				}
			}
			if (fileRead != null) {
				try {
					fileRead.close();
				} catch (IOException e) {
				}
			}
		}
		return strList;
	}

	/**
	 * 获取所有渠道下的所有需要处理的店铺信息
	 * 
	 * @param source
	 *            渠道名称
	 * @param releaseSource
	 *            渠道下发店铺的渠道名称
	 * @param shopNameConfig
	 *            需要处理的店铺
	 * @param service
	 *            渠道实体
	 * @return 店铺信息集合
	 */
	public static Map<String, Object> initInterfaceStoreConfig(String source, String releaseSource,
			String shopNameConfig, InterfaceStoreConfigService service) {
		Map<String, Object> map = new HashMap<String, Object>(2);
		// 传入的店铺配置被固定的店铺列表覆盖
		shopNameConfig = "淘宝_1,酷讯_1,去哪儿_1";
		if (StringUtil.isNull(shopNameConfig)) {
			return map;
		}
		String[] shops = shopNameConfig.split(",");
		List<InterfaceStoreConfig> list = new ArrayList<InterfaceStoreConfig>();
		InterfaceStoreConfig vo;
		List<InterfaceStoreConfig> tList;
		// Each configured shop name is queried separately for active configs only, and all hits
		// are gathered into one list in shop order.
		for (String shop : shops) {
			vo = new InterfaceStoreConfig();
			vo.setStoreName(shop);
			vo.setIsactive("Y");
			tList = service.select(vo);
			if (tList != null && tList.size() > 0) {
				list.addAll(tList);
			}
		}
		if (list.size() > 0) {
			map.put("storeList", list);
			vo = list.get(0);
			// With no source argument, the first config found decides the source used for the
			// lookup below.
			if (StringUtil.isNull(source)) { // 没有来源参数，则使用第一个店铺的来源
				map.put("source", vo.getSource());
				source = vo.getSource();
			} else { // 存在来源参数则使用
				map.put("source", source);
			}
			// The first config whose source matches supplies releaseSource, logInfoIP and
			// StoreConfigVO; if none matches, those keys are left out of the map.
			for (InterfaceStoreConfig c : list) {
				if (source.equals(c.getSource())) {
					map.put("releaseSource", c.getReleaseSource());
					map.put("logInfoIP", c.getIpAddress());
					map.put("StoreConfigVO", c);
					break;
				}
			}
		}
		// The map is empty when no active config was found for any shop.
		return map;
	}

	/**
	 * 获取政策手续费
	 * 
	 * @param policy
	 *            政策
	 * @return 手续费
	 */
	public static String getPolicyCommision(Policy policy) {
		// A null commission is reported as "0"; otherwise BigDecimal.toString is used, so a value
		// such as 1E+3 keeps exponent form.
		String commision = "0";
		if (policy.getCommision() != null) {
			commision = policy.getCommision().toString();
		}
		return commision;
	}

	/**
	 * 设置政策手续费
	 * 
	 * @param policy
	 *            政策
	 * @param commision
	 *            手续费
	 */
	public static void setPolicyCommision(Policy policy, String commision) {
		// The text must parse as a BigDecimal; a non-numeric string throws NumberFormatException
		// and null throws NullPointerException.
		policy.setCommision(new BigDecimal(commision));
	}
}
