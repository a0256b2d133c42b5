/*
 * Remote port interface for the order service: 17 operations, each taking one String argument and
 * returning a String, and each declaring RemoteException as Java RMI requires. Nothing here fixes
 * the format of the strings. WeldeLiaOrderServerSoapProxy implements it by delegation, so an
 * operation added here must also be added there.
 */
package cn.weldelia.policy;

import java.rmi.RemoteException;

public interface WeldeLiaOrderServerSoap extends java.rmi.Remote {
    String createOrder(String data) throws java.rmi.RemoteException;
    String createJourney(String data) throws java.rmi.RemoteException;
    String getJourneyTicket(String data) throws java.rmi.RemoteException;
    String createOrderByPNR(String data) throws java.rmi.RemoteException;
    String reCreateOrderByPNR(String data) throws java.rmi.RemoteException;
    String getRateListByPNR(String data) throws java.rmi.RemoteException;
    String getOrderInfo(String data) throws java.rmi.RemoteException;
    String getOrderInfoByTicketNo(String data) throws java.rmi.RemoteException;
    String getReturnOrderInfo(String data) throws java.rmi.RemoteException;
    String cancelOrder(String data) throws java.rmi.RemoteException;
    String tuiFeiOrder(String data) throws java.rmi.RemoteException;
    String gaiqianOrder(String data) throws java.rmi.RemoteException;
    String getGaiqianOrder(String data) throws java.rmi.RemoteException;
    String riseCabin(String data) throws java.rmi.RemoteException;
    String getRaiseOrder(String data) throws java.rmi.RemoteException;

    //生成儿童的PNR记录
    String createChdPNR(String data) throws RemoteException;

    //获取OfficeId
    String getOfficeId(String data) throws RemoteException;
}
