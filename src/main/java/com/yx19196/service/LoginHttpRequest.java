/*
 * Holds one shared instance that builds the signed login, registration and notice requests.
 * toLogin and toRegister first refresh the shared currentTime field and then sign with it, using
 * Util.md5 over user name, time, PID and PKEY, where PID and PKEY come from the manifest
 * meta-data. Both find the client IP in three steps: a network lookup through Utils.GetNetIp, then
 * the Wi-Fi address, then a fixed literal. Registration also sends device details from
 * TelephonyManager and Build.MODEL and an account type worked out by getType.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class LoginHttpRequest {

	static LoginHttpRequest login = new LoginHttpRequest();

	/**
	 * Set when the singleton is created. toLogin and toRegister reassign it before use, and
	 * showNotice does not read it.
	 */
	String currentTime = Util.getCurrentTime();

	public static LoginHttpRequest getInstance() {
		return login;
	}

	public HttpPostResultVo toLogin(String UserName, String UserPassword,
			Context context) throws PackageManager.NameNotFoundException {
		currentTime = Util.getCurrentTime();
		// 添加post参数
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo appInfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		// An empty or null answer falls through to the Wi-Fi address, and if that is empty too, a
		// fixed literal is used. The IP is therefore never empty.
		String userIp = Utils.GetNetIp("http://pv.sohu.com/cityjson");
		if (TextUtils.isEmpty(userIp)) {
			userIp = Utils.getWifiIpAddress(context);
			if (TextUtils.isEmpty(userIp)) {
				userIp = "127.0.0.1";
			}
		}
		// Login sends the password through Util.getRawString, but toRegister sends it unchanged.
		String rawString = Util.getRawString(UserPassword);
		map.put("username", UserName);
		map.put("password", rawString);
		map.put("pid", PID);
		map.put("ip", userIp);
		map.put("time", currentTime);
		map.put("flag", Util.md5(UserName + currentTime + PID + PKEY));
		HttpPostResultVo postResult = YXHttpPost.getAsyncHttpRequest(map,
				"http://api.gamesdk.example/Api/login", context);
		return postResult;
	}

	// 用户注册请求
	public HttpPostResultVo toRegister(String UserName, String UserPassword,
			String Code, Context context, boolean isIgnoreCode)
			throws PackageManager.NameNotFoundException {

		HttpPostResultVo postResult = null;
		currentTime = Util.getCurrentTime();

		// 添加post参数
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo appInfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		String introduction = null;
		// A non-empty Constant.INTRODUCTION wins. Otherwise the manifest meta-data entry
		// "introduction" is used.
		if (!TextUtils.isEmpty(Constant.INTRODUCTION)) {
			introduction = Constant.INTRODUCTION;
		} else {
			introduction = appInfo.metaData.get("introduction").toString();
		}
		String userIp = Utils.GetNetIp("http://pv.sohu.com/cityjson");
		if (TextUtils.isEmpty(userIp)) {
			userIp = Utils.getWifiIpAddress(context);
			if (TextUtils.isEmpty(userIp)) {
				userIp = "127.0.0.1";
			}
		}
		// getDeviceId and getLine1Number need the phone-state permission. Their return values go
		// into the map as they are.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String phone = tm.getLine1Number();
		String unit = Build.MODEL;
		String type = getType(UserName);
		String sourceId = appInfo.metaData.get("sourceid").toString();
		map.put("username", UserName);
		map.put("password", UserPassword);
		map.put("type", type);
		// Only a name accepted by Util.isMobileNo gets type "3" and so carries the code.
		// ignore_code is added only in that case and only when isIgnoreCode is true.
		if (type.equals("3")) {
			map.put("code", Code);
			if (isIgnoreCode) {
				map.put("ignore_code", "1");
			}
		}
		// sourceid is left out when the meta-data value is empty.
		if (!(TextUtils.isEmpty(sourceId))) {
			map.put("sourceid", sourceId);
		}
		map.put("pid", PID);
		map.put("imei", imei);
		map.put("unit", unit);
		map.put("phone", phone);
		map.put("introduction", introduction);
		map.put("ip", userIp);
		map.put("time", currentTime);
		map.put("flag", Util.md5(UserName + currentTime + PID + PKEY));
		postResult = YXHttpPost.getAsyncHttpRequest(map,
				"http://api.gamesdk.example/Api/reg", context);
		return postResult;
	}

	public HttpPostResultVo showNotice(String UserName, Context context)
			throws PackageManager.NameNotFoundException {

		HttpPostResultVo postResult = null;
		// 添加post参数
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo appInfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		map.put("userName", UserName);
		map.put("pid", PID);
		// The notice signature uses a different order, PID then user name then PKEY, and no time.
		// The key is also "userName", not "username".
		map.put("flag", Util.md5(PID + UserName + PKEY));
		postResult = YXHttpPost.getAsyncHttpRequest(map,
				"http://api.gamesdk.example/Apiv2/showNotice", context);

		return postResult;
	}

	// 获取账号类型，分为普通用户名、邮箱、手机号三种
	private String getType(String mUserName) {
		// 判断输入内容类型，普通账号为1，邮箱为2，手机号为3
		String type = null;
		
		// The mobile check runs first, so a name that would pass both checks gets "3" rather than
		// "2". Anything that fails both checks gets "1".
		if(Util.isMobileNo(mUserName)){
			type = "3";
		}else if (Util.isEmail(mUserName)) {
			type = "2";
		} else {
			type = "1";
		}
		return type;
	}
}
