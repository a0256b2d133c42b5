package cn.weldelia.policy;

/**
 * 产品查询接口
 *
 **/
public interface WeldeLiaPolicyServerSoap extends java.rmi.Remote {
    
    /**
     * 获取航信强制产品下载地址
     * @param data
     * @return String
     * @throws java.rmi.RemoteException
     */
    public String getPath(String data) throws java.rmi.RemoteException;

    /**
     * 获取航信增量产品下载地址
     * @param dt
     * @return String
     * @throws java.rmi.RemoteException
     */
    public String getRateIdByDel(java.util.Calendar  dt) throws java.rmi.RemoteException;

    /**
     * 以Xkh格式获得其它类型数据
     * @param rateType
     * @return String
     * @throws java.rmi.RemoteException
     */
    public String getOtherRateList(int rateType) throws java.rmi.RemoteException;
}
