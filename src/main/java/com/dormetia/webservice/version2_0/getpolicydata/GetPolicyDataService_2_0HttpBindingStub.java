package com.dormetia.webservice.version2_0.getpolicydata;

import com.dormetia.webservice.version2_0.DormetiaSoapStub;

/**
 * Unlike the order stubs, this class implements no port interface. getPolicyData returns null if
 * the response has no child element.
 */
public class GetPolicyDataService_2_0HttpBindingStub extends DormetiaSoapStub {

	public GetPolicyDataService_2_0HttpBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	public GetPolicyDataReply getPolicyData(GetPolicyDataRequest getPolicyDataRequest) throws java.rmi.RemoteException {
		return invoke("getPolicyData", getPolicyDataRequest, GetPolicyDataReply.class);
	}
}
