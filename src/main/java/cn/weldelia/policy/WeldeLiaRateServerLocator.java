package cn.weldelia.policy;

/**
 * Builds WeldeLiaRateServerSoapStub instances for the single port WeldeLiaRateServerSoap at a
 * configurable address.
 */
public class WeldeLiaRateServerLocator extends org.apache.axis.client.Service implements cn.weldelia.policy.WeldeLiaRateServer {

	public WeldeLiaRateServerLocator() {
	}


	public WeldeLiaRateServerLocator(org.apache.axis.EngineConfiguration config) {
		super(config);
	}

	public WeldeLiaRateServerLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
		super(wsdlLoc, sName);
	}

	// Use to get a proxy class for WeldeLiaRateServerSoap
	private String WeldeLiaRateServerSoap_address = "http://policy.airfare.example/WeldeLiaRateServer.asmx";

	public String getWeldeLiaRateServerSoapAddress() {
		return WeldeLiaRateServerSoap_address;
	}

	// The WSDD service name defaults to the port name.
	private String WeldeLiaRateServerSoapWSDDServiceName = "WeldeLiaRateServerSoap";

	public String getWeldeLiaRateServerSoapWSDDServiceName() {
		return WeldeLiaRateServerSoapWSDDServiceName;
	}

	public void setWeldeLiaRateServerSoapWSDDServiceName(String name) {
		WeldeLiaRateServerSoapWSDDServiceName = name;
	}

	/**
	 * A malformed stored address surfaces as ServiceException rather than MalformedURLException.
	 */
	public WeldeLiaRateServerSoap getWeldeLiaRateServerSoap() throws javax.xml.rpc.ServiceException {
		java.net.URL endpoint;
		try {
			endpoint = new java.net.URL(WeldeLiaRateServerSoap_address);
		}
		catch (java.net.MalformedURLException e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
		return getWeldeLiaRateServerSoap(endpoint);
	}

	/**
	 * An AxisFault while building the stub is thrown on as a ServiceException.
	 */
	public WeldeLiaRateServerSoap getWeldeLiaRateServerSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
		try {
			WeldeLiaRateServerSoapStub _stub = new WeldeLiaRateServerSoapStub(portAddress, this);
			_stub.setPortName(getWeldeLiaRateServerSoapWSDDServiceName());
			return _stub;
		}
		catch (org.apache.axis.AxisFault e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
	}

	/**
	 * Only affects stubs created afterwards; stubs already handed out keep their address.
	 */
	public void setWeldeLiaRateServerSoapEndpointAddress(String address) {
		WeldeLiaRateServerSoap_address = address;
	}


	/**
	 * For the given interface, get the stub implementation.
	 * If this service has no port for the given interface,
	 * then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		// Any failure, including a bad URL, is wrapped in ServiceException; an interface that is
		// not WeldeLiaRateServerSoap falls through to the "no stub" error.
		try {
			if (WeldeLiaRateServerSoap.class.isAssignableFrom(serviceEndpointInterface)) {
				WeldeLiaRateServerSoapStub _stub = new WeldeLiaRateServerSoapStub(new java.net.URL(WeldeLiaRateServerSoap_address), this);
				_stub.setPortName(getWeldeLiaRateServerSoapWSDDServiceName());
				return _stub;
			}
		}
		catch (Throwable t) {
			throw new javax.xml.rpc.ServiceException(t);
		}
		throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	/**
	 * For the given interface, get the stub implementation.
	 * If this service has no port for the given interface,
	 * then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		// A null port name falls back to lookup by interface alone.
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		if ("WeldeLiaRateServerSoap".equals(inputPortName)) {
			return getWeldeLiaRateServerSoap();
		}
		else  {
			// Unknown port names still get the WeldeLiaRateServerSoap stub, relabelled with the
			// requested name.
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName("http://policy.weldelia.cn/", "WeldeLiaRateServer");
	}

	private java.util.HashSet ports = null;

	/**
	 * The port set is built on first use and always holds exactly one name.
	 */
	public java.util.Iterator getPorts() {
		if (ports == null) {
			ports = new java.util.HashSet();
			ports.add(new javax.xml.namespace.QName("http://policy.weldelia.cn/", "WeldeLiaRateServerSoap"));
		}
		return ports.iterator();
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {

		// Port names are matched by exact local name; anything else is rejected.
		if ("WeldeLiaRateServerSoap".equals(portName)) {
			setWeldeLiaRateServerSoapEndpointAddress(address);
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
		// Only the local part counts; the namespace is ignored.
		setEndpointAddress(portName.getLocalPart(), address);
	}


}
