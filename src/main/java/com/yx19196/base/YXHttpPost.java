/*
 * Sends one form-encoded POST and turns every outcome into an HttpPostResultVo. The code is
 * SUCCESS with the UTF-8 body on HTTP 200, the HTTP status for any other reply, -2 for a timeout
 * and -1 for any other I/O failure.
 */
package com.yx19196.base;

import android.content.Context;

import com.yx19196.bean.HttpPostResultVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单POST请求（同步执行，须在子线程调用）
 */
public class YXHttpPost {

	// 请求成功的结果码
	public static final int SUCCESS = 66560;

	private static final int TIMEOUT = 15000;

	public static HttpPostResultVo getAsyncHttpRequest(Map<String, String> map, String url, Context context) {
		HttpURLConnection conn = null;
		try {
			StringBuilder params = new StringBuilder();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// Null values are left out entirely, and the order follows the map's iteration.
				// Example: {username="a b"} encodes to username=a+b.
				if (entry.getValue() == null) {
					continue;
				}
				if (params.length() > 0) {
					params.append('&');
				}
				params.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			// After URL-encoding the text is ASCII, so its byte length is the exact Content-Length
			// given to fixed-length streaming.
			byte[] body = params.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			// The request body must be complete and closed before getResponseCode, which sends it
			// and waits for the reply.
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				return new HttpPostResultVo(status, "服务器异常(" + status + ")，请稍后重试！");
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			// All bytes are collected before decoding, so a multi-byte character split across two
			// reads stays intact.
			return new HttpPostResultVo(SUCCESS, result.toString("UTF-8"));
		} catch (SocketTimeoutException e) {
			return new HttpPostResultVo(-2, "网络连接超时，请稍后重试！");
		} catch (IOException e) {
			return new HttpPostResultVo(-1, "网络连接异常，请稍后重试！");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
