/*
 * Client service contract for one HTTP port: read its configured address, or obtain the port type
 * at that address or at a caller-given URL, failing with ServiceException.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface CreatePolicyOrderByPNRService_2_0 extends Service {
    public String getCreatePolicyOrderByPNRService_2_0HttpPortAddress();

    public CreatePolicyOrderByPNRService_2_0PortType getCreatePolicyOrderByPNRService_2_0HttpPort() throws ServiceException;

    public CreatePolicyOrderByPNRService_2_0PortType getCreatePolicyOrderByPNRService_2_0HttpPort(URL portAddress) throws ServiceException;
}
