/*
 * Uses the base flow unchanged with the "lbPay" path: a reply with state "1" goes to
 * PayResponseManager as the result.
 */
package com.yx19196.pay.params;

import android.content.Context;

import com.yx19196.pay.PayInfoWrapper;

/**
 * 龙币支付：平台从龙币余额扣款，返回的state即支付结果
 */
public class LBPayParamsRequest extends PayParamsRequest {

	public LBPayParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo, "lbPay");
	}
}
