/*
 * Calls six remote policy and order web services through generated HTTP binding stubs, one public
 * method per service, and prints fields of each reply to standard output. Every method follows the
 * same path: fill a request, build a SecurityCredential whose sign is EncryptUtil.MD5 of the
 * agency code, chosen request values and a security code joined in a fixed order, attach it, call
 * the stub and print the result. The methods share no state and need no call order, and main runs
 * only getpolicydata. payPolicyOrder, getpolicyorderbyorderno, createpolicyorderbypnr and
 * synchronizepolicydata use one host and agency pair, and getpolicydata and getFlightPolicydata
 * use another.
 */
package com.dormetia.webservice.version2_0;

import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRReply;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRRequest;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.CreatePolicyOrderByPNRService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.createpolicyorderbypnr.WSPolicyOrder;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataReply;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataRequest;
import com.dormetia.webservice.version2_0.getpolicydata.GetPolicyDataService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.getpolicydata.PolicyData;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.FlightNoInfo;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsReply;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsRequest;
import com.dormetia.webservice.version2_0.getpolicydatabyflights.GetPolicyDataByFlightsService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoReply;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoRequest;
import com.dormetia.webservice.version2_0.getpolicyorderbyorderno.GetPolicyOrderByOrderNoService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderReply;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderRequest;
import com.dormetia.webservice.version2_0.paypolicyorder.PayPolicyOrderService_2_0HttpBindingStub;
import com.dormetia.webservice.version2_0.synchronizepolicydata.ModifiedPolicyData;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataReply;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataRequest;
import com.dormetia.webservice.version2_0.synchronizepolicydata.SynchronizePolicyDataService_2_0HttpBindingStub;
import com.ralvelor.opps.util.EncryptUtil;

import java.net.URL;
import java.rmi.RemoteException;

/**
 * Holds no fields; each method creates its own stub, request and credential, so any one of them
 * can run alone.
 */
public class TestSendData {
  
  /**
   * Only the policy data query runs; to exercise another service, call its method here instead.
   * Exceptions from building the URL or from the remote call propagate out of main and end the
   * run.
   */
  public static void main(String[] args) throws RemoteException, Exception {
    TestSendData sd = new TestSendData();
    sd.getpolicydata();
  }

  /**
   * Pays the order with the given number using the agency's user name and password, then prints
   * the reply's message, code and order status.
   */
  public void payPolicyOrder() throws RemoteException, Exception {
    PayPolicyOrderService_2_0HttpBindingStub stub =
        new PayPolicyOrderService_2_0HttpBindingStub(new URL("http://api-one.example:8000/dormetia/service/payPolicyOrderService2.0"), null);
    PayPolicyOrderReply reply = new PayPolicyOrderReply();
    PayPolicyOrderRequest request = new PayPolicyOrderRequest();
    SecurityCredential security = new SecurityCredential();
    String orderNo= "102010122906920820";
    String userName = "AGENCY_A";
    String password = "PASSWORD";
    request.setOrderNo(orderNo);
    request.setUserName(userName);
    request.setUserPassword(password);
    request.setParam1("");
    request.setParam2("");
    security.setAgencyCode(userName);
    // The sign joins the user name, the order number, the user name again, the password and the
    // security code; the empty Param1 and Param2 are left out, so giving them values does not
    // change the sign. The order of the pieces is part of the hashed text, so reordering them
    // yields a different sign.
    String sign = userName + orderNo+ userName + password+"SECURITY_CODE_A";
    security.setSign(EncryptUtil.MD5(sign));
    request.setCredential(security);
    reply = stub.payPolicyOrder(request);
    System.out.println(reply.getReturnMessage());
    System.out.println(reply.getReturnCode());
    System.out.println(reply.getOrderStatus());
  }

  /**
   * Looks up an order by a sequence number of type "1" and prints the reply's message, code and
   * order status.
   */
  public void getpolicyorderbyorderno() throws RemoteException, Exception  {
    GetPolicyOrderByOrderNoService_2_0HttpBindingStub stub =
        new GetPolicyOrderByOrderNoService_2_0HttpBindingStub(new URL("http://api-one.example:8000/dormetia/service/getPolicyOrderByOrderNoService2.0"),
            null);
    GetPolicyOrderByOrderNoReply reply = new GetPolicyOrderByOrderNoReply();
    GetPolicyOrderByOrderNoRequest request = new GetPolicyOrderByOrderNoRequest();
    SecurityCredential security = new SecurityCredential();
    request.setSequenceNo("102011010506920922");
    request.setSequenceNoType("1");
    security.setAgencyCode("AGENCY_A");
    // This literal is the agency code, the sequence number, the type "1" and the security code
    // joined with nothing between them; it is not derived from the request, so changing either
    // value set above also means editing this string.
    String sign = "AGENCY_A1020110105069209221SECURITY_CODE_A";
    security.setSign(EncryptUtil.MD5(sign));
    request.setCredential(security);
    reply = stub.getPolicyOrderByOrderNo(request);
    System.out.println(reply.getReturnMessage());
    System.out.println(reply.getReturnCode());
    System.out.println(reply.getOrderStatus());
  }

