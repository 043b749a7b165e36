/*
 * Common state and errcMsg fields, inherited by the SDK's response holders.
 */
package com.yx19196.bean;

public class BaseResponse {
	private String state;
	private String errcMsg;

	public String getState() {
		return state;
	}

	public String getErrcMsg() {
		return errcMsg;
	}
}
