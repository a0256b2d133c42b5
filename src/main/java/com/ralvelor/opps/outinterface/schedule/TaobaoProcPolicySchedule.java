/*
 * Runs one Taobao store source's scheduled pass, either publishing policies or deleting them, over
 * a fixed-size thread pool. scheduleTrans picks the pass from scheduleOpr. The add pass reads
 * policies per airline from PolicyDao, narrows them through source filtering and process, and
 * submits one TaobaoPolicyPublishThread per policy. The delete pass reads id files under the web
 * file path, splits the ids into batches of 100 and submits one TaobaoPolicyDelThread per batch.
 * Both passes need includeSource and a SESSION_KEY parameter for it, build a TaobaoClient from the
 * first store config row, and then poll the pool until the submitted tasks finish; close ends the
 * pool for good.
 */
package com.ralvelor.opps.outinterface.schedule;

import com.ralvelor.opps.aviation.airlineCompany.dao.AirlineCompanyMapper;
import com.ralvelor.opps.aviation.airlineCompany.domain.AirlineCompany;
import com.ralvelor.opps.outinterface.domain.InterfaceAirlineConfig;
import com.ralvelor.opps.outinterface.domain.InterfaceCommisionConfig;
import com.ralvelor.opps.outinterface.domain.InterfaceStoreConfig;
import com.ralvelor.opps.outinterface.service.InterfaceAirlineConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceAirlineRuleService;
import com.ralvelor.opps.outinterface.service.InterfaceCabinConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceCommisionConfigService;
import com.ralvelor.opps.outinterface.service.InterfaceParameterService;
import com.ralvelor.opps.outinterface.service.InterfaceStoreConfigService;
import com.ralvelor.opps.outinterface.util.InterfaceConfigUtil;
import com.ralvelor.opps.outinterface.util.InterfaceUtil;
import com.ralvelor.opps.outinterface.util.PolicySourceUtil;
import com.ralvelor.opps.outinterface.util.TaobaoInfaceUtil;
import com.ralvelor.opps.outinterface.util.TaobaoPolicyDelThread;
import com.ralvelor.opps.outinterface.util.TaobaoPolicyPublishThread;
import com.ralvelor.opps.policy.dao.PolicyDao;
import com.ralvelor.opps.policy.domain.Policy;
import com.ralvelor.opps.util.MathUtil;
import com.ralvelor.opps.util.StringUtil;
import com.taobao.api.TaobaoClient;

