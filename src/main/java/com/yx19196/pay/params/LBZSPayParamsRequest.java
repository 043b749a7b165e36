/*
 * Same flow as LBPayParamsRequest, but it posts to "lbzsPay"; the reply's state decides between
 * success and SERVER_ERROR.
 */
package com.yx19196.pay.params;

import android.content.Context;

import com.yx19196.pay.PayInfoWrapper;

/**
 * 龙赚支付：平台从龙赚余额扣款，返回的state即支付结果
 */
public class LBZSPayParamsRequest extends PayParamsRequest {

	public LBZSPayParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo, "lbzsPay");
	}
}
