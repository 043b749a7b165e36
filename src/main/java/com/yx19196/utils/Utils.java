/*
 * Static helpers. dp conversion and the current time are delegated to OftenTools and Util; the
 * rest read streams, convert times, find the public and Wi-Fi IP addresses and report screen
 * orientation. The I/O helpers return empty strings on failure rather than throwing.
 */
package com.yx19196.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.yx19196.base.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	public static int dip2px(Context context, float dpValue) {
		return OftenTools.dip2px(context, dpValue);
	}

	// 读取全部文本（UTF-8）
	public static String getTXT2String(InputStream inputStream) {
		try {
			return readAll(inputStream);
		} catch (IOException e) {
			return "";
		}
	}

	// 小时数换算为毫秒
	public static long getOneHourToLong(int hours) {
		// The long literals force long arithmetic, so large hour counts don't overflow int: 1000
		// hours gives 3,600,000,000 ms.
		return hours * 60L * 60L * 1000L;
	}

	// 秒时间戳（如 type_etime）转为yyyy-MM-dd
	public static String getDateToString(long seconds) {
		// Seconds times 1000 gives the milliseconds Date expects; the format uses the device's
		// default time zone, so the printed day can differ between zones.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
	}

	public static String getCurrentTime() {
		return Util.getCurrentTime();
	}

	// 从 var returnCitySN = {"cip": "1.2.3.4", ...}; 取外网ip，失败返回""
	public static String GetNetIp(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			// Takes the first quoted value after a "cip" key, allowing spaces around the colon;
			// with no match the method returns "".
			Matcher matcher = Pattern.compile("\"cip\"\\s*:\\s*\"([^\"]*)\"").matcher(readAll(conn.getInputStream()));
			return matcher.find() ? matcher.group(1) : "";
		} catch (IOException e) {
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// wifi的内网ip，无连接返回""
	public static String getWifiIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
		// A missing WifiManager or connection info is treated like address 0, so all three cases
		// return "".
		int ip = info == null ? 0 : info.getIpAddress();
		if (ip == 0) {
			return "";
		}
		// Prints the lowest byte first, matching the order in which getIpAddress packs the address
		// into the int.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	// "landscape"横屏，"portrait"竖屏
	public static String getCurrentOrientation(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? "landscape" : "portrait";
	}

	/**
	 * Closes the stream in every case, even after a read error, and decodes all bytes as UTF-8
	 * only at the end, so a multibyte character split across two buffers still comes out whole.
	 */
	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
