/*
 * Adds two strings, other_username and other_nickname, to what BaseResponse provides, each stored
 * and returned unchanged by its accessor.
 */
package com.yx19196.bean;

public class UserOtherInfoResultVo extends BaseResponse {
	private String other_username;
	private String other_nickname;
	public String getOther_username() {
		return other_username;
	}

	public void setOther_username(String other_username) {
		this.other_username = other_username;
	}

	public String getOther_nickname() {
		return other_nickname;
	}

	public void setOther_nickname(String other_nickname) {
		this.other_nickname = other_nickname;
	}
}
