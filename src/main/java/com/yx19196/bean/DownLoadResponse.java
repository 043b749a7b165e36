/*
 * Carries one DownLoadInfo as data, rather than a list, beside errorCode, errorMessge, moreUrl,
 * refreshUrl and total, the same String fields BBsListInfo declares; it extends nothing beyond
 * Object.
 */
package com.yx19196.bean;

public class DownLoadResponse {
	private String errorCode;
	private String errorMessge;
	private DownLoadInfo data;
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
	 * Returns null when no data was set, so callers must check before reading DownLoadInfo
	 * members.
	 */
	public DownLoadInfo getData() {
		return data;
	}
	public void setData(DownLoadInfo data) {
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
