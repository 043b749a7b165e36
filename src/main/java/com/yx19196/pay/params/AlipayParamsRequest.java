/*
 * Requests parameters from the "alipayParams" path. Once the base class has seen state "1", it
 * parses the reply into AliPayParamsBean and starts payment through performPay.
 */
package com.yx19196.pay.params;

import android.content.Context;

import com.google.gson.Gson;
import com.yx19196.pay.PayInfoWrapper;

/**
 * 支付宝支付参数请求
 */
public class AlipayParamsRequest extends PayParamsRequest {

	public AlipayParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo, "alipayParams");
	}

	@Override
	protected void onParams(String content) {
		performPay(new Gson().fromJson(content, AliPayParamsBean.class));
	}
}
