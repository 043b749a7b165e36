/*
 * Builds the requests for password recovery and checks a user name's length locally. getVerify
 * asks for a code to be sent to a phone, checkVerify submits that code, and updatePwd sets a new
 * password for a user name. Every request reads PID and PKEY from the manifest meta-data and uses
 * a time in milliseconds. The phone requests sign phone, time, PID and PKEY, while updatePwd signs
 * the user name in the phone's place. Each method returns YXHttpPost's result to the caller
 * without looking at it.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FindPwdHttpRequest {

	private final String TAG = "FindPwdService";
	
	private Context mContext;

	public FindPwdHttpRequest(Context context) {

		this.mContext = context;

	}


	/**
	 * Returns an empty string when the name passes or is null or empty. Only the length is tested:
	 * "abc" (3) gets the message, while names of 6 to 20 characters pass. The characters
	 * themselves are not checked here.
	 */
	public String validateUsername(String userName) {
		String userNameError = "";
		if (!TextUtils.isEmpty(userName)) {
			if ((userName.length() < 6 || userName.length() > 20)) {
				userNameError = "用户名长度6-20位数字或字母!";
			}
		}
		return userNameError;
	}
	
	public HttpPostResultVo getVerify(String phone) throws PackageManager.NameNotFoundException {
		HttpPostResultVo postResult = null;
		Map<String, String> map = new HashMap<String, String>();
		// NameNotFoundException passes to the caller. PID and PKEY must be present in the
		// meta-data.
		ApplicationInfo appInfo = mContext.getPackageManager()
				.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		String currentTime = getCurrentTime();
		map.put("phone", phone);
		map.put("pid", PID);
		map.put("time", currentTime);
		// The fields and the signature are the same as in BindPhoneHttpRequest.getVerify. For
		// phone "123", time "1000", PID "7" and PKEY "k", the input is "12310007k".
		map.put("flag", Util.md5(phone+currentTime+PID+PKEY));
		postResult = YXHttpPost.getAsyncHttpRequest(map,"http://api.gamesdk.example/Api/sendPhoneCode", mContext);
		return postResult;
	}
	
	public HttpPostResultVo checkVerify(String phone, String verify) throws PackageManager.NameNotFoundException {
		HttpPostResultVo postResult = null;
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo appInfo = mContext.getPackageManager()
				.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		String currentTime = getCurrentTime();
		map.put("phone", phone);
		// The code the user typed is sent under "code". The signature still covers only phone,
		// time, PID and PKEY.
		map.put("code", verify);
		map.put("pid", PID);
		map.put("time", currentTime);
		map.put("flag", Util.md5(phone+currentTime+PID+PKEY));
		postResult = YXHttpPost.getAsyncHttpRequest(map,"http://api.gamesdk.example/Api/checkPhoneCode", mContext);
		return postResult;
	}
	
	public HttpPostResultVo updatePwd(String userName, String newPwd) throws PackageManager.NameNotFoundException {
		HttpPostResultVo postResult = null;
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo appInfo = mContext.getPackageManager()
				.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		String currentTime = getCurrentTime();
		map.put("username", userName);
		map.put("pid", PID);
		map.put("newPassword", newPwd);
		map.put("time", currentTime);
		// ignore is sent with the fixed value "1" on every call.
		map.put("ignore", "1");
		// The signature uses the user name. The new password is sent but is not part of it.
		map.put("flag", Util.md5(userName+currentTime+PID+PKEY));
		postResult = YXHttpPost.getAsyncHttpRequest(map,"http://api.gamesdk.example/Api/updatePassword", mContext);
		return postResult;
	}
	
	/**
	 * Milliseconds since the epoch, as a decimal string.
	 */
	private String getCurrentTime(){
		Date date=new Date();
		long time=date.getTime();
		return time+"";
	}
	

}
