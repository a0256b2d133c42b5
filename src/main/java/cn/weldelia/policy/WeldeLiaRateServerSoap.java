package cn.weldelia.policy;

/**
 * ЩГЦ·ІйСЇЅУїЪ
 *
 **/
public interface WeldeLiaRateServerSoap extends java.rmi.Remote {

    /**
	 * »сИ№ЙЬШгЈЁFaresJIDАжөЅЈ©ЙЬШг Amount:ґъАнИЛКэ
	 * @param data
	 * @return String
	 * @throws java.rmi.RemoteException
	 */
	public String getRateList(String data) throws java.rmi.RemoteException;

}
