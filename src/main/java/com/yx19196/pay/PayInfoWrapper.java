/*
 * Mutable bundle holding the order a game submits, the chosen pay method, the voucher choice and
 * both callbacks. PayParamsRequest copies the string fields into its request map under short keys,
 * for example "server" for serverNum and "product" for productName. It also copies the pay method
 * and both callbacks onto every params or response bean it builds. The payUICallback must be set
 * before getPayParams runs, because that method calls it first.
 */
package com.yx19196.pay;

import com.yx19196.base.Constant;
import com.yx19196.bean.PayVoucher;
import com.yx19196.callback.IPaymentCallback;

import java.util.List;

/**
 * 支付弹框填写的订单及所选支付方式，交给PayParamsManager获取支付参数
 */
public class PayInfoWrapper {
	/**
	 * Copied unchanged onto each PayParamsBean and PayResponseBean that is built from this
	 * wrapper.
	 */
	private Constant.PAY_TYPE payMethod;
	/**
	 * The amount travels as a string and is sent as-is, with no parsing or range check here.
	 */
	private String amount;
	private String userName;
	private String order;
	private String serverNum;
	private String playerName;
	private String extra;
	private String productName;
	/**
	 * The voucher type, voucher key and deduction are put into the request map unchanged, and a
	 * null value is put there too.
	 */
	private String vouType;
	private String vouKey;
	private String deduction;
	private String cps;
	private IPaymentCallback paymentCallback;
	/**
	 * Must be non-null before getPayParams runs: onPrePay is called on it first, and onPayResponse
	 * is called on it for network errors.
	 */
	private IPayUICallback payUICallback;
	private List<PayVoucher> voucherList;

	public Constant.PAY_TYPE getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(Constant.PAY_TYPE payMethod) {
		this.payMethod = payMethod;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getServerNum() {
		return serverNum;
	}

	public void setServerNum(String serverNum) {
		this.serverNum = serverNum;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getVouType() {
		return vouType;
	}

	public void setVouType(String vouType) {
		this.vouType = vouType;
	}

	public String getVouKey() {
		return vouKey;
	}

	public void setVouKey(String vouKey) {
		this.vouKey = vouKey;
	}

	public String getDeduction() {
		return deduction;
	}

	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}

	public String getCps() {
		return cps;
	}

	public void setCps(String cps) {
		this.cps = cps;
	}

	public IPaymentCallback getPaymentCallback() {
		return paymentCallback;
	}

	public void setPaymentCallback(IPaymentCallback paymentCallback) {
		this.paymentCallback = paymentCallback;
	}

	public IPayUICallback getPayUICallback() {
		return payUICallback;
	}

	public void setPayUICallback(IPayUICallback payUICallback) {
		this.payUICallback = payUICallback;
	}

	public void setVoucherList(List<PayVoucher> voucherList) {
		this.voucherList = voucherList;
	}
}