  /**
   * Creates an order from a PNR and a policy id, passing the same value as both the payment return
   * URL and the notify URL, and prints the reply's message and code.
   */
  public void createpolicyorderbypnr() throws RemoteException, Exception {
    CreatePolicyOrderByPNRService_2_0HttpBindingStub stub =
        new CreatePolicyOrderByPNRService_2_0HttpBindingStub(new URL("http://api-one.example:8000/dormetia/service/createPolicyOrderByPNRService2.0"), null);
    CreatePolicyOrderByPNRRequest request = new CreatePolicyOrderByPNRRequest();
    CreatePolicyOrderByPNRReply reply = new CreatePolicyOrderByPNRReply();
    SecurityCredential security = new SecurityCredential();
    WSPolicyOrder order = new WSPolicyOrder();
    request.setPnrNo("HP0X3N");
    request.setPolicyId(9078027);
    request.setB2CCreatorCn("AGENCY_A");
    request.setPaymentReturnUrl("shop.example");
    request.setNotifiedUrl("shop.example");
    security.setAgencyCode("AGENCY_A");
    // Like the lookup sign, this is a hand-joined literal of the agency code, the PNR, the policy
    // id 9078027 as decimal text, both URLs and the security code, so it must be edited together
    // with the setters above.
    String sign = "AGENCY_AHP0X3N9078027shop.exampleshop.exampleSECURITY_CODE_A";
    security.setSign(EncryptUtil.MD5(sign));
    request.setCredential(security);
    reply = stub.createPolicyOrderByPNR(request);
    order = reply.getOrder();
    System.out.println(reply.getReturnMessage());
    System.out.println(reply.getReturnCode());
  }

  /**
   * Asks for policies changed since the last update time, with empty airline and airport filters,
   * and prints the page count and each returned record.
   */
  public void synchronizepolicydata() throws RemoteException, Exception {
    String site = "http://api-one.example:8000";
    String agencyCode = "AGENCY_A";
    String securityCode = "SECURITY_CODE_A";
    SynchronizePolicyDataService_2_0HttpBindingStub stub =
        new SynchronizePolicyDataService_2_0HttpBindingStub(new URL("http://api-one.example:8000/dormetia/service/synchronizePolicyDataService2.0"),
            null);
    SecurityCredential security = new SecurityCredential();
    SynchronizePolicyDataRequest request = new SynchronizePolicyDataRequest();
    security.setAgencyCode("AGENCY_A");
    request.setAirline("");
    request.setDeparture("");
    request.setArrival("");
    request.setLastUpdateTime("2013-10-08 00:00:00");
    request.setReturnRecordCount(Integer.valueOf("1000"));
    request.setOutOfTownCity(Integer.valueOf("0"));
    request.setPolicyId("1");
    request.setIsBusinessUnitPolicy("0");
    request.setParam1("0");
    // Built from the request's getters after every setter has run, so the sign matches what is
    // sent. The empty filters add nothing, so the agency code is followed directly by the update
    // time; then record count 1000, out-of-town flag 0, policy id "1", business unit "0" and
    // Param1 "0" add "10000100" before the security code.
    String sign =
        agencyCode + request.getAirline() + request.getDeparture() + request.getArrival() + request.getLastUpdateTime() + request
            .getReturnRecordCount() + request.getOutOfTownCity() + request.getPolicyId() + request.getIsBusinessUnitPolicy() + request
            .getParam1() + securityCode;
    security.setSign(EncryptUtil.MD5(sign));
    request.setCredential(security);
    SynchronizePolicyDataReply dataReply = stub.synchronizePolicyData(request);
    System.out.println(dataReply.getReturnMessage());
    System.out.println(dataReply.getReturnCode());
    System.out.println(dataReply.getPageCount());
    ModifiedPolicyData[] dataList = dataReply.getModifiedPolicyDataList();
    // An error reply has no list; its message and code are printed above.
    if (dataList == null)
      return;
    System.out.println(dataList.length);
    for (ModifiedPolicyData policyData : dataList)
      System.out.println(policyData);
  }

