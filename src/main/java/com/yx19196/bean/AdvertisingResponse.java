/*
 * Adds a list of Carousel items, kept as data, to whatever BaseResponse provides.
 */
package com.yx19196.bean;

import java.util.List;

public class AdvertisingResponse extends BaseResponse {

	private List<Carousel> data;

	public List<Carousel> getData() {
		return data;
	}

	public void setData(List<Carousel> data) {
		this.data = data;
	}

}
