/*
 * Asks the "cardPay" path for a card payment and passes the reply, unchecked, to the default
 * onParams, which wraps it as the pay result for PayResponseManager.
 */
package com.yx19196.pay.params;

import android.content.Context;

import com.yx19196.pay.PayInfoWrapper;

/**
 * 充值卡支付：平台返回卡支付的HTML页面，由支付弹框的WebView展示
 */
public class CardParamsRequest extends PayParamsRequest {

	public CardParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo, "cardPay");
	}

	// 返回的是HTML页面，没有state
	@Override
	protected void onResult(String content) {
		onParams(content);
	}
}