  /**
   * Queries one page of policies for a departure and arrival airport pair with no airline filter,
   * and prints the page count and each record on that page.
   */
  public void getpolicydata() throws RemoteException, Exception {
    String site = "http://api-two.example:8000";
    String agencyCode = "AGENCY_B";
    String securityCode = "SECURITY_CODE_B";
    GetPolicyDataService_2_0HttpBindingStub stub =
        new GetPolicyDataService_2_0HttpBindingStub(new URL("http://api-two.example:8000/dormetia/service/getPolicyDataService2.0"), null);
    SecurityCredential security =new SecurityCredential();
    GetPolicyDataRequest request = new GetPolicyDataRequest();
    security.setAgencyCode("AGENCY_B");
    // 是否使用航空公司过滤
    request.setAirline("");
    // 是否使用出发机场过滤
    request.setDeparture("SZX");
    // 是否使用到达机场过滤
    request.setArrival("PEK");
    // 分页对象,页码
    request.setPage(Integer.valueOf("1"));
    // 每页记录数
    request.setRowPerPage(Integer.valueOf("10"));
    // 是否包含特殊运价(0:不包括;1:包括)
    request.setIsIncludeSpecialPolicy("0");
    // 是否使用指定的客户事业部
    request.setIsBusinessUnitPolicy("0");
    // Page and row count are Integers turned to text, so page 1 and 10 rows add "110". Traced in
    // full: "AGENCY_B" + "" + "SZX" + "PEK" + "1" + "10" + "0" + "0" + "SECURITY_CODE_B" gives
    // "AGENCY_BSZXPEK11000SECURITY_CODE_B" before hashing.
    String sign =
        agencyCode + request.getAirline() + request.getDeparture() + request.getArrival() + request.getPage().toString() + request.getRowPerPage().toString() + request
            .getIsIncludeSpecialPolicy() + request.getIsBusinessUnitPolicy() + securityCode;
    security.setSign(EncryptUtil.MD5(sign));
    request.setCredential(security);
    GetPolicyDataReply dataReply = stub.getPolicyData(request);
    System.out.println(dataReply.getReturnMessage());
    System.out.println(dataReply.getReturnCode());
    System.out.println(dataReply.getPageCount());
    PolicyData[] dataList = dataReply.getPolicyDatasList();
    // As in the sync call, a reply without a list ends here.
    if (dataList == null)
      return;
    System.out.println(dataList.length);
    for (PolicyData policyData : dataList)
      System.out.println(policyData);
  }
  
  /**
   * Queries policies for one named flight on a departure date and prints the message, the code and
   * each returned record; unlike the other two queries, it prints no page count.
   */
  public void getFlightPolicydata() throws RemoteException, Exception {
    String site = "http://api-two.example:8000";
    String agencyCode = "AGENCY_B";
    String securityCode = "SECURITY_CODE_B";
    GetPolicyDataByFlightsService_2_0HttpBindingStub stub =
        new GetPolicyDataByFlightsService_2_0HttpBindingStub(new URL("http://api-two.example:8000/dormetia/service/getPolicyDataByFlightsService2.0"), null);
    SecurityCredential security = new SecurityCredential();
    GetPolicyDataByFlightsRequest request = new GetPolicyDataByFlightsRequest();
    // 是否使用出发机场过滤
    request.setDeparture("SZX");
    // 是否使用到达机场过滤
    request.setArrival("PEK");
    // 出发日期
    request.setDepartureDate("2014-01-21");
    // 是否包含本地化运价,0：不包括 1：包括
    request.setIncludeLocalPolicy("0");
    // 是否使用指定的客户事业部
    request.setBusinessUnit("0");
    // 航班号列表
    FlightNoInfo[] flights=new FlightNoInfo[1];
    flights[0]=new FlightNoInfo();
    flights[0].setFlightNo("ZH9582");
    flights[0].setSeatClass("");
    request.setFlightNoList(flights);
    //句柄参数1
    request.setParam1("");
    //句柄参数2
    request.setParam2("");
    //保留参数3
    request.setParam3("");
    // Unlike the other queries, this sign leaves out the flight list, the business unit flag and
    // Param3, while the empty Param1 and Param2 are still joined in. With the values above, the
    // joined text is "AGENCY_BSZXPEK" followed by the departure date, "0" and the security code.
    String sign =
        agencyCode + request.getDeparture() + request.getArrival() + request.getDepartureDate() + request.getIncludeLocalPolicy() + request
            .getParam1() + request.getParam2() + securityCode;
    // Setting the agency code after the sign is built is fine, because the sign uses the local
    // agencyCode and not the credential.
    security.setAgencyCode("AGENCY_B");
    security.setSign(EncryptUtil.MD5(sign));
    request.setCredential(security);
    GetPolicyDataByFlightsReply dataReply = stub.getPolicyDataByFlights(request);
    System.out.println(dataReply.getReturnMessage());
    System.out.println(dataReply.getReturnCode());
    // Named in full because the imported PolicyData belongs to the getpolicydata package, while
    // this reply returns the flights package's own type.
    com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData[] dataList = dataReply.getPolicyDatasList();
    // A reply with no list ends the method here, after its message and code have been printed.
    if (dataList == null)
      return;
    System.out.println(dataList.length);
    for (com.dormetia.webservice.version2_0.getpolicydatabyflights.PolicyData policyData : dataList)
      System.out.println(policyData);
  }
}
