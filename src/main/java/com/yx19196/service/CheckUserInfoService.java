/*
 * Holds one shared instance that builds two signed user-profile requests. getUserInfo posts the
 * user name and password to one of two endpoints, chosen by a USER_INFO_FLAG value.
 * updateUserOtherInfo posts a new nickname. Both read PID and PKEY from the app's manifest
 * meta-data, take their time from Util.getCurrentTime, and sign with Util.md5 over user name,
 * time, PID and PKEY. YXHttpPost's result is returned as it is.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;

import java.util.HashMap;
import java.util.Map;

public class CheckUserInfoService {

	private CheckUserInfoService() {

	}

	/**
	 * The instance is created eagerly when the class loads, and the constructor is private, so
	 * getInstance always returns this one object.
	 */
	static CheckUserInfoService userInfo = new CheckUserInfoService();

	public static CheckUserInfoService getInstance() {
		return userInfo;
	}

	// 请求用户信息
	public HttpPostResultVo getUserInfo(
			Constant.USER_INFO_FLAG URLFLAG, String username,
			String pwd, Context context) throws PackageManager.NameNotFoundException {
		// 添加post参数

		Map<String, String> map = new HashMap<String, String>();

		// A NameNotFoundException from this lookup reaches the caller before any request is sent.
		ApplicationInfo appInfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		String time = Util.getCurrentTime();
		String requestURL = "";
		map.put("password", pwd);
		map.put("username", username);
		map.put("pid", PID);
		map.put("time", time);
		// The password is sent but is not part of the signature. Only user name, time, PID and
		// PKEY are joined, in that order.
		map.put("flag", Util.md5(username + time + PID + PKEY));
		// USERINFO selects the user-info endpoint and USERINFOOTHER selects the other-info
		// endpoint.
		if (URLFLAG == Constant.USER_INFO_FLAG.USERINFO) {
			requestURL = "http://api.gamesdk.example/Api/getUserInfo";
		} else if (URLFLAG == Constant.USER_INFO_FLAG.USERINFOOTHER) {
			requestURL = "http://api.gamesdk.example/Api/getUserOther";
		}
		HttpPostResultVo postResult = YXHttpPost.getAsyncHttpRequest(map,
				requestURL, context);
		return postResult;
	}

	public HttpPostResultVo updateUserOtherInfo(String username,
			String iname, Context context) throws PackageManager.NameNotFoundException {
		HttpPostResultVo postResult = null;
		// 添加post参数
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo appInfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		String time = Util.getCurrentTime();
		map.put("username", username);
		// The new nickname is sent under the key "nickname" and is not part of the signature.
		map.put("nickname", iname);
		map.put("pid", PID);
		map.put("time", time);
		map.put("flag", Util.md5(username + time + PID + PKEY));
		postResult = YXHttpPost.getAsyncHttpRequest(map,"http://api.gamesdk.example/Api/updateUserOther", context);
		return postResult;
	}

}
