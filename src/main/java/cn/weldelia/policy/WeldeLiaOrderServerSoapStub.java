/*
 * Client stub for the order calls of the WeldeLia service. Each method passes its string unchanged
 * as the "data" parameter of the call whose wire name is the method name with a capital first
 * letter (createOrder becomes CreateOrder). It returns the string the server puts in that call's
 * result element, for example CreateOrderResult. The stub keeps no state of its own: endpoint,
 * timeout and service live in the base class, so calls can be made in any order. A missing
 * endpoint raises NoEndPointException before anything is sent.
 */
package cn.weldelia.policy;

public class WeldeLiaOrderServerSoapStub extends WeldeLiaSoapStub implements cn.weldelia.policy.WeldeLiaOrderServerSoap {

	public WeldeLiaOrderServerSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	public String createOrder(String data) throws java.rmi.RemoteException {
		return invoke("CreateOrder", data);
	}

	public String createJourney(String data) throws java.rmi.RemoteException {
		return invoke("CreateJourney", data);
	}

	public String getJourneyTicket(String data) throws java.rmi.RemoteException {
		return invoke("GetJourneyTicket", data);
	}

	public String createOrderByPNR(String data) throws java.rmi.RemoteException {
		return invoke("CreateOrderByPNR", data);
	}

	public String reCreateOrderByPNR(String data) throws java.rmi.RemoteException {
		return invoke("ReCreateOrderByPNR", data);
	}

	public String getRateListByPNR(String data) throws java.rmi.RemoteException {
		return invoke("GetRateListByPNR", data);
	}

	public String getOrderInfo(String data) throws java.rmi.RemoteException {
		return invoke("GetOrderInfo", data);
	}

	public String getOrderInfoByTicketNo(String data) throws java.rmi.RemoteException {
		return invoke("GetOrderInfoByTicketNo", data);
	}

	public String getReturnOrderInfo(String data) throws java.rmi.RemoteException {
		return invoke("GetReturnOrderInfo", data);
	}

	public String cancelOrder(String data) throws java.rmi.RemoteException {
		return invoke("CancelOrder", data);
	}

	public String tuiFeiOrder(String data) throws java.rmi.RemoteException {
		return invoke("TuiFeiOrder", data);
	}

	/**
	 * The wire name keeps the lower-case q (GaiqianOrder). It is sent verbatim in both the
	 * SOAPAction and the operation element, so its case must match the service.
	 */
	public String gaiqianOrder(String data) throws java.rmi.RemoteException {
		return invoke("GaiqianOrder", data);
	}

	public String getGaiqianOrder(String data) throws java.rmi.RemoteException {
		return invoke("GetGaiqianOrder", data);
	}

	/**
	 * RiseCabin and GetRaiseOrder are spelled differently on the wire, and each string is sent
	 * exactly as written.
	 */
	public String riseCabin(String data) throws java.rmi.RemoteException {
		return invoke("RiseCabin", data);
	}

	public String getRaiseOrder(String data) throws java.rmi.RemoteException {
		return invoke("GetRaiseOrder", data);
	}

	public String createChdPNR(String data) throws java.rmi.RemoteException {
		return invoke("CreateChdPNR", data);
	}

	public String getOfficeId(String data) throws java.rmi.RemoteException {
		return invoke("GetOfficeId", data);
	}
}
