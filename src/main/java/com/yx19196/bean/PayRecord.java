/*
 * Holds one recharge record as six String fields with plain accessors, and is Serializable so
 * instances can pass through Java object serialization.
 */
package com.yx19196.bean;

import java.io.Serializable;

/**
 * The serial version is computed from the class structure, so adding, removing or renaming members
 * makes older serialized instances fail to read.
 */
public class PayRecord implements Serializable {
	private String recharge_username;
	private String recharge_pidOrder;
	/**
	 * The amount is text; arithmetic on it needs parsing first, for example new
	 * BigDecimal("12.50"), which throws NumberFormatException for non-numeric text.
	 */
	private String recharge_amount;
	private String recharge_finishTime;
	private String recharge_bank;
	private String recharge_game;

	public String getRecharge_username() {
		return recharge_username;
	}

	public void setRecharge_username(String recharge_username) {
		this.recharge_username = recharge_username;
	}

	public String getRecharge_pidOrder() {
		return recharge_pidOrder;
	}

	public void setRecharge_pidOrder(String recharge_pidOrder) {
		this.recharge_pidOrder = recharge_pidOrder;
	}

	public String getRecharge_amount() {
		return recharge_amount;
	}

	public void setRecharge_amount(String recharge_amount) {
		this.recharge_amount = recharge_amount;
	}

	public String getRecharge_finishTime() {
		return recharge_finishTime;
	}

	public void setRecharge_finishTime(String recharge_finishTime) {
		this.recharge_finishTime = recharge_finishTime;
	}

	public String getRecharge_bank() {
		return recharge_bank;
	}

	public void setRecharge_bank(String recharge_bank) {
		this.recharge_bank = recharge_bank;
	}

	public String getRecharge_game() {
		return recharge_game;
	}

	public void setRecharge_game(String recharge_game) {
		this.recharge_game = recharge_game;
	}
}
