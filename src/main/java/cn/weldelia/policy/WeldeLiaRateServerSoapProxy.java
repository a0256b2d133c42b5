/*
 * Gives callers a plain WeldeLiaRateServerSoap object for the rate service. Construction creates
 * the stub at once, and getRateList rebuilds it only when the field is null, then forwards the
 * request string unchanged. The endpoint field and the stub's endpoint property are kept in step:
 * a supplied endpoint is pushed onto the stub, and otherwise the locator's default address is read
 * back into the field.
 */
package cn.weldelia.policy;

/**
 * Delegates to an Axis stub from WeldeLiaRateServerLocator; a failed lookup is thrown on.
 */
public class WeldeLiaRateServerSoapProxy implements cn.weldelia.policy.WeldeLiaRateServerSoap {
  private String _endpoint = null;
  private cn.weldelia.policy.WeldeLiaRateServerSoap weldeLiaRateServerSoap = null;
  
  public WeldeLiaRateServerSoapProxy() {
    _initWeldeLiaRateServerSoapProxy();
  }
  
  public WeldeLiaRateServerSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initWeldeLiaRateServerSoapProxy();
  }
  
  /**
   * A ServiceException is thrown on, with its cause. With no endpoint given, the stub's default
   * address is copied back.
   */
  private void _initWeldeLiaRateServerSoapProxy() {
    try {
      weldeLiaRateServerSoap = (new cn.weldelia.policy.WeldeLiaRateServerLocator()).getWeldeLiaRateServerSoap();
      if (weldeLiaRateServerSoap != null) {
        // The caller's endpoint wins over the locator's default, and it is applied again on every
        // rebuild.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)weldeLiaRateServerSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)weldeLiaRateServerSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {
      // The exception is unchecked, so the constructors and getRateList need no throws clause for
      // setup failures.
      throw new IllegalStateException(serviceException);
    }
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (weldeLiaRateServerSoap != null)
      ((javax.xml.rpc.Stub)weldeLiaRateServerSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public cn.weldelia.policy.WeldeLiaRateServerSoap getWeldeLiaRateServerSoap() {
    if (weldeLiaRateServerSoap == null)
      _initWeldeLiaRateServerSoapProxy();
    return weldeLiaRateServerSoap;
  }
  
  public String getRateList(String data) throws java.rmi.RemoteException{
    if (weldeLiaRateServerSoap == null)
      _initWeldeLiaRateServerSoapProxy();
    return weldeLiaRateServerSoap.getRateList(data);
  }
  
  
}
