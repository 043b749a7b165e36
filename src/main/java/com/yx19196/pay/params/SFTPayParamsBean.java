/*
 * Order parameters the platform returns for an SFT payment, filled by Gson from the JSON reply
 * after the base request has seen state "1". The state, pay method and callbacks come from
 * PayParamsBean. Field names must equal the JSON keys exactly, and every value except
 * signFromClient, amounts and times included, is kept as the string received.
 */
package com.yx19196.pay.params;

/**
 * 盛付通订单参数
 */
public class SFTPayParamsBean extends PayParamsBean {
	private String serviceCode;
	private String version;
	private String charset;
	private String traceNo;
	private String senderId;
	private String sendTime;
	private String orderNo;
	private String orderAmount;
	private String orderTime;
	private String currency;
	private String pageUrl;
	private String notifyUrl;
	private String productName;
	private String buyerIp;
	/**
	 * The only primitive flag: if the key is missing it stays false, which is Gson's default for a
	 * boolean.
	 */
	private boolean signFromClient;
	private String signType;
	/**
	 * signType and signMsg arrive with the reply; nothing here computes a signature.
	 */
	private String signMsg;
	private String ext1;

	public String getServiceCode() {
		return serviceCode;
	}

	public String getVersion() {
		return version;
	}

	public String getCharset() {
		return charset;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getCurrency() {
		return currency;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getProductName() {
		return productName;
	}

	public String getBuyerIp() {
		return buyerIp;
	}

	public boolean isSignFromClient() {
		return signFromClient;
	}

	public String getSignType() {
		return signType;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public String getExt1() {
		return ext1;
	}
}
