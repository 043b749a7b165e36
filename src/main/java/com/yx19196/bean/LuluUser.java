/*
 * Pairs one LuluUserInfo, kept as data, with the errorCode, errorMessge, moreUrl, refreshUrl and
 * total strings; every accessor stores or returns the reference with no checks.
 */
package com.yx19196.bean;

public class LuluUser {
	private String errorCode;
	private String errorMessge;
	private LuluUserInfo data;
	private String moreUrl;
	private String refreshUrl;
	private String total;
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessge() {
		return errorMessge;
	}
	public void setErrorMessge(String errorMessge) {
		this.errorMessge = errorMessge;
	}
	/**
	 * Gives back the same LuluUserInfo object that was passed to setData, so changes made through
	 * it show in this holder too.
	 */
	public LuluUserInfo getData() {
		return data;
	}
	public void setData(LuluUserInfo data) {
		this.data = data;
	}
	public String getMoreUrl() {
		return moreUrl;
	}
	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}
	public String getRefreshUrl() {
		return refreshUrl;
	}
	public void setRefreshUrl(String refreshUrl) {
		this.refreshUrl = refreshUrl;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
}
