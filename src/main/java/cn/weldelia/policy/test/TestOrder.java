/*
 * Manual check of the order service: it sends one fixed XML request, naming a PNR and a rate id,
 * through the order proxy at an explicit endpoint and prints the string that comes back.
 */
package cn.weldelia.policy.test;

import cn.weldelia.policy.WeldeLiaOrderServerSoap;
import cn.weldelia.policy.WeldeLiaOrderServerSoapProxy;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class TestOrder {
    
    public static void main(String[] args) throws MalformedURLException, RemoteException {
        WeldeLiaOrderServerSoap order = new WeldeLiaOrderServerSoapProxy("http://policy.airfare.example/WeldeLiaOrderServer.asmx");
        
        String data = "<?xml version=\"1.0\" encoding=\"gb2312\"?><JIT-OrderByPNR-Request><Request username=\"testagent\" pnr=\"ABCDE\"" +
        		" rateid=\"2039\" dotnum=\"18.50\"/></JIT-OrderByPNR-Request>";
        System.out.println(order.createOrderByPNR(data));
        
        
    }

}
