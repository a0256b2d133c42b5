/*
 * Wraps a stub for the port type, obtained from a fresh locator, so callers can read and change
 * the endpoint without handling JAX-RPC stubs or the checked ServiceException. The endpoint field
 * and the stub field are kept in step. Initialisation pushes a preset endpoint into the stub or
 * copies the stub's default out, and setEndpoint writes both.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class CreatePolicyOrderByPNRService_2_0PortTypeProxy implements CreatePolicyOrderByPNRService_2_0PortType {
    private String _endpoint = null;
    private CreatePolicyOrderByPNRService_2_0PortType createPolicyOrderByPNRService_2_0PortType = null;

    public CreatePolicyOrderByPNRService_2_0PortTypeProxy() {
        _initCreatePolicyOrderByPNRService_2_0PortTypeProxy();
    }

    /**
     * The field is set before initialisation so that init pushes it into the stub; reversing the
     * order would leave the stub on the locator's default address.
     */
    public CreatePolicyOrderByPNRService_2_0PortTypeProxy(String endpoint) {
        _endpoint = endpoint;
        _initCreatePolicyOrderByPNRService_2_0PortTypeProxy();
    }

    /**
     * With a preset endpoint, the stub is pointed at it; otherwise the stub's default address is
     * copied back into the field. A ServiceException is thrown on, with its cause.
     */
    private void _initCreatePolicyOrderByPNRService_2_0PortTypeProxy() {
        try {
            createPolicyOrderByPNRService_2_0PortType = (new CreatePolicyOrderByPNRService_2_0Locator()).getCreatePolicyOrderByPNRService_2_0HttpPort();
            if (createPolicyOrderByPNRService_2_0PortType != null) {
                if (_endpoint != null) {
                    ((Stub) createPolicyOrderByPNRService_2_0PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
                } else {
                    _endpoint = (String) ((Stub) createPolicyOrderByPNRService_2_0PortType)._getProperty("javax.xml.rpc.service.endpoint.address");
                }
            }
        } catch (ServiceException e) {
            // The unchecked IllegalStateException lets the constructors and getters, which declare
            // no checked exceptions, pass the failure out.
            throw new IllegalStateException(e);
        }
    }

    public String getEndpoint() {
        return _endpoint;
    }

    public void setEndpoint(String endpoint) {
        _endpoint = endpoint;
        // With no stub yet, the value is only stored; the next initialisation sees a non-null
        // endpoint and applies it.
        if (createPolicyOrderByPNRService_2_0PortType != null) {
            ((Stub) createPolicyOrderByPNRService_2_0PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        }
    }

    public CreatePolicyOrderByPNRService_2_0PortType getCreatePolicyOrderByPNRService_2_0PortType() {
        if (createPolicyOrderByPNRService_2_0PortType == null) {
            _initCreatePolicyOrderByPNRService_2_0PortTypeProxy();
        }
        return createPolicyOrderByPNRService_2_0PortType;
    }

    /**
     * If initialisation fails again, its failure is thrown on.
     */
    public CreatePolicyOrderByPNRReply createPolicyOrderByPNR(CreatePolicyOrderByPNRRequest createPolicyOrderByPNRRequest) throws RemoteException {
        if (createPolicyOrderByPNRService_2_0PortType == null) {
            _initCreatePolicyOrderByPNRService_2_0PortTypeProxy();
        }
        // Remote failures from the stub propagate unchanged as RemoteException.
        return createPolicyOrderByPNRService_2_0PortType.createPolicyOrderByPNR(createPolicyOrderByPNRRequest);
    }
}
