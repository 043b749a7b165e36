/*
 * Holds one community list entry: title, content, time, link, picture addresses and a numeric
 * community_type, exposed through getters only.
 */
package com.yx19196.bean;

public class BBsInfo {
	private String title;
	private String content;
	private String time;
	private String url;
	private String[] pics;
	private int community_type;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public String[] getPics() {
		return pics;
	}

	public int getCommunity_type() {
		return community_type;
	}
}
