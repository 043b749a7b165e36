/*
 * Holds a result as an errorCode and errorMessge pair, a list of BBsInfo as data, two URL strings
 * and a total, each set and read through a plain accessor with no checks or copying.
 */
package com.yx19196.bean;

import java.util.List;

public class BBsListInfo {
	private String errorCode;
	private String errorMessge;
	private List<BBsInfo> data;
	private String moreUrl;
	private String refreshUrl;
	/**
	 * total is text, so a caller that needs a count must parse it and handle null first.
	 */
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
	public List<BBsInfo> getData() {
		return data;
	}
	public void setData(List<BBsInfo> data) {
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
