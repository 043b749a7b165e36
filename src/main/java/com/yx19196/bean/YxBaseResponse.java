/*
 * Uses the same six-field layout as BBsListInfo, but data is a plain String, so whatever arrives
 * there is kept as text and any further decoding is left to the caller.
 */
package com.yx19196.bean;

public class YxBaseResponse {
	private String errorCode;
	private String errorMessge;
	
	/**
	 * Unlike the typed holders, this data field is never checked or parsed; getData returns
	 * exactly the string given to setData.
	 */
	private String data;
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
	public String getData() {
		return data;
	}
	public void setData(String data) {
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
