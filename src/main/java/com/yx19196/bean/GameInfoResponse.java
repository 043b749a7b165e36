/*
 * Wraps one GameInfo as data with errorCode, errorMessge, moreUrl, refreshUrl and total held as
 * Strings; the same six-field layout appears in DownLoadResponse and LuluUser, but it is declared
 * anew here rather than inherited.
 */
package com.yx19196.bean;

public class GameInfoResponse {
	private String errorCode;
	private String errorMessge;
	private GameInfo data;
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

	/**
	 * Returns null until setData is called with a GameInfo.
	 */
	public GameInfo getData() {
		return data;
	}

	public void setData(GameInfo data) {
		this.data = data;
	}

}
