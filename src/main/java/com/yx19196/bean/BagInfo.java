/*
 * Holds one gift record as fourteen String fields and two float fields, gift_number and
 * gift_total, each exposed by a getter and setter that store and return the value unchanged.
 */
package com.yx19196.bean;

public class BagInfo {
	/**
	 * As a primitive this starts at 0.0f rather than null, so a record whose number was never set
	 * reads the same as one set to zero.
	 */
	private float gift_number;
	private String gift_game;
	/**
	 * Start and end times are held as raw text; the class neither parses them nor checks that the
	 * start comes before the end.
	 */
	private String gift_stime;
	private String gift_etime;
	private String gift_id;
	private String gift_type;
	private String gift_portal;
	private String gift_platform;
	private String gift_index;
	private String gift_key;
	private String id;
	private String gift_value;
	private String gift_content;
	private String gift_desc;
	/**
	 * A float holds whole numbers exactly only up to 16777216 (2^24); for example 16777217 is
	 * stored and returned as 16777216.
	 */
	private float gift_total ;
	private String gift_name;
	public float getGift_number() {
		return gift_number;
	}
	public void setGift_number(int gift_number) {
		this.gift_number = gift_number;
	}
	public String getGift_game() {
		return gift_game;
	}
	public void setGift_game(String gift_game) {
		this.gift_game = gift_game;
	}
	public String getGift_stime() {
		return gift_stime;
	}
	public void setGift_stime(String gift_stime) {
		this.gift_stime = gift_stime;
	}
	public String getGift_etime() {
		return gift_etime;
	}
	public void setGift_etime(String gift_etime) {
		this.gift_etime = gift_etime;
	}
	public String getGift_id() {
		return gift_id;
	}
	public void setGift_id(String gift_id) {
		this.gift_id = gift_id;
	}
	public String getGift_type() {
		return gift_type;
	}
	public void setGift_type(String gift_type) {
		this.gift_type = gift_type;
	}
	public String getGift_portal() {
		return gift_portal;
	}
	public void setGift_portal(String gift_portal) {
		this.gift_portal = gift_portal;
	}
	public String getGift_platform() {
		return gift_platform;
	}
	public void setGift_platform(String gift_platform) {
		this.gift_platform = gift_platform;
	}
	public String getGift_index() {
		return gift_index;
	}
	public void setGift_index(String gift_index) {
		this.gift_index = gift_index;
	}
	public String getGift_key() {
		return gift_key;
	}
	public void setGift_key(String gift_key) {
		this.gift_key = gift_key;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGift_value() {
		return gift_value;
	}
	public void setGift_value(String gift_value) {
		this.gift_value = gift_value;
	}
	public String getGift_content() {
		return gift_content;
	}
	public void setGift_content(String gift_content) {
		this.gift_content = gift_content;
	}
	public String getGift_desc() {
		return gift_desc;
	}
	public void setGift_desc(String gift_desc) {
		this.gift_desc = gift_desc;
	}
	/**
	 * Returns 0.0f when setGift_total was never called, since the primitive field has no null
	 * state.
	 */
	public float getGift_total() {
		return gift_total;
	}
	public void setGift_total(float gift_total) {
		this.gift_total = gift_total;
	}
	public String getGift_name() {
		return gift_name;
	}
	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}
}
