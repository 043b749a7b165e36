/*
 * Adds token, username and gamename strings and an untyped data value to the inherited state and
 * errcMsg.
 */
package com.yx19196.bean;

public class LoginResponseVo extends BaseResponse {
	private String token;
	private String username;
	private String gamename;
	private Object data;

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	public String getGamename() {
		return gamename;
	}

	public Object getData() {
		return data;
	}
}
