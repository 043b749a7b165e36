/*
 * Eager singleton that sends and checks phone verification codes. On every call it builds a new
 * FindPwdHttpRequest from the given context and returns that request's HttpPostResultVo directly.
 * A PackageManager.NameNotFoundException passes straight through to the caller.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.yx19196.bean.HttpPostResultVo;

/**
 * 手机注册的验证码: 与找回密码用同一组接口
 */
public class CheckPhoneCodeService {

	private static CheckPhoneCodeService instance = new CheckPhoneCodeService();

	public static CheckPhoneCodeService getInstance() {
		return instance;
	}

	public HttpPostResultVo getCode(String phone, Context context) throws PackageManager.NameNotFoundException {
		return new FindPwdHttpRequest(context).getVerify(phone);
	}

	public HttpPostResultVo checkCode(String phone, String code, Context context) throws PackageManager.NameNotFoundException {
		return new FindPwdHttpRequest(context).checkVerify(phone, code);
	}
}
