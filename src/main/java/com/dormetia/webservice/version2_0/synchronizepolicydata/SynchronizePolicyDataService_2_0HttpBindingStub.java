/*
 * Client stub whose one method requests a page of policy changes, passing the exchange to the
 * invoke inherited from DormetiaSoapStub.
 */
package com.dormetia.webservice.version2_0.synchronizepolicydata;

import com.dormetia.webservice.version2_0.DormetiaSoapStub;

public class SynchronizePolicyDataService_2_0HttpBindingStub extends DormetiaSoapStub {

	public SynchronizePolicyDataService_2_0HttpBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	public SynchronizePolicyDataReply synchronizePolicyData(SynchronizePolicyDataRequest synchronizePolicyDataRequest) throws java.rmi.RemoteException {
		// The string names the remote operation; the class argument is the type this method
		// returns.
		return invoke("synchronizePolicyData", synchronizePolicyDataRequest, SynchronizePolicyDataReply.class);
	}
}
