/*
 * Client stub whose getRateList sends its string as the "data" parameter of GetRateList and
 * returns the string result.
 */
package cn.weldelia.policy;

public class WeldeLiaRateServerSoapStub extends WeldeLiaSoapStub implements cn.weldelia.policy.WeldeLiaRateServerSoap {

	public WeldeLiaRateServerSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	public String getRateList(String data) throws java.rmi.RemoteException {
		return invoke("GetRateList", data);
	}
}
