/*
 * Adds a list of PayImage entries, kept as data, to what BaseResponse provides.
 */
package com.yx19196.bean;

import java.util.List;

public class PayListInfo extends BaseResponse {
	private List<PayImage> data;

	public List<PayImage> getData() {
		return data;
	}

	public void setData(List<PayImage> data) {
		this.data = data;
	}

}