import java.io.File;
import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TaobaoProcPolicySchedule implements IScheduleService{
	protected static final Logger log = LoggerFactory.getLogger(TaobaoProcPolicySchedule.class);

	@Autowired
	protected InterfaceStoreConfigService interfaceStoreConfigService;
	@Autowired
	protected InterfaceAirlineConfigService interfaceAirlineConfigService;
	@Autowired
	protected InterfaceCommisionConfigService interfaceCommisionConfigService;
	@Autowired
	protected InterfaceAirlineRuleService interfaceAirlineRuleService;
	@Autowired
	protected InterfaceCabinConfigService interfaceCabinConfigService;

	@Autowired
	protected InterfaceParameterService interfaceParameterService;
	
	@Autowired
	protected PolicyDao policyDao;

	@Autowired
	private AirlineCompanyMapper airlineCompanyMapper;
	
	/**
	 * 采购渠道
	 */
	protected String releaseSource = "";
	/**
	 * 包含渠道
	 */
	protected String includeSource = "";
	/**
	 * 错误日志文件名称
	 */
	protected String errorLogName = "taobaoErrorLog";
	/**
	 * 政策查询sql代码
	 */
	protected String policyQuerySQL = "";
	/**
	 * 政策输出渠道
	 */
	protected String outputSource = "";
	/**
	 * 接口服务名称
	 */
	protected String interfaceServiceName = "";
	/**
	 * 发布、删除 时间策略 配置
	 */
	private String scheduleOpr = "add";

	/**
	 * Sets the pool size in the constructor and is also used for the label cycle and the log
	 * lines; the constructor argument replaces the default 4.
	 */
	private int threadNum = 4;

	/**
	 * Milliseconds slept after each task submission in both passes, so with the default 50 a run
	 * of 1000 policies spends at least 50 seconds just submitting.
	 */
	private long threadSleepTime = 50;
	
	private int delAgeMinutes = 30;
	
	
	private ThreadPoolExecutor threadPoolExecutor = null; 
	
	public TaobaoProcPolicySchedule(int threadNum){
		 this.threadNum = threadNum;
		 // Core and maximum size are both threadNum and the queue is unbounded, so submissions are
		 // never rejected while the pool is open and extra work waits in the queue; the 3-second
		 // keep-alive has no effect because no thread exceeds the core size.
		 this.threadPoolExecutor = new ThreadPoolExecutor(threadNum, threadNum, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		 // releaseSource selects the store config rows and the city and min/max commission
		 // parameters, while includeSource keys the rest.
		 this.releaseSource = "TAOBAO";
	}
	
	/**
	 * 强制关闭线程池
	 */
	public void close(){
		log.info("TaobaoProcPolicySchedule close....start - " + this.includeSource + this.scheduleOpr);
		if(this.threadPoolExecutor != null){
			try{
				// shutdownNow interrupts running tasks and drops queued ones; the executor can't
				// be restarted, so later submits are rejected with RejectedExecutionException.
				this.threadPoolExecutor.shutdownNow();
			}catch(Exception e){
				log.error(e.getMessage(), e);
			}
		}
		log.info("TaobaoProcPolicySchedule close....end - " + this.includeSource + this.scheduleOpr);
	}
	
	public void scheduleTrans(){
		// Any value other than "add", ignoring case, runs the delete pass, and so does null
		// because equalsIgnoreCase(null) returns false.
		if("add".equalsIgnoreCase(this.scheduleOpr)){
    		taobaoPolicyAdd();
    	}else{
    		taobaoPolicyDel();
    	}
	}
	
	private void taobaoPolicyDel() {
		log.info("TaobaoProcPolicySchedule start..... " + this.includeSource + this.scheduleOpr);
		// The same name is read through InterfaceUtil under /file_log/ at the start and rewritten
		// from delAllList at the end, so what delete tasks collect in one run is fed into the next
		// run.
		String delIdsFileName = this.includeSource +"_DEL_IDS.txt";
		File taobaoDelIdsFile = null;
		List<String> delIds = new ArrayList<String>();
		// Synchronized because every delete task receives this same list as DEL_ALL_LIST and the
		// tasks run on different pool threads.
		List<String> delAllList = Collections.synchronizedList(new ArrayList<String>());
		try{
			String sessionKey = this.interfaceParameterService.getInterfaceParameter("SESSION_KEY", this.includeSource);
			if(StringUtil.isNull(sessionKey)){
				log.info("session key is null. " + this.includeSource + this.scheduleOpr);
				log.info("TaobaoProcPolicySchedule end..... " + this.includeSource + this.scheduleOpr);
				return;
			}

			// new File(URI) needs an absolute file: URI, so a WEB_FILE_PATH that doesn't form one
			// throws here; the catch below then skips straight to waiting and writing.
			taobaoDelIdsFile = new File(
					new URI(InterfaceUtil.WEB_FILE_PATH + "/file_log/"
							+ delIdsFileName));

			if (taobaoDelIdsFile.exists()) {
				log.info("get taobao file : " + taobaoDelIdsFile.getName());
				List<String> ids = InterfaceUtil.readTxtFile(delIdsFileName,
						"/file_log/");
				delTaobaoPolicy(delIds, sessionKey, ids, taobaoDelIdsFile,
						delAllList);
				// Removed as soon as its batches are queued, not after they run; the tasks hold
				// the File object as DEL_FILE.
				boolean deleted = taobaoDelIdsFile.delete();
				log.info("delete taobao " + taobaoDelIdsFile.getName()
						+ " files is " + deleted);
			}

			// Per-source subdirectory, scanned after the carried-over id file.
			File taobaoLogPath = new File(new URI(InterfaceUtil.WEB_FILE_PATH+"/file_log/" + this.includeSource));

			log.info("delete taobao ids path : " + taobaoLogPath);

			// threadFlag true means a file is only processed once PolicySourceUtil.compareCurrTime
			// accepts its lastModified against delAgeMinutes, which defaults to 30.
			deleteTaobaoPath(taobaoLogPath, sessionKey, true, delIds, delAllList);
			//交给线程处理
		}catch(Exception e){
			log.error(e.getMessage(), e);
		}
		
		//等待所有删除线程执行完，再写入删除记录
		while(this.threadPoolExecutor.getCompletedTaskCount() < this.threadPoolExecutor.getTaskCount()){
			log.info("任务总数:"+this.threadPoolExecutor.getTaskCount()+" , 当前删除线程数:"+this.threadPoolExecutor.getActiveCount()+" , 当前线程完成数:"+this.threadPoolExecutor.getCompletedTaskCount());
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		// Also runs after an exception in the try block, writing whatever the tasks have added so
		// far.
		InterfaceUtil.writeTxtFile(delAllList, delIdsFileName, "/file_log/");
		
		log.info("TaobaoProcPolicySchedule end..... " + this.includeSource + this.scheduleOpr);
	}

	/**
	 * Looks only at the direct entries of the directory; listFiles returns null when the path
	 * isn't a readable directory, and then nothing happens. With threadFlag false every entry is
	 * read, sent to delTaobaoPolicy and deleted. With true, only entries that compareCurrTime
	 * accepts by age are handled.
	 */
	private void deleteTaobaoPath(File taobaoDel, String sessionKey,
			boolean threadFlag, List<String> delIds, List<String> delAllList) {
		if (taobaoDel.exists()) {
			File[] files = taobaoDel.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.exists()) {
						if (!threadFlag) {
							log.info("get taobao file : " + file.getName());
							List<String> ids = InterfaceUtil.readTxtFile(file);
							delTaobaoPolicy(delIds, sessionKey, ids, file,
									delAllList);
							boolean deleted = file.delete();
							log.info("delete taobao " + file.getName()
									+ " files is " + deleted);
						} else {
							if (PolicySourceUtil.compareCurrTime(
									file.lastModified(), this.delAgeMinutes)) {
								log.info("get taobao file : " + file.getName());
								List<String> ids = InterfaceUtil
										.readTxtFile(file);
								delTaobaoPolicy(delIds, sessionKey, ids, file,
										delAllList);
								boolean deleted = file.delete();
								log.info("delete taobao " + file.getName()
										+ " files is " + deleted);
							}
						}

					}

				}
			}
		}
	}

	private void delTaobaoPolicy(final List<String> delIds, final String sessionKey,
			List<String> ids, final File file, List<String> delAllList) {
		// Ids go to Taobao in groups of at most this many.
		int count = 100;
		// Index of the last id, used to flush the final partial batch. For 250 ids, size is 249:
		// batches close at i = 100 and i = 200 and the last at i = 249, giving 100, 100 and 50
		// ids. An empty list gives -1, no batches and no tasks.
		int size = ids.size() - 1;
		List<List<String>> list = new ArrayList<List<String>>();
		List<String> idList = new ArrayList<String>(count);
		int i = 0;
		//按每批100个id分组
		for (String id : ids) {
			if (i % count == 0) {
				// The isEmpty check skips the initial empty list at i = 0.
				if (!idList.isEmpty()) {
					list.add(idList);
				}
				idList = new ArrayList<String>(count);
				idList.add(id);
			} else {
				idList.add(id);
			}
			if(size == i){
				list.add(idList);
			}
			i++;
		}
		// Reused below as the submission counter for the thread label.
		i = 0;
		
		InterfaceStoreConfig storeConfigVO = new InterfaceStoreConfig();
		storeConfigVO.setReleaseSource(this.releaseSource);
		storeConfigVO.setSource(this.includeSource);
		List<InterfaceStoreConfig> storeConfigList = this.interfaceStoreConfigService.select(storeConfigVO);
		// Looked up once per file after batching; with no rows, none of this file's batches are
		// submitted.
		if (storeConfigList == null || storeConfigList.size() == 0) {
			log.info("TaobaoProcPolicySchedule storeConfig is not 'Y'.");
			log.info("TaobaoProcPolicySchedule end.");
			return;
		}
		// A new client is built for each file from the first returned row.
		final TaobaoClient taobaoClient = TaobaoInfaceUtil.getTaobaoClient(storeConfigList.get(0));
		for (List<String> id : list) {
			try {
				// Label cycling 0..threadNum-1 over the batches; it is only passed to the task
				// constructor, since the executor gives each task to whichever worker is free.
				int index = i % this.threadNum;
				
				// Each batch gets its own map, but the file, shared list, session key and client
				// are the same objects for every batch of the file.
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("DEL_FILE", file);
				paramMap.put("sleepTime", this.threadSleepTime);
				paramMap.put("del_id", id);
				paramMap.put("DEL_ALL_LIST", delAllList);
				paramMap.put("sessionKey", sessionKey);
				paramMap.put("taobaoClient", taobaoClient);

				this.threadPoolExecutor.submit(new TaobaoPolicyDelThread(paramMap, String.valueOf(index)));
				i++;
				Thread.sleep(this.threadSleepTime);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

	}

	private void taobaoPolicyAdd(){
		
		log.info("TaobaoProcPolicySchedule start..... " + this.includeSource + this.scheduleOpr);
		
		//获取店铺配置
		InterfaceStoreConfig storeConfigVO = new InterfaceStoreConfig();
		storeConfigVO.setReleaseSource(this.releaseSource);
		storeConfigVO.setSource(this.includeSource);
		// Only rows marked active are requested; the first one supplies the client's settings.
		storeConfigVO.setIsactive("Y");
		List<InterfaceStoreConfig> storeConfigList = this.interfaceStoreConfigService.select(storeConfigVO);
		if(storeConfigList == null || storeConfigList.size() == 0){	
			log.info("TaobaoProcPolicySchedule storeConfig is not 'Y'.");
			log.info("TaobaoProcPolicySchedule end.");
			return;
		}
		
		//判断是否进行政策发布
		String policyScheduleConfigStr = this.interfaceParameterService.getInterfaceParameter("POLICY_SCHEDULE_CONFIG", this.includeSource);
		// Any value other than exactly "Y", including null, stops the pass before any policy is
		// read.
		if(!"Y".equals(policyScheduleConfigStr)){
			log.info("TaobaoProcPolicySchedule POLICY_SCHEDULE_CONFIG is not 'Y'.");
			log.info("TaobaoProcPolicySchedule end.");
			return;
		}
		
		//政策源处理数据
		Map<String, Object> globalParamMap = new HashMap<String, Object>();
		globalParamMap.put("includeSource", this.includeSource);
		
		// These two are keyed by releaseSource, not includeSource, and go to getPolicySourceList
		// through globalParamMap.
		String departureConfig = this.interfaceParameterService.getInterfaceParameter("AIRLINE_DEPARTURE_CONFIG", this.releaseSource); //出发城市配置
		globalParamMap.put("departureConfig", departureConfig);
		String allConfigCity = this.interfaceParameterService.getInterfaceParameter("ALL_CITY_CONFIG", this.releaseSource); //all城市配置
		globalParamMap.put("allConfigCity", allConfigCity);
		
		String sessionKey = this.interfaceParameterService.getInterfaceParameter("SESSION_KEY", this.includeSource);
		if(StringUtil.isNull(sessionKey)){
			log.info("session key is null. " + this.includeSource + this.scheduleOpr);
			log.info("TaobaoProcPolicySchedule end..... " + this.includeSource + this.scheduleOpr);
			return;
		}

		
		//获取所有的航空公司
		AirlineCompany airlineVO = new AirlineCompany();
		// Each returned airline becomes its own query, count and log message below.
		List<AirlineCompany> airlineList = this.airlineCompanyMapper.selectByExample(airlineVO, null);
		
		/**
		 * 航空公司排除配置
		 */
		String airlineExclusion = this.interfaceParameterService.getInterfaceParameter("AIRLINE_EXCLUSION_CONFIG", this.includeSource);
		Map<String, String> airlineExclusionMap = new HashMap<String, String>();
		// Builds an uppercase key set from the comma list, e.g. "ca,mu" gives CA and MU, which are
		// matched against uppercased airline codes.
		if(!StringUtil.isNull(airlineExclusion)){
			String[] airs = airlineExclusion.split(",");
			for(String air : airs){
				air = air.toUpperCase();
				airlineExclusionMap.put(air, air);
			}
		}
		
		
		//---------------政策过滤条件，政策发布时进行过滤-----------------------------------
		String source = this.includeSource;
		InterfaceAirlineConfig airlineConfigVO = new InterfaceAirlineConfig();
		airlineConfigVO.setSource(source);
		airlineConfigVO.setIsactive("Y");
		List<InterfaceAirlineConfig> airlineFilterList = this.interfaceAirlineConfigService.select(airlineConfigVO);
		
		InterfaceCommisionConfig commisionConfigVO = new InterfaceCommisionConfig();
		commisionConfigVO.setSource(source);
		commisionConfigVO.setIsactive("Y");
		commisionConfigVO.setOrderBy("orderBy");
		List<InterfaceCommisionConfig> commisionFilterList = this.interfaceCommisionConfigService.select(commisionConfigVO);
		
		// Passed with the commission configs to filterPolicyForCommision for every policy.
		Map<String, String> gloParamMap = new HashMap<String, String>(2);
		String commision = this.interfaceParameterService.getInterfaceParameter("COMMISION_CONFIG", source); //佣金配置缓存key
		String returnPrice = this.interfaceParameterService.getInterfaceParameter("RETURN_PRICE_CONFIG", source); //保留两位小数配置缓存key
		gloParamMap.put("COMMISION_KEY", commision);
		gloParamMap.put("RETURN_PRICE_KEY", returnPrice);
		
		List<String> msgList = new ArrayList<String>(airlineList.size());
		Policy queryVo = null;
		List<Policy> policyList = null;
		// dbCount, filterCount and relCount are the per-airline sizes after query, source
		// filtering and process; count is the running total over all airlines.
		int dbCount = 0,filterCount = 0,relCount = 0,count = 0,index = 0;
		String relMsg = "",officeCode = "";
		officeCode = this.interfaceParameterService.getInterfaceParameter("OFFICE_CODE", source); //Office Code

		// One client for the whole add pass, shared by every publish task.
		final TaobaoClient taobaoClient = TaobaoInfaceUtil.getTaobaoClient(storeConfigList.get(0));
		for(AirlineCompany airVO : airlineList){
			if(airlineExclusionMap.containsKey(airVO.getAirlineCompanyCode().toUpperCase())){ //排除 航空公司
				log.warn("排除航空公司 " + airVO.getAirlineCompanyCode());
				continue;
			}
			
			queryVo  = new Policy();
			queryVo.setAirline(airVO.getAirlineCompanyCode());
			policyList = policyDao.selectPolicyOnInterface(queryVo); //查询政策list
			dbCount = policyList.size();
			policyList = PolicySourceUtil.getPolicySourceList(policyList, globalParamMap, this.includeSource, this.errorLogName);
			filterCount = policyList.size();
			//查询条件过滤
			policyList = process(policyList, airlineFilterList, commisionFilterList, gloParamMap, source);
			relCount = policyList.size();
			relMsg = "航空公司:" + airVO.getAirlineCompanyCode() + " , 查询数据数量:" + dbCount + " , 处理量 :" + filterCount + " , 发布量:" + relCount;
			// Airlines with nothing left are logged but stay out of msgList and the total.
			if(relCount == 0){
				log.warn("无发布航线配置，" + relMsg);
				continue;
			}
			// Adds every policy that process kept, including those the start-date rule below
			// skips, so the written total can exceed the number of tasks submitted.
			count += relCount; //计算发布的总量 
			msgList.add(relMsg); 
			
			log.info("threadPoolExecutor start..... threadNum : " + this.threadNum);
			
			for(int i = 0; i < policyList.size(); ++i){
				// Label cycling 0..threadNum-1, e.g. with 4 threads policies 0 to 5 get
				// 0,1,2,3,0,1; it doesn't choose the worker.
				index = i % this.threadNum;
				
				Policy vo = policyList.get(i);
				//淘宝配置，开始日期早于次日时，改为次日
				String startdate = vo.getStartDate();
				// storeConfigVO is the query object, so this tests includeSource: the date rule
				// applies only when includeSource is TAOBAO, in any case.
				if("TAOBAO".equalsIgnoreCase(storeConfigVO.getSource())){ //淘宝，开始日期，不能小于当前日期 
					String nextDay = StringUtil.getNextDay(StringUtil.getDate(), 1);
					if(!PolicySourceUtil.compareDate(startdate, nextDay)){
						startdate = nextDay;
						// The Policy object itself is changed, so its publish task sees the moved
						// start date.
						vo.setStartDate(startdate);
						
						//和结束日期进行判断，如果还小，则不发布
						if(!PolicySourceUtil.compareDate(vo.getEndDate(), startdate)){ //结束小于了 开始，不发布对应机票政策
							continue;
						}
					}
				}
				
				
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("policyVO", vo);
				paramMap.put("errorName", this.errorLogName);
				paramMap.put("sessionKey", sessionKey);
				paramMap.put("officeCode", officeCode);
				paramMap.put("taobaoClient", taobaoClient);
				paramMap.put("taobaoSource", this.includeSource);
				
				// The Future returned by submit is dropped, so an exception thrown inside a task
				// doesn't reach this loop or this log.
				this.threadPoolExecutor.submit(new TaobaoPolicyPublishThread(paramMap, String.valueOf(index)));
				try {
					Thread.sleep(this.threadSleepTime);
				} catch (InterruptedException e) {
					log.error(e.getMessage(), e);
				}
			}
			
			log.info("threadPoolExecutor end.....  threadNum : " + this.threadNum);
		}
		
		//写文件，记录每个航空公司总量
		for(String msg : msgList){
			// Written before the tasks finish, so these lines count what was queued, not what was
			// published.
			InterfaceUtil.writeFileOperLog(msg, this.includeSource, "info");
		}
		//写文件，记录总量
		InterfaceUtil.writeFileOperLog("总发布量: " + count, this.includeSource, "info");
		InterfaceUtil.writeFileOperLog("", this.includeSource, "info");
		
		//等待所有发布线程执行完
		while(this.threadPoolExecutor.getCompletedTaskCount() < this.threadPoolExecutor.getTaskCount()){
			log.info("任务总数:"+this.threadPoolExecutor.getTaskCount()+" , 当前发布线程数:"+this.threadPoolExecutor.getActiveCount()+" , 当前线程完成数:"+this.threadPoolExecutor.getCompletedTaskCount());
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		
		log.info("TaobaoProcPolicySchedule end.. " + this.includeSource + this.scheduleOpr);
	}

	
	/**
	 * 进行过滤
	 * @param resultList 当前记录
	 * @param airlineFilterList 航空公司输出排除配置
	 * @param commisionFilterList 佣金过滤配置
	 * @param globalParamMap 全局参数
	 * @param source 供应商源
	 * @return 过滤后的政策列表
	 */
	private List<Policy> process(List<Policy> resultList, 
			List<InterfaceAirlineConfig> airlineFilterList, 
			List<InterfaceCommisionConfig> commisionFilterList, 
			Map<String, String> globalParamMap, String source){
		
		// Sized to the input, but commission filtering can return several policies for one input,
		// so the result may be longer.
		List<Policy> policyVOList = new ArrayList<Policy>(resultList.size()); 
		Policy copyVO = null;
		List<Policy> list = null;
		Map<String, String> cabinMap = PolicySourceUtil.getCabinConfigMap(source, this.interfaceCabinConfigService);
		
		//最大佣金配置
		String maxC = this.interfaceParameterService.getInterfaceParameter("MAX_COMMISION_CONFIG", this.releaseSource);
		//最小佣金配置
		String minC = this.interfaceParameterService.getInterfaceParameter("MIN_COMMISION_CONFIG", this.releaseSource);
		// When either parameter is empty, the range defaults to 2..20 percent; a non-numeric value
		// makes the BigDecimal constructor below throw NumberFormatException, which ends the add
		// pass.
		if(StringUtil.isNull(maxC)){
			maxC = "20";
		}
		if(StringUtil.isNull(minC)){
			minC = "2";
		}
		BigDecimal percent;
		BigDecimal maxComm = new BigDecimal(maxC);
		BigDecimal minComm = new BigDecimal(minC);
		for(Policy policyVO : resultList){
			// A commission of 0.035 times 100 gives 3.5 and is kept; 0.25 gives 25 and is dropped
			// as above 20; 0.015 gives 1.5 and is dropped as below 2. Both bounds are inclusive.
			percent = new BigDecimal(MathUtil.mul(InterfaceUtil.getPolicyCommision(policyVO), "100"));
			// Set on the input policy before the range test, so out-of-range policies carry it
			// too.
			policyVO.setOutPolicyComm(MathUtil.mul(InterfaceUtil.getPolicyCommision(policyVO), "100"));
			if(percent.compareTo(maxComm) > 0 || minComm.compareTo(percent) > 0){
				continue;
			}
			// The three filters below work on the object getCopyPolicy returns, not on policyVO.
			copyVO = PolicySourceUtil.getCopyPolicy(policyVO);
			
			//1 cabin 进行过滤
			if(!PolicySourceUtil.processPolicyCabin(copyVO, cabinMap)){
				log.info("cabin 过滤完！policyVO id: " + copyVO.getPolicyId());
				continue;
			}
			//2 航空公司输出排除
			copyVO = InterfaceConfigUtil.filterPolicyForAirlineExclude(copyVO, airlineFilterList);
			
			// filterPolicyForAirlineExclude returns null for a policy it excludes.
			if(copyVO == null){
				continue;
			}
			
			//3 佣金配置过滤
			list = InterfaceConfigUtil.filterPolicyForCommision(copyVO, commisionFilterList, globalParamMap);
			// A null or empty result drops the policy; otherwise every returned policy is kept.
			if(list != null && list.size() > 0){
				policyVOList.addAll(list);
			}
		}
		
		return policyVOList;
	}


	/**
	 * Set this before scheduleTrans; it keys the session key, schedule flag, exclusion list,
	 * filter configs, id file names and per-source directory.
	 */
	public void setIncludeSource(String includeSource) {
		this.includeSource = includeSource;
	}


	public void setOutputSource(String outputSource) {
		this.outputSource = outputSource;
	}
	public void setScheduleOpr(String scheduleOpr) {
		this.scheduleOpr = scheduleOpr;
	}


	/**
	 * @param threadNum the threadNum to set
	 */
	public void setThreadNum(int threadNum) {
		// Changes the label cycle and logged count but not the pool, which keeps the size given to
		// the constructor.
		this.threadNum = threadNum;
	}


	/**
	 * @param threadSleepTime the threadSleepTime to set
	 */
	public void setThreadSleepTime(long threadSleepTime) {
		this.threadSleepTime = threadSleepTime;
	}
	
	public void setReleaseSource(String releaseSource) {
		this.releaseSource = releaseSource;
	}


	/**
	 * Age in minutes that compareCurrTime checks for the per-source id files.
	 */
	public void setDelAgeMinutes(int delAgeMinutes) {
		this.delAgeMinutes = delAgeMinutes;
	} 
	
	
	
}
