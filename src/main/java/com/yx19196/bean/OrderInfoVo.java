/*
 * Describes one payment order with every value kept as a string, amount included, e.g. "6".
 * HttpRequest.searchPayList sends only userName, amount and serverNum from it, so a null userName
 * or amount is simply left out of that request.
 */
package com.yx19196.bean;

import java.util.List;

public class OrderInfoVo {
	private String amount;
	private String userName;
	private String order;
	private String serverNum;
	private String playerName;
	private String extra;
	private String productName;
	/**
	 * The demo's sampleOrder fills the seven fields above and leaves these four voucher fields
	 * null.
	 */
	private String vouType;
	private String vouKey;
	private String deduction;
	private List<PayVoucher> voucher;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * DemoGameActivity passes in the name from its login callback, which is null before a
	 * successful login.
	 */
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

	public List<PayVoucher> getVoucher() {
		return voucher;
	}

	public void setVoucher(List<PayVoucher> voucher) {
		this.voucher = voucher;
	}
}
