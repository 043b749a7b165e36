/*
 * Adds an integer coin balance and a coinstate string to BaseResponse.
 */
package com.yx19196.bean;

public class LBBalanceResponseVo extends BaseResponse {
	private int coin;
	private String coinstate;

	public int getCoin() {
		return coin;
	}

	public String getCoinstate() {
		return coinstate;
	}
}
