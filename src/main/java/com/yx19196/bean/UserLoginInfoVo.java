/*
 * Mutable record of one saved login: the account name and password, two int flags, a token and two
 * times, all kept as text except the flags. The auto-login test reads it back through
 * UserLoginInfoDao and expects the saved password and an autoLogin value of 1 after the saved
 * account logs in.
 */
package com.yx19196.bean;

public class UserLoginInfoVo {
	private String userName;
	private String passWord;
	private int remberPass;
	private int autoLogin;
	private String token;
	/**
	 * Both times are plain strings, so any parsing or comparison is left to the code that reads
	 * them.
	 */
	private String lastLoginTime;
	private String tokenTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public int getRemberPass() {
		return remberPass;
	}

	public void setRemberPass(int remberPass) {
		this.remberPass = remberPass;
	}

	public int getAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(int autoLogin) {
		this.autoLogin = autoLogin;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getTokenTime() {
		return tokenTime;
	}

	public void setTokenTime(String tokenTime) {
		this.tokenTime = tokenTime;
	}
}
