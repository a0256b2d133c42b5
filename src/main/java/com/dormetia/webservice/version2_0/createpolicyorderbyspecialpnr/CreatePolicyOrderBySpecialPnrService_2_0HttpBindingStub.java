package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import com.dormetia.webservice.version2_0.DormetiaSoapStub;

public class CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub extends DormetiaSoapStub implements CreatePolicyOrderBySpecialPnrService_2_0PortType {

	public CreatePolicyOrderBySpecialPnrService_2_0HttpBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	public CreatePolicyOrderBySpecialPnrReply createPolicyOrderBySpecialPnr(CreatePolicyOrderBySpecialPnrRequest createPolicyOrderBySpecialPnrRequest) throws java.rmi.RemoteException {
		return invoke("createPolicyOrderBySpecialPnr", createPolicyOrderBySpecialPnrRequest, CreatePolicyOrderBySpecialPnrReply.class);
	}
}
