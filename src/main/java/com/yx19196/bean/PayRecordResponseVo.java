/*
 * Paged reply that carries a total count as text and a list of PayRecord entries, alongside
 * whatever BaseResponse holds.
 */
package com.yx19196.bean;

import java.util.List;

public class PayRecordResponseVo extends BaseResponse {
	private String total;
	private List<PayRecord> data;

	public String getTotal() {
		return total;
	}

	public List<PayRecord> getData() {
		return data;
	}
}
