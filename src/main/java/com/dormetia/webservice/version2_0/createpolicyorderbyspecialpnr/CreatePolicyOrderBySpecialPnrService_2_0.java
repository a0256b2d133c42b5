/*
 * Client service contract for one HTTP port: it exposes the configured address and returns the
 * SpecialPnr port type at that address or at a given URL, failing with ServiceException.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface CreatePolicyOrderBySpecialPnrService_2_0 extends Service {
    public String getCreatePolicyOrderBySpecialPnrService_2_0HttpPortAddress();

    public CreatePolicyOrderBySpecialPnrService_2_0PortType getCreatePolicyOrderBySpecialPnrService_2_0HttpPort() throws ServiceException;

    public CreatePolicyOrderBySpecialPnrService_2_0PortType getCreatePolicyOrderBySpecialPnrService_2_0HttpPort(URL portAddress) throws ServiceException;
}
