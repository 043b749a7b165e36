/*
 * Holds a single apk_url string, readable only through its getter.
 */
package com.yx19196.bean;

public class DownLoadInfo {
	private String apk_url;

	public String getApk_url() {
		return apk_url;
	}
}
