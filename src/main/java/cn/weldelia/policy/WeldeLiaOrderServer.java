package cn.weldelia.policy;

/**
 * Service interface for the order endpoint; implementations hand out a WeldeLiaOrderServerSoap port.
 */
public interface WeldeLiaOrderServer extends javax.xml.rpc.Service {
    public String getWeldeLiaOrderServerSoapAddress();

    public WeldeLiaOrderServerSoap getWeldeLiaOrderServerSoap() throws javax.xml.rpc.ServiceException;

    public WeldeLiaOrderServerSoap getWeldeLiaOrderServerSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
