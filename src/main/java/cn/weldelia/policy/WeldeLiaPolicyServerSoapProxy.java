/*
 * Lets callers use the policy web service through a plain object. The constructor builds the stub
 * at once, and each service method rebuilds it only when the field is null, then forwards its
 * argument unchanged and returns the stub's string. The endpoint field and the stub's endpoint
 * property are kept in step: a supplied endpoint is pushed onto the stub, and otherwise the stub's
 * own address is copied into the field. Setup failures surface as IllegalStateException, while
 * failures of a remote call pass through as RemoteException.
 */
package cn.weldelia.policy;

/**
 * Delegates every call to an Axis stub from WeldeLiaPolicyServerLocator; a failed lookup is thrown
 * on.
 */
public class WeldeLiaPolicyServerSoapProxy implements cn.weldelia.policy.WeldeLiaPolicyServerSoap {
  private String _endpoint = null;
  private cn.weldelia.policy.WeldeLiaPolicyServerSoap weldeLiaPolicyServerSoap = null;
  
  public WeldeLiaPolicyServerSoapProxy() {
    _initWeldeLiaPolicyServerSoapProxy();
  }
  
  public WeldeLiaPolicyServerSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initWeldeLiaPolicyServerSoapProxy();
  }
  
  /**
   * A ServiceException is thrown on, with its cause. With no endpoint given, the stub's default
   * address is read back so getEndpoint reflects it.
   */
  private void _initWeldeLiaPolicyServerSoapProxy() {
    try {
      weldeLiaPolicyServerSoap = (new cn.weldelia.policy.WeldeLiaPolicyServerLocator()).getWeldeLiaPolicyServerSoap();
      if (weldeLiaPolicyServerSoap != null) {
        // A stored endpoint is applied again whenever the stub is rebuilt, so a value set through
        // setEndpoint survives a later initialisation.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)weldeLiaPolicyServerSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)weldeLiaPolicyServerSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {
      // The exception is unchecked, so the constructors and the delegating methods declare no
      // exception for setup.
      throw new IllegalStateException(serviceException);
    }
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // Before a stub exists, only the field changes; the next initialisation applies it.
    if (weldeLiaPolicyServerSoap != null)
      ((javax.xml.rpc.Stub)weldeLiaPolicyServerSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public cn.weldelia.policy.WeldeLiaPolicyServerSoap getWeldeLiaPolicyServerSoap() {
    if (weldeLiaPolicyServerSoap == null)
      _initWeldeLiaPolicyServerSoapProxy();
    return weldeLiaPolicyServerSoap;
  }
  
  public String getPath(String data) throws java.rmi.RemoteException{
    if (weldeLiaPolicyServerSoap == null)
      _initWeldeLiaPolicyServerSoapProxy();
    return weldeLiaPolicyServerSoap.getPath(data);
  }
  
  public String getRateIdByDel(java.util.Calendar dt) throws java.rmi.RemoteException{
    if (weldeLiaPolicyServerSoap == null)
      _initWeldeLiaPolicyServerSoapProxy();
    return weldeLiaPolicyServerSoap.getRateIdByDel(dt);
  }
  
  public String getOtherRateList(int rateType) throws java.rmi.RemoteException{
    if (weldeLiaPolicyServerSoap == null)
      _initWeldeLiaPolicyServerSoapProxy();
    return weldeLiaPolicyServerSoap.getOtherRateList(rateType);
  }
  
  
}
