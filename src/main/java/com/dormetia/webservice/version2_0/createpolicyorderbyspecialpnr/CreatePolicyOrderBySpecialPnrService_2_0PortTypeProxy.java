/*
 * Holds a lazily usable stub for the SpecialPnr port type, taken from a new locator on each
 * initialisation, and exposes its endpoint as a plain string property. The endpoint and stub
 * fields are shared by every method. Init reconciles them in one direction or the other,
 * setEndpoint updates both, and the operation delegates straight to the stub, so callers never
 * handle JAX-RPC stubs or the checked ServiceException.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbyspecialpnr;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class CreatePolicyOrderBySpecialPnrService_2_0PortTypeProxy implements CreatePolicyOrderBySpecialPnrService_2_0PortType {
    private String _endpoint = null;
    private CreatePolicyOrderBySpecialPnrService_2_0PortType createPolicyOrderBySpecialPnrService_2_0PortType = null;

    public CreatePolicyOrderBySpecialPnrService_2_0PortTypeProxy() {
        _initCreatePolicyOrderBySpecialPnrService_2_0PortTypeProxy();
    }

    /**
     * Assigning first matters: init then finds a non-null endpoint and sets it on the stub instead
     * of replacing it with the default.
     */
    public CreatePolicyOrderBySpecialPnrService_2_0PortTypeProxy(String endpoint) {
        _endpoint = endpoint;
        _initCreatePolicyOrderBySpecialPnrService_2_0PortTypeProxy();
    }

    /**
     * With a preset endpoint, the stub is pointed at it; otherwise the stub's default address is
     * copied back into the field. A ServiceException is thrown on, with its cause.
     */
    private void _initCreatePolicyOrderBySpecialPnrService_2_0PortTypeProxy() {
        try {
            createPolicyOrderBySpecialPnrService_2_0PortType = (new CreatePolicyOrderBySpecialPnrService_2_0Locator()).getCreatePolicyOrderBySpecialPnrService_2_0HttpPort();
            if (createPolicyOrderBySpecialPnrService_2_0PortType != null) {
                // The caller's endpoint wins over the stub's default; with none, the default
                // address is read back so getEndpoint reports it.
                if (_endpoint != null) {
                    ((Stub) createPolicyOrderBySpecialPnrService_2_0PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
                } else {
                    _endpoint = (String) ((Stub) createPolicyOrderBySpecialPnrService_2_0PortType)._getProperty("javax.xml.rpc.service.endpoint.address");
                }
            }
        } catch (ServiceException e) {
            // Rethrown unchecked because callers such as the constructors declare no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public String getEndpoint() {
        return _endpoint;
    }

    public void setEndpoint(String endpoint) {
        _endpoint = endpoint;
        // Before any stub exists the value is just kept; the next init sees it as non-null and
        // applies it.
        if (createPolicyOrderBySpecialPnrService_2_0PortType != null) {
            ((Stub) createPolicyOrderBySpecialPnrService_2_0PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        }
    }

    /**
     * Retries initialisation on each call while the stub is null; a failure is thrown on.
     */
    public CreatePolicyOrderBySpecialPnrService_2_0PortType getCreatePolicyOrderBySpecialPnrService_2_0PortType() {
        if (createPolicyOrderBySpecialPnrService_2_0PortType == null) {
            _initCreatePolicyOrderBySpecialPnrService_2_0PortTypeProxy();
        }
        return createPolicyOrderBySpecialPnrService_2_0PortType;
    }

    /**
     * If initialisation fails again, its failure is thrown on.
     */
    public CreatePolicyOrderBySpecialPnrReply createPolicyOrderBySpecialPnr(CreatePolicyOrderBySpecialPnrRequest createPolicyOrderBySpecialPnrRequest) throws RemoteException {
        if (createPolicyOrderBySpecialPnrService_2_0PortType == null) {
            _initCreatePolicyOrderBySpecialPnrService_2_0PortTypeProxy();
        }
        // A RemoteException from the remote call passes straight through.
        return createPolicyOrderBySpecialPnrService_2_0PortType.createPolicyOrderBySpecialPnr(createPolicyOrderBySpecialPnrRequest);
    }
}
