package cn.weldelia.policy;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Service interface for the policy endpoint; implementations hand out a WeldeLiaPolicyServerSoap
 * port.
 */
public interface WeldeLiaPolicyServer extends Service {
    public String getWeldeLiaPolicyServerSoapAddress();

    public WeldeLiaPolicyServerSoap getWeldeLiaPolicyServerSoap() throws ServiceException;

    public WeldeLiaPolicyServerSoap getWeldeLiaPolicyServerSoap(URL portAddress) throws ServiceException;
}
