/*
 * Holds one carousel entry as five String fields with matching accessors; the image getter sits at
 * the end of the class, which Java allows since member order has no effect.
 */
package com.yx19196.bean;

public class Carousel {
	// 轮播ID
	private String carousel_id;
	// 轮播名称
	private String carousel_name;
	// 图片地址
	private String carousel_image;
	/**
	 * Stored and returned as given; nothing here validates or normalises the link text.
	 */
	private String carousel_link;
	
	private String carousel_pid;
	public String getCarousel_id() {
		return carousel_id;
	}
	public void setCarousel_id(String carousel_id) {
		this.carousel_id = carousel_id;
	}
	public String getCarousel_name() {
		return carousel_name;
	}
	public void setCarousel_name(String carousel_name) {
		this.carousel_name = carousel_name;
	}

	public void setCarousel_image(String carousel_image) {
		this.carousel_image = carousel_image;
	}
	public String getCarousel_link() {
		return carousel_link;
	}
	public void setCarousel_link(String carousel_link) {
		this.carousel_link = carousel_link;
	}
	public String getCarousel_pid() {
		return carousel_pid;
	}
	public void setCarousel_pid(String carousel_pid) {
		this.carousel_pid = carousel_pid;
	}
	/**
	 * Returns null until setCarousel_image has been called.
	 */
	public String getCarousel_image() {
		return carousel_image;
	}
}
