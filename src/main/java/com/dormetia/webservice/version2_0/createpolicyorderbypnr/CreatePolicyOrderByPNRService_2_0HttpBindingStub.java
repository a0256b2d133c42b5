package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import com.dormetia.webservice.version2_0.DormetiaSoapStub;

public class CreatePolicyOrderByPNRService_2_0HttpBindingStub extends DormetiaSoapStub implements CreatePolicyOrderByPNRService_2_0PortType {

	public CreatePolicyOrderByPNRService_2_0HttpBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	/**
	 * Sends createPolicyOrderByPNRRequest inside createPolicyOrderByPNR. Returns null if the
	 * response body holds no child element.
	 */
	public CreatePolicyOrderByPNRReply createPolicyOrderByPNR(CreatePolicyOrderByPNRRequest createPolicyOrderByPNRRequest) throws java.rmi.RemoteException {
		return invoke("createPolicyOrderByPNR", createPolicyOrderByPNRRequest, CreatePolicyOrderByPNRReply.class);
	}
}
