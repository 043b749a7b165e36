/*
 * Pairs a result code with text. The text is the response body when the code is
 * YXHttpPost.SUCCESS, and otherwise a message for the user, e.g. -2 for a timeout or -3 when the
 * app configuration can't be read.
 */
package com.yx19196.bean;

import java.io.Serializable;

public class HttpPostResultVo implements Serializable {
	private int resultCode;
	private String resultContent;

	public HttpPostResultVo() {
	}

	public HttpPostResultVo(int resultCode, String resultContent) {
		this.resultCode = resultCode;
		this.resultContent = resultContent;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultContent() {
		return resultContent;
	}

	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}
}
