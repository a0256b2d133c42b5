/*
 * Remote contract with one operation that sends a createPolicyOrderByPNR request and returns its
 * reply, or throws RemoteException.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CreatePolicyOrderByPNRService_2_0PortType extends Remote {
    public CreatePolicyOrderByPNRReply createPolicyOrderByPNR(CreatePolicyOrderByPNRRequest createPolicyOrderByPNRRequest) throws RemoteException;
}
