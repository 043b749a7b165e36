/*
 * Holds one page of BagInfo entries with an error code and message, a link for more entries and a
 * total, all read through getters.
 */
package com.yx19196.bean;

import java.util.List;

public class BagListInfo {
	private String errorCode;
	private String errorMessge;
	private List<BagInfo> data;
	private String moreUrl;
	private String refreshUrl;
	private String total;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessge() {
		return errorMessge;
	}

	public List<BagInfo> getData() {
		return data;
	}

	public String getMoreUrl() {
		return moreUrl;
	}

	public String getTotal() {
		return total;
	}
}
