/*
 * Builds Axis client stubs for the single HTTP port from two mutable fields, an address string and
 * a WSDD service name, both read each time a stub is made. The no-argument port getter parses the
 * address and passes the URL to the URL variant, which constructs a binding stub tied to this
 * locator and names it. The generic getPort and setEndpointAddress methods resolve onto that same
 * port by local name. Changing the address or name affects only stubs built afterwards.
 */
package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Stub;

public class CreatePolicyOrderByPNRService_2_0Locator extends org.apache.axis.client.Service implements CreatePolicyOrderByPNRService_2_0 {

    public CreatePolicyOrderByPNRService_2_0Locator() {
    }


    public CreatePolicyOrderByPNRService_2_0Locator(EngineConfiguration config) {
        super(config);
    }

    /**
     * Lets the parent read service metadata from the given WSDL location; the port getters below
     * still take their address from the field, not from that WSDL.
     */
    public CreatePolicyOrderByPNRService_2_0Locator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for CreatePolicyOrderByPNRService_2_0HttpPort
    private String CreatePolicyOrderByPNRService_2_0HttpPort_address = "http://webservice.airbooking.example:8000/booking/service/createPolicyOrderByPNRService2.0";

    public String getCreatePolicyOrderByPNRService_2_0HttpPortAddress() {
        return CreatePolicyOrderByPNRService_2_0HttpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String CreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName = "CreatePolicyOrderByPNRService_2_0HttpPort";

    public String getCreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName() {
        return CreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName;
    }

    public void setCreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName(String name) {
        CreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName = name;
    }

    /**
     * The address is parsed on every call, so the latest setter value wins; a string with no
     * scheme, for example, fails here as ServiceException.
     */
    public CreatePolicyOrderByPNRService_2_0PortType getCreatePolicyOrderByPNRService_2_0HttpPort() throws ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(CreatePolicyOrderByPNRService_2_0HttpPort_address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getCreatePolicyOrderByPNRService_2_0HttpPort(endpoint);
    }

    /**
     * An AxisFault while building the stub is thrown on as a ServiceException.
     */
    public CreatePolicyOrderByPNRService_2_0PortType getCreatePolicyOrderByPNRService_2_0HttpPort(URL portAddress) throws ServiceException {
        try {
            CreatePolicyOrderByPNRService_2_0HttpBindingStub _stub = new CreatePolicyOrderByPNRService_2_0HttpBindingStub(portAddress, this);
            _stub.setPortName(getCreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            throw new ServiceException(e);
        }
    }

    /**
     * Stored without checking; a bad address surfaces only when the next stub is built, and stubs
     * already returned are not repointed.
     */
    public void setCreatePolicyOrderByPNRService_2_0HttpPortEndpointAddress(String address) {
        CreatePolicyOrderByPNRService_2_0HttpPort_address = address;
    }


    // Use to get a proxy class for CreatePolicyOrderByPNRService_2_0HttpPort
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // True for the port type or any subinterface of it; a wider type such as Remote fails
            // and falls through to the exception below, while a null class makes isAssignableFrom
            // throw into the catch.
            if (CreatePolicyOrderByPNRService_2_0PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                CreatePolicyOrderByPNRService_2_0HttpBindingStub _stub = new CreatePolicyOrderByPNRService_2_0HttpBindingStub(new URL(CreatePolicyOrderByPNRService_2_0HttpPort_address), this);
                _stub.setPortName(getCreatePolicyOrderByPNRService_2_0HttpPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every failure in the block, URL parsing and stub construction included, leaves as
            // one ServiceException.
            throw new ServiceException(t);
        }
        // Example: getPort(Runnable.class) ends here with a message naming java.lang.Runnable.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    // If inputed port name is CreatePolicyOrderByPNRService_2_0HttpPort port, call this port port instead
    public Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) return getPort(serviceEndpointInterface);
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so this name in any namespace returns the regular stub,
        // and the interface argument is not checked.
        if ("CreatePolicyOrderByPNRService_2_0HttpPort".equals(inputPortName)) return getCreatePolicyOrderByPNRService_2_0HttpPort();
        // call the stub implementation directly
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        // Other names get a stub built by interface whose port name is then replaced by the
        // caller's QName, overriding the WSDD name.
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://createpolicyorderbypnr.version2_0.webservice.dormetia.com", "CreatePolicyOrderByPNRService_2_0");
    }

    private HashSet ports = null;

    /**
     * The set is created on the first call and reused; each call returns a new iterator over its
     * one port QName.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet<QName>();
            ports.add(new QName("http://createpolicyorderbypnr.version2_0.webservice.dormetia.com", "CreatePolicyOrderByPNRService_2_0HttpPort"));
        }
        return ports.iterator();
    }

    /**
     * Case-sensitive exact match on the local port name; anything else, null included, is
     * rejected.
     */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        if ("CreatePolicyOrderByPNRService_2_0HttpPort".equals(portName)) {
            setCreatePolicyOrderByPNRService_2_0HttpPortEndpointAddress(address);
        } else { // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * The namespace is ignored; a null QName throws NullPointerException from getLocalPart before
     * the name check.
     */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
