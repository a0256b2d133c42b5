/*
 * Builds client stubs for the policy SOAP port on top of the Axis client Service. The endpoint
 * address and WSDD service name are mutable fields read at each stub build, so changing them
 * affects only later stubs. Lookups by interface or port QName, and the no-argument getter, all
 * end in a new stub bound to this locator. getPorts and setEndpointAddress know only the single
 * port WeldeLiaPolicyServerSoap.
 */
package cn.weldelia.policy;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class WeldeLiaPolicyServerLocator extends Service implements WeldeLiaPolicyServer {

    public WeldeLiaPolicyServerLocator() {
    }


    /**
     * Forwards the Axis engine configuration; the address and WSDD name keep their defaults.
     */
    public WeldeLiaPolicyServerLocator(EngineConfiguration config) {
        super(config);
    }

    /**
     * The base Service takes the WSDL location and QName, while the builders below keep using the
     * address field.
     */
    public WeldeLiaPolicyServerLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    /**
     * Parsed only when a stub is built, so an invalid value set through the setter fails at the
     * next lookup.
     */
    private String WeldeLiaPolicyServerSoap_address = "http://down.policy.weldelia.org.cn/WeldeLiaPolicyServer.asmx";

    public String getWeldeLiaPolicyServerSoapAddress() {
        return WeldeLiaPolicyServerSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private String WeldeLiaPolicyServerSoapWSDDServiceName = "WeldeLiaPolicyServerSoap";

    public String getWeldeLiaPolicyServerSoapWSDDServiceName() {
        return WeldeLiaPolicyServerSoapWSDDServiceName;
    }

    public void setWeldeLiaPolicyServerSoapWSDDServiceName(String name) {
        WeldeLiaPolicyServerSoapWSDDServiceName = name;
    }

    public WeldeLiaPolicyServerSoap getWeldeLiaPolicyServerSoap() throws ServiceException {
       URL endpoint;
        try {
            // An address without a protocol, such as "abc", fails parsing and is rethrown as a
            // ServiceException.
            endpoint = new URL(WeldeLiaPolicyServerSoap_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getWeldeLiaPolicyServerSoap(endpoint);
    }

    public WeldeLiaPolicyServerSoap getWeldeLiaPolicyServerSoap(URL portAddress) throws ServiceException {
        try {
            // An AxisFault is thrown on as a ServiceException.
            WeldeLiaPolicyServerSoapStub _stub = new WeldeLiaPolicyServerSoapStub(portAddress, this);
            // The WSDD field is read now, so a rename applies only to stubs built after it.
            _stub.setPortName(getWeldeLiaPolicyServerSoapWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            throw new ServiceException(e);
        }
    }

    public void setWeldeLiaPolicyServerSoapEndpointAddress(String address) {
        WeldeLiaPolicyServerSoap_address = address;
    }

    /**
     * Resolves by interface alone, always building from the current address field.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // True for the port interface or a subinterface; a null class throws
            // NullPointerException here, which is wrapped below.
            if (WeldeLiaPolicyServerSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                WeldeLiaPolicyServerSoapStub _stub = new WeldeLiaPolicyServerSoapStub(new URL(WeldeLiaPolicyServerSoap_address), this);
                _stub.setPortName(getWeldeLiaPolicyServerSoapWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Catching Throwable covers the URL parse failure as well as AxisFault.
            throw new ServiceException(t);
        }
        // Reached for an unrelated interface such as java.rmi.Remote, which is a supertype, not a
        // subtype, of the port interface.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Without a port name the lookup is by interface only.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is checked, so any namespace matches, and the interface argument
        // goes unchecked on this path.
        if ("WeldeLiaPolicyServerSoap".equals(inputPortName)) {
            return getWeldeLiaPolicyServerSoap();
        }
        else  {
            // Other names still get this service's stub if the interface fits, with the caller's
            // QName as its port name; a misfit throws inside getPort first.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        // The namespace is policy.weldelia.cn even though the endpoint host differs.
        return new QName("http://policy.weldelia.cn/", "WeldeLiaPolicyServer");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        // Created on first use and reused for every later call.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://policy.weldelia.cn/", "WeldeLiaPolicyServerSoap"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// Exact, case-sensitive match on the one port; anything else, null included, throws.
if ("WeldeLiaPolicyServerSoap".equals(portName)) {
            setWeldeLiaPolicyServerSoapEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // The namespace is discarded, and a null QName throws NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
