/*
 * Builds client stubs for the auto-pay SOAP port on top of the Axis client Service. Two mutable
 * fields, the endpoint address and the WSDD service name, are read each time a stub is made, so
 * their setters only affect stubs built afterwards. Every lookup path constructs a new stub bound
 * to this locator and names its port after the WSDD service name. The one exception is getPort
 * with a foreign port QName, where that QName becomes the port name. getPorts and
 * setEndpointAddress know only the single port WeldeLiaAutoPayServerSoap.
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

public class WeldeLiaAutoPayServerLocator extends Service implements WeldeLiaAutoPayServer {

    public WeldeLiaAutoPayServerLocator() {
    }


    /**
     * Passes the Axis engine configuration to the base Service; the address and WSDD name still
     * start from their field defaults.
     */
    public WeldeLiaAutoPayServerLocator(EngineConfiguration config) {
        super(config);
    }

    /**
     * The base Service gets the WSDL location and service QName, but stub building here still
     * reads the address field, not the WSDL.
     */
    public WeldeLiaAutoPayServerLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    /**
     * Read by the no-argument getter and by getPort(Class), and parsed as a URL only when a stub
     * is built, so a bad value set here fails later rather than at set time.
     */
    private String WeldeLiaAutoPayServerSoap_address = "http://policy.weldelia.cn/WeldeLiaAutoPayServer.asmx";

    public String getWeldeLiaAutoPayServerSoapAddress() {
        return WeldeLiaAutoPayServerSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private String WeldeLiaAutoPayServerSoapWSDDServiceName = "WeldeLiaAutoPayServerSoap";

    public String getWeldeLiaAutoPayServerSoapWSDDServiceName() {
        return WeldeLiaAutoPayServerSoapWSDDServiceName;
    }

    public void setWeldeLiaAutoPayServerSoapWSDDServiceName(String name) {
        WeldeLiaAutoPayServerSoapWSDDServiceName = name;
    }

    public WeldeLiaAutoPayServerSoap getWeldeLiaAutoPayServerSoap() throws ServiceException {
        URL endpoint;
        try {
            // A string with no protocol, such as "abc", makes URL throw MalformedURLException,
            // which reaches the caller as a ServiceException.
            endpoint = new URL(WeldeLiaAutoPayServerSoap_address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getWeldeLiaAutoPayServerSoap(endpoint);
    }

    public WeldeLiaAutoPayServerSoap getWeldeLiaAutoPayServerSoap(URL portAddress) throws ServiceException {
        try {
            // An AxisFault while building the stub is thrown on as a ServiceException.
            WeldeLiaAutoPayServerSoapStub _stub = new WeldeLiaAutoPayServerSoapStub(portAddress, this);
            // The port name is read from the WSDD field at call time, so renaming it changes only
            // stubs built after the rename.
            _stub.setPortName(getWeldeLiaAutoPayServerSoapWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new ServiceException(e);
        }
    }

    public void setWeldeLiaAutoPayServerSoapEndpointAddress(String address) {
        WeldeLiaAutoPayServerSoap_address = address;
    }


    // Use to get a proxy class for WeldeLiaAutoPayServerSoap
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // isAssignableFrom accepts the port interface itself and any subinterface of it; a
            // null argument throws NullPointerException here, which the catch wraps.
            if (WeldeLiaAutoPayServerSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                WeldeLiaAutoPayServerSoapStub _stub = new WeldeLiaAutoPayServerSoapStub(new URL(WeldeLiaAutoPayServerSoap_address), this);
                _stub.setPortName(getWeldeLiaAutoPayServerSoapWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            // Catching Throwable also turns a malformed address into a ServiceException.
            throw new ServiceException(t);
        }
        // Reached for any interface that is not the port interface or a subtype of it, for example
        // java.rmi.Remote itself.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // A null port name falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so any namespace with this local part selects the port,
        // and the interface argument is then ignored.
        if ("WeldeLiaAutoPayServerSoap".equals(inputPortName)) {
            return getWeldeLiaAutoPayServerSoap();
        } else {
            // For any other name the interface decides, and the caller's QName replaces the WSDD
            // name as the port name; an unmatched interface throws before the cast is reached.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://policy.weldelia.cn/", "WeldeLiaAutoPayServer");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        // Built on the first call and then reused, so every iterator walks the same one-element
        // set.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://policy.weldelia.cn/", "WeldeLiaAutoPayServerSoap"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws ServiceException {

        // The match is exact and case-sensitive, and a null name takes the else branch and throws.
        if ("WeldeLiaAutoPayServerSoap".equals(portName)) {
            setWeldeLiaAutoPayServerSoapEndpointAddress(address);
        } else
        { // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // A null QName throws NullPointerException before any name check.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
