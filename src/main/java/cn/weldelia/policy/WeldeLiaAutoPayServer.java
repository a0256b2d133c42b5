package cn.weldelia.policy;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Service interface for the auto-pay endpoint; implementations hand out a WeldeLiaAutoPayServerSoap
 * port.
 */
public interface WeldeLiaAutoPayServer extends Service {
    public String getWeldeLiaAutoPayServerSoapAddress();

    public WeldeLiaAutoPayServerSoap getWeldeLiaAutoPayServerSoap() throws ServiceException;

    public WeldeLiaAutoPayServerSoap getWeldeLiaAutoPayServerSoap(URL portAddress) throws ServiceException;
}
