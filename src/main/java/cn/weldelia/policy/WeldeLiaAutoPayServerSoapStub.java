/*
 * Client stub for one remote call: autoPayOrder sends its string as the "data" parameter of
 * AutoPayOrder and returns the server's string result.
 */
package cn.weldelia.policy;

public class WeldeLiaAutoPayServerSoapStub extends WeldeLiaSoapStub implements cn.weldelia.policy.WeldeLiaAutoPayServerSoap {

	public WeldeLiaAutoPayServerSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	public String autoPayOrder(String data) throws java.rmi.RemoteException {
		return invoke("AutoPayOrder", data);
	}
}
