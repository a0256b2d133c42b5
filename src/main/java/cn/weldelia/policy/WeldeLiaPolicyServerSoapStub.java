/*
 * Client stub for the policy calls. getPath sends its string as "data". The other two send a typed
 * parameter under its own name: a Calendar as xsd:dateTime "dt", and an int boxed as xsd:int
 * "rateType". All three return the server's string result.
 */
package cn.weldelia.policy;

public class WeldeLiaPolicyServerSoapStub extends WeldeLiaSoapStub implements cn.weldelia.policy.WeldeLiaPolicyServerSoap {

	public WeldeLiaPolicyServerSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	public String getPath(String data) throws java.rmi.RemoteException {
		return invoke("GetPath", data);
	}

	public String getRateIdByDel(java.util.Calendar dt) throws java.rmi.RemoteException {
		return invoke("GetRateIdByDel", "dt", org.apache.axis.Constants.XSD_DATETIME, java.util.Calendar.class, dt);
	}

	public String getOtherRateList(int rateType) throws java.rmi.RemoteException {
		return invoke("GetOtherRateList", "rateType", org.apache.axis.Constants.XSD_INT, int.class, Integer.valueOf(rateType));
	}
}
