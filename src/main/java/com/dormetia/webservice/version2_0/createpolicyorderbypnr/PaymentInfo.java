package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/** What an order costs and who pays it. */
public class PaymentInfo implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private Double settlePrice;
	private String tradeNo;
	private String payerAccount;

	public Double getSettlePrice() {
		return settlePrice;
	}

	public void setSettlePrice(Double settlePrice) {
		this.settlePrice = settlePrice;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getPayerAccount() {
		return payerAccount;
	}

	public void setPayerAccount(String payerAccount) {
		this.payerAccount = payerAccount;
	}
}
