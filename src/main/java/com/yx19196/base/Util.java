/*
 * Stateless helpers for the SDK: manifest meta-data, MD5 in hex, time strings, random letters,
 * format checks on user input, screen density, and the prefixed Base64 form in which passwords are
 * kept locally.
 */
package com.yx19196.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Util {

	// 本地保存的密码的标记前缀
	private static final String ENCRYPT_PREFIX = "#yx#";

	private static Random random = new Random();

	// 读取AndroidManifest中的meta-data
	public static String getApplicationMetaData(Context context, String key) {
		try {
			// A missing key yields the string "null", because String.valueOf of a null object
			// gives that; an unknown package yields an empty string.
			return String.valueOf(context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a negative byte into 0..255 before formatting, so byte -1 prints
				// as ff; the 16 digest bytes give 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	// 当前时间毫秒数
	public static String getCurrentTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static String getFormatDateTime(Date date, String format) {
		// Builds a new SimpleDateFormat on each call, so no formatter is shared between threads.
		return new SimpleDateFormat(format).format(date);
	}

	// 随机小写字母
	public static char getRandomCharacter() {
		return (char) ('a' + random.nextInt(26));
	}

	public static boolean isWordAndNum(String str) {
		return str != null && str.matches("[a-zA-Z0-9]+");
	}

	public static boolean isMobileNo(String str) {
		// Matches exactly 11 digits with a leading 1: "12345678901" passes, and any 10-digit
		// string fails.
		return str != null && str.matches("1\\d{10}");
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	// 密码的本地保存形式
	public static String getEncryptStr(String str) {
		// Example: "ab" is stored as "#yx#YWI=", and getRawString turns it back into "ab".
		return ENCRYPT_PREFIX + Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	// 还原getEncryptStr保存的密码，明文原样返回
	public static String getRawString(String str) {
		if (str == null || !str.startsWith(ENCRYPT_PREFIX)) {
			return str;
		}
		return new String(Base64.decode(str.substring(ENCRYPT_PREFIX.length()), Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
