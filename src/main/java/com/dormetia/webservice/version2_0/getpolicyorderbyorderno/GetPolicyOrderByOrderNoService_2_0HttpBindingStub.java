/*
 * Client stub whose one method fetches a policy order by its order number, handing the exchange to
 * the invoke it inherits from DormetiaSoapStub.
 */
package com.dormetia.webservice.version2_0.getpolicyorderbyorderno;

import com.dormetia.webservice.version2_0.DormetiaSoapStub;

public class GetPolicyOrderByOrderNoService_2_0HttpBindingStub extends DormetiaSoapStub {

	public GetPolicyOrderByOrderNoService_2_0HttpBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	public GetPolicyOrderByOrderNoReply getPolicyOrderByOrderNo(GetPolicyOrderByOrderNoRequest getPolicyOrderByOrderNoRequest) throws java.rmi.RemoteException {
		// The string names the remote operation; the class argument is the type this method
		// returns.
		return invoke("getPolicyOrderByOrderNo", getPolicyOrderByOrderNoRequest, GetPolicyOrderByOrderNoReply.class);
	}
}
