/*
 * Client stub whose one method pays a policy order, passing the exchange to the invoke inherited
 * from DormetiaSoapStub.
 */
package com.dormetia.webservice.version2_0.paypolicyorder;

import com.dormetia.webservice.version2_0.DormetiaSoapStub;

public class PayPolicyOrderService_2_0HttpBindingStub extends DormetiaSoapStub {

	public PayPolicyOrderService_2_0HttpBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
	}

	public PayPolicyOrderReply payPolicyOrder(PayPolicyOrderRequest payPolicyOrderRequest) throws java.rmi.RemoteException {
		// The class argument is the type this method returns.
		return invoke("payPolicyOrder", payPolicyOrderRequest, PayPolicyOrderReply.class);
	}
}
