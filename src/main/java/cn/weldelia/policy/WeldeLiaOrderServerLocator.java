/*
 * Builds client stubs for the order SOAP port on top of the Axis client Service. The endpoint
 * address and WSDD service name are mutable fields read at each stub build, so changing them
 * affects only stubs made afterwards. getWeldeLiaOrderServerSoap parses the address and delegates
 * to the URL overload, which creates a new stub tied to this locator. getPort resolves by
 * interface or by port QName. getPorts, getServiceName and setEndpointAddress describe a service
 * with exactly one port, WeldeLiaOrderServerSoap.
 */
package cn.weldelia.policy;

public class WeldeLiaOrderServerLocator extends org.apache.axis.client.Service implements cn.weldelia.policy.WeldeLiaOrderServer {

    public WeldeLiaOrderServerLocator() {
    }


    /**
     * Hands the Axis engine configuration to the base Service; the address and WSDD name keep
     * their field defaults.
     */
    public WeldeLiaOrderServerLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * The WSDL location goes to the base Service only; the stub builders below still use the
     * address field.
     */
    public WeldeLiaOrderServerLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    /**
     * Parsed with java.net.URL only when a stub is requested, so an unparsable value is reported
     * by the getter, not by the setter.
     */
    private String WeldeLiaOrderServerSoap_address = "http://policy.weldelia.cn/WeldeLiaOrderServer.asmx";

    public String getWeldeLiaOrderServerSoapAddress() {
        return WeldeLiaOrderServerSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private String WeldeLiaOrderServerSoapWSDDServiceName = "WeldeLiaOrderServerSoap";

    public String getWeldeLiaOrderServerSoapWSDDServiceName() {
        return WeldeLiaOrderServerSoapWSDDServiceName;
    }

    public void setWeldeLiaOrderServerSoapWSDDServiceName(String name) {
        WeldeLiaOrderServerSoapWSDDServiceName = name;
    }

    public WeldeLiaOrderServerSoap getWeldeLiaOrderServerSoap() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // Without a protocol, for example "abc", URL throws MalformedURLException, rethrown as
            // a ServiceException.
            endpoint = new java.net.URL(WeldeLiaOrderServerSoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getWeldeLiaOrderServerSoap(endpoint);
    }

    public WeldeLiaOrderServerSoap getWeldeLiaOrderServerSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // An AxisFault is thrown on below as a ServiceException.
            WeldeLiaOrderServerSoapStub _stub = new WeldeLiaOrderServerSoapStub(portAddress, this);
            // Port name is the current WSDD service name, which defaults to the port's local name.
            _stub.setPortName(getWeldeLiaOrderServerSoapWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setWeldeLiaOrderServerSoapEndpointAddress(String address) {
        WeldeLiaOrderServerSoap_address = address;
    }


    // Use to get a proxy class for WeldeLiaOrderServerSoap
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches WeldeLiaOrderServerSoap or any subinterface; a null class makes
            // isAssignableFrom throw NullPointerException, which the catch below wraps.
            if (cn.weldelia.policy.WeldeLiaOrderServerSoap.class.isAssignableFrom(serviceEndpointInterface)) {
                WeldeLiaOrderServerSoapStub _stub = new WeldeLiaOrderServerSoapStub(new java.net.URL(WeldeLiaOrderServerSoap_address), this);
                _stub.setPortName(getWeldeLiaOrderServerSoapWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Throwable covers both the URL parse failure and AxisFault from the stub constructor.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Thrown when the interface is unrelated, for example java.rmi.Remote, which is a
        // supertype rather than a subtype of the port interface.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, only the interface decides.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Compares the local part only, so the namespace is ignored, and on a match the interface
        // argument is not checked at all.
        if ("WeldeLiaOrderServerSoap".equals(inputPortName)) {
            return getWeldeLiaOrderServerSoap();
        }
        else  {
            // Any other port name still yields this service's stub if the interface matches,
            // renamed to the caller's QName; otherwise getPort throws first.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://policy.weldelia.cn/", "WeldeLiaOrderServer");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Lazily created once and then shared, so each call iterates the same single QName.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://policy.weldelia.cn/", "WeldeLiaOrderServerSoap"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        
// Requires the exact local name WeldeLiaOrderServerSoap; any other value, including null, throws.
if ("WeldeLiaOrderServerSoap".equals(portName)) {
            setWeldeLiaOrderServerSoapEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // The namespace is dropped, and a null QName throws NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
