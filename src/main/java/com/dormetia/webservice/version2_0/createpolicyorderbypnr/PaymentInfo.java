package com.dormetia.webservice.version2_0.createpolicyorderbypnr;

/** What an order costs and who pays it. */
public class PaymentInfo {
	/**
	 * settlePrice is parsed with Double.valueOf; text that is not a number fails the whole call.
	 */
	private Double settlePrice;
	private String tradeNo;
	private String payerAccount;

	public Double getSettlePrice() {
		return settlePrice;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getPayerAccount() {
		return payerAccount;
	}
}
