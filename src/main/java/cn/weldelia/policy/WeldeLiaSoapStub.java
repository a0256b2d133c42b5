package cn.weldelia.policy;

/**
 * Common part of the WeldeLia SOAP stubs: each operation is a document/literal wrapped call in
 * the namespace http://policy.weldelia.cn/ with one parameter and a string result named
 * {Op}Result.
 */
public abstract class WeldeLiaSoapStub extends org.apache.axis.client.Stub {
	/**
	 * Ends in a slash, so appending an operation name gives its SOAPAction URI.
	 */
	static final String NAMESPACE = "http://policy.weldelia.cn/";

	/**
	 * A null service means a new default Axis service.
	 */
	public WeldeLiaSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
		super.cachedEndpoint = endpointURL;
	}

	/**
	 * Calls the operation with its wire name (PascalCase), e.g. "GetRateList", sending value as
	 * the parameter paramName of the given XML type.
	 */
	protected String invoke(String operation, String paramName, javax.xml.namespace.QName xmlType, Class<?> javaType, Object value) throws java.rmi.RemoteException {
		// Fails before any call is built when the stub has no endpoint.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		try {
			// A new Call per invocation, so parameters added below never accumulate across calls.
			org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
			_call.setTargetEndpointAddress(super.cachedEndpoint);
			if (super.cachedTimeout != null) {
				_call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null) {
				_call.setPortName(super.cachedPortName);
			}
			_call.setUseSOAPAction(true);
			_call.setSOAPActionURI(NAMESPACE + operation);
			// A null encoding style with no xsi:type and no multi-refs gives plain literal XML, as
			// the document/literal style needs.
			_call.setEncodingStyle(null);
			_call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
			_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
			_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
			_call.setOperationStyle(org.apache.axis.constants.Style.WRAPPED);
			_call.setOperationUse(org.apache.axis.constants.Use.LITERAL);
			_call.setOperationName(new javax.xml.namespace.QName(NAMESPACE, operation));
			_call.addParameter(new javax.xml.namespace.QName(NAMESPACE, paramName), xmlType, javaType, javax.xml.rpc.ParameterMode.IN);
			_call.setReturnType(org.apache.axis.Constants.XSD_STRING, String.class);
			// The result is taken from the element with this name, e.g. GetRateListResult.
			_call.setReturnQName(new javax.xml.namespace.QName(NAMESPACE, operation + "Result"));
			Object _resp = _call.invoke(new Object[] { value });
			// Axis can hand back an exception as the result. It is rethrown rather than cast to
			// String.
			if (_resp instanceof java.rmi.RemoteException) {
				throw (java.rmi.RemoteException) _resp;
			}
			return (String) _resp;
		} catch (javax.xml.rpc.ServiceException e) {
			// Errors while building the call surface as an AxisFault, which is a RemoteException.
			throw org.apache.axis.AxisFault.makeFault(e);
		}
	}

	/** A call whose one parameter is the string data. */
	protected String invoke(String operation, String data) throws java.rmi.RemoteException {
		return invoke(operation, "data", org.apache.axis.Constants.XSD_STRING, String.class, data);
	}
}
