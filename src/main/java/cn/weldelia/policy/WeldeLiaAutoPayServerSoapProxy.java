/*
 * Wraps a stub from a fresh WeldeLiaAutoPayServerLocator and forwards autoPayOrder to it. The
 * endpoint is kept in step between the _endpoint field and the stub's JAX-RPC endpoint address
 * property. Both constructors build the stub at once, and a build failure leaves as an unchecked
 * IllegalStateException.
 */
package cn.weldelia.policy;

public class WeldeLiaAutoPayServerSoapProxy implements cn.weldelia.policy.WeldeLiaAutoPayServerSoap {
  private String _endpoint = null;
  private cn.weldelia.policy.WeldeLiaAutoPayServerSoap weldeLiaAutoPayServerSoap = null;
  
  public WeldeLiaAutoPayServerSoapProxy() {
    _initWeldeLiaAutoPayServerSoapProxy();
  }
  
  public WeldeLiaAutoPayServerSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initWeldeLiaAutoPayServerSoapProxy();
  }
  
  private void _initWeldeLiaAutoPayServerSoapProxy() {
    try {
      // If stub creation fails, its ServiceException is thrown on.
      weldeLiaAutoPayServerSoap = (new cn.weldelia.policy.WeldeLiaAutoPayServerLocator()).getWeldeLiaAutoPayServerSoap();
      if (weldeLiaAutoPayServerSoap != null) {
        // An endpoint given to the constructor overrides the stub's own; otherwise the stub's
        // property is copied back, so getEndpoint reports what the stub uses.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)weldeLiaAutoPayServerSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)weldeLiaAutoPayServerSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
    }
    catch (javax.xml.rpc.ServiceException serviceException) {
      throw new IllegalStateException(serviceException);
    }
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    // The value is also kept in the field, so a later init applies it to the new stub.
    _endpoint = endpoint;
    if (weldeLiaAutoPayServerSoap != null)
      ((javax.xml.rpc.Stub)weldeLiaAutoPayServerSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public cn.weldelia.policy.WeldeLiaAutoPayServerSoap getWeldeLiaAutoPayServerSoap() {
    if (weldeLiaAutoPayServerSoap == null)
      _initWeldeLiaAutoPayServerSoapProxy();
    return weldeLiaAutoPayServerSoap;
  }
  
  public String autoPayOrder(String data) throws java.rmi.RemoteException{
    // Retries init on each call while the stub is null; a failure is thrown on.
    if (weldeLiaAutoPayServerSoap == null)
      _initWeldeLiaAutoPayServerSoapProxy();
    // data and the result pass through unchanged, and a RemoteException from the stub reaches the
    // caller.
    return weldeLiaAutoPayServerSoap.autoPayOrder(data);
  }
  
  
}
