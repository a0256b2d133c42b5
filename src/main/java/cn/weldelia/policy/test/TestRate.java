/*
 * Manual check of the rate service: it sends one fixed XML rate query for a city pair, a date and
 * an amount through the rate proxy and prints the reply.
 */
package cn.weldelia.policy.test;

import cn.weldelia.policy.WeldeLiaRateServerSoap;
import cn.weldelia.policy.WeldeLiaRateServerSoapProxy;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

public class TestRate {

    public static void main(String[] args) throws MalformedURLException {

        try {
            WeldeLiaRateServerSoap rate = new WeldeLiaRateServerSoapProxy("http://policy.airfare.example/WeldeLiaRateServer.asmx");

            String data = "<?xml version=\"1.0\" encoding=\"gb2312\"?>"
                + "<JIT-Policy-Request><Request username=\"demouser123\" scity=\"SZX\" ecity=\"PEK\" date=\"2013-11-15\" aircome=\"\" vayagetype=\"0\" amount=\"50\" cabin=\"\" />" +
                		"</JIT-Policy-Request>";
            System.out.println(rate.getRateList(data));
            
        }
        catch (AxisFault e) {
            e.printStackTrace();
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }

    }

}
