/*
 * Remote port with one operation, autoPayOrder, mapping a String to a String.
 */
package cn.weldelia.policy;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface WeldeLiaAutoPayServerSoap extends Remote {
    String autoPayOrder(String data) throws RemoteException;
}
