/*
 * Carries a List of PayVoucher as data on top of whatever BaseResponse provides.
 */
package com.yx19196.bean;

import java.util.List;

public class VoucherResponseVo extends BaseResponse {

	private List<PayVoucher> data;

	public List<PayVoucher> getData() {
		return data;
	}

	public void setData(List<PayVoucher> data) {
		this.data = data;
	}
}
