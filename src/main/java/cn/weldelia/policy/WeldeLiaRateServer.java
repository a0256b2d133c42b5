package cn.weldelia.policy;

/**
 * Service interface handing out stubs for the WeldeLiaRateServerSoap port.
 */
public interface WeldeLiaRateServer extends javax.xml.rpc.Service {
    public String getWeldeLiaRateServerSoapAddress();

    public WeldeLiaRateServerSoap getWeldeLiaRateServerSoap() throws javax.xml.rpc.ServiceException;

    public WeldeLiaRateServerSoap getWeldeLiaRateServerSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
