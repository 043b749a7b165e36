/*
 * Requests parameters from "sftParams". After the base state check it parses the reply into
 * SFTPayParamsBean and hands it to performPay, which adds the wrapper's method and callbacks.
 */
package com.yx19196.pay.params;

import android.content.Context;

import com.google.gson.Gson;
import com.yx19196.pay.PayInfoWrapper;

/**
 * 盛付通支付参数请求
 */
public class SFTPayParamsRequest extends PayParamsRequest {

	public SFTPayParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo, "sftParams");
	}

	@Override
	protected void onParams(String content) {
		performPay(new Gson().fromJson(content, SFTPayParamsBean.class));
	}
}
