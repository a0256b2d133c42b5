/*
 * Remote contract for one call: send a createPolicyOrderBySpecialPnr request and get its reply,
 * with failures surfacing as RemoteException.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CreatePolicyOrderBySpecialPnrService_2_0PortType extends Remote {
    public CreatePolicyOrderBySpecialPnrReply createPolicyOrderBySpecialPnr(CreatePolicyOrderBySpecialPnrRequest createPolicyOrderBySpecialPnrRequest) throws RemoteException;
}
