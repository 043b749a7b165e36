/*
 * Builds signed POST requests for binding a phone number. getVerify asks the server to send a code
 * to a phone, and bindPhone submits user name, phone and code. Both read PID and PKEY from the
 * app's manifest meta-data and stamp the current time in milliseconds. They add a flag made with
 * Util.md5 from the concatenated phone, time, PID and PKEY, and they return YXHttpPost's result
 * without checking it.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneHttpRequest {

	private final String TAG = "BindPhoneService";
	
	private Context mContext;

	public BindPhoneHttpRequest(Context context) {

		this.mContext = context;

	}
	
	public HttpPostResultVo getVerify(String phone) throws PackageManager.NameNotFoundException {
		HttpPostResultVo postResult = null;
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo appInfo = mContext.getPackageManager()
				.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
		// getApplicationInfo passes NameNotFoundException up to the caller. PID and PKEY must
		// exist as meta-data entries.
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		String currentTime = getCurrentTime();
		map.put("phone", phone);
		map.put("pid", PID);
		map.put("time", currentTime);
		// The parts are joined without separators. For example, phone "123", time "1000", PID "7"
		// and PKEY "k" give Util.md5("12310007k").
		map.put("flag", Util.md5(phone+currentTime+PID+PKEY));
		postResult = YXHttpPost.getAsyncHttpRequest(map,"http://api.gamesdk.example/Api/sendPhoneCode", mContext);
		return postResult;
	}
	
	public HttpPostResultVo bindPhone(String userName, String phone, String code) throws PackageManager.NameNotFoundException {
		HttpPostResultVo postResult = null;
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo appInfo = mContext.getPackageManager()
				.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		String currentTime = getCurrentTime();
		map.put("username", userName);
		map.put("phone", phone);
		map.put("code", code);
		map.put("pid", PID);
		map.put("time", currentTime);
		// The signature covers the phone only. The user name and the code are sent but are not
		// part of it.
		map.put("flag", Util.md5(phone+currentTime+PID+PKEY));
		postResult = YXHttpPost.getAsyncHttpRequest(map,"http://api.gamesdk.example/Api/bindingPhone", mContext);
		return postResult;
	}
	
	/**
	 * Milliseconds since the epoch, as a decimal string built from Date.getTime.
	 */
	private String getCurrentTime(){
		Date date=new Date();
		long time=date.getTime();
		return time+"";
	}
	

}
