/*
 * Forwards every order operation to a stub made by a fresh WeldeLiaOrderServerLocator, which
 * starts at the locator's default address until an endpoint is applied. The endpoint is held
 * twice, in _endpoint and in the stub's JAX-RPC endpoint address property, and init and
 * setEndpoint keep the two in step. Construction runs init immediately, so a stub-building failure
 * surfaces from the constructor as IllegalStateException.
 */
package cn.weldelia.policy;

import java.rmi.RemoteException;

/**
 * Lazy wrapper over the order stub. Each operation re-runs init while the stub is null, and
 * throws init's failure on if it fails again.
 */
public class WeldeLiaOrderServerSoapProxy implements cn.weldelia.policy.WeldeLiaOrderServerSoap {
  /**
   * Null until a constructor or setEndpoint sets it, or until init copies it from the stub.
   */
  private String _endpoint = null;
  private cn.weldelia.policy.WeldeLiaOrderServerSoap weldeLiaOrderServerSoap = null;
  
  public WeldeLiaOrderServerSoapProxy() {
    _initWeldeLiaOrderServerSoapProxy();
  }
  
  public WeldeLiaOrderServerSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initWeldeLiaOrderServerSoapProxy();
  }
  
  /**
   * Each run builds a new locator and stub, so the only state carried into a re-run is _endpoint.
   */
  private void _initWeldeLiaOrderServerSoapProxy() {
    try {
      weldeLiaOrderServerSoap = (new cn.weldelia.policy.WeldeLiaOrderServerLocator()).getWeldeLiaOrderServerSoap();
      if (weldeLiaOrderServerSoap != null) {
        // A non-null _endpoint wins and is written to the stub; a null one is filled from the
        // stub's property, so afterwards getEndpoint returns whatever the stub reports.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)weldeLiaOrderServerSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)weldeLiaOrderServerSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
    }
    catch (javax.xml.rpc.ServiceException serviceException) {
      // The unchecked IllegalStateException lets the constructors and the RemoteException-only
      // operations throw it without declaring ServiceException.
      throw new IllegalStateException(serviceException);
    }
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // Only an existing stub is updated; with none, the stored value is applied when init next
    // runs.
    if (weldeLiaOrderServerSoap != null)
      ((javax.xml.rpc.Stub)weldeLiaOrderServerSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Throws init's failure on if init keeps failing.
   */
  public cn.weldelia.policy.WeldeLiaOrderServerSoap getWeldeLiaOrderServerSoap() {
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap;
  }
  
  /**
   * Every operation below has this shape: the null guard, then a direct call with data passed
   * unchanged, returning the stub's String and letting any RemoteException through.
   */
  public String createOrder(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.createOrder(data);
  }

  public String createJourney(String data) throws RemoteException {
      if (weldeLiaOrderServerSoap == null)
          _initWeldeLiaOrderServerSoapProxy();
      return  weldeLiaOrderServerSoap.createJourney(data);
  }

  /**
   * createJourney and getJourneyTicket use the same stub and endpoint as the order calls; the
   * proxy keeps no per-call state.
   */
  public String getJourneyTicket(String data) throws RemoteException {
      if (weldeLiaOrderServerSoap == null)
          _initWeldeLiaOrderServerSoapProxy();
      return  weldeLiaOrderServerSoap.getJourneyTicket(data);
  }

  public String createOrderByPNR(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.createOrderByPNR(data);
  }
  
  public String reCreateOrderByPNR(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.reCreateOrderByPNR(data);
  }
  
  public String getRateListByPNR(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.getRateListByPNR(data);
  }
  
  public String getOrderInfo(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.getOrderInfo(data);
  }
  
  public String getOrderInfoByTicketNo(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.getOrderInfoByTicketNo(data);
  }
  
  public String getReturnOrderInfo(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.getReturnOrderInfo(data);
  }
  
  public String cancelOrder(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.cancelOrder(data);
  }
  
  /**
   * No validation is done, so a null data is handed to the stub as given.
   */
  public String tuiFeiOrder(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.tuiFeiOrder(data);
  }
  
  public String gaiqianOrder(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.gaiqianOrder(data);
  }
  
  public String getGaiqianOrder(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.getGaiqianOrder(data);
  }
  
  public String riseCabin(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.riseCabin(data);
  }
  
  public String getRaiseOrder(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.getRaiseOrder(data);
  }

  public String createChdPNR(String data) throws RemoteException {
      if (weldeLiaOrderServerSoap == null)
          _initWeldeLiaOrderServerSoapProxy();
      return  weldeLiaOrderServerSoap.createChdPNR(data);
  }
  
  /**
   * Last of the 17 interface operations; any operation added to WeldeLiaOrderServerSoap needs a
   * matching method here with the same guard, or this class no longer compiles.
   */
  public String getOfficeId(String data) throws java.rmi.RemoteException{
    if (weldeLiaOrderServerSoap == null)
      _initWeldeLiaOrderServerSoapProxy();
    return weldeLiaOrderServerSoap.getOfficeId(data);
  }
  
  
}
