package com.dormetia.webservice.version2_0.getpolicydatabyflights;

import com.dormetia.webservice.version2_0.DormetiaSoapStub;

public class GetPolicyDataByFlightsService_2_0HttpBindingStub extends DormetiaSoapStub {

	public GetPolicyDataByFlightsService_2_0HttpBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	/**
	 * The namespace comes from this package, getpolicydatabyflights, so moving the request class
	 * changes it.
	 */
	public GetPolicyDataByFlightsReply getPolicyDataByFlights(GetPolicyDataByFlightsRequest getPolicyDataByFlightsRequest) throws java.rmi.RemoteException {
		return invoke("getPolicyDataByFlights", getPolicyDataByFlightsRequest, GetPolicyDataByFlightsReply.class);
	}
}
