/*
 * Picks a parameter-fetch request for the chosen payment method and starts it. The wrapper's pay
 * method selects one of five request classes, each built with the same context and payment info.
 * getPayParams on that request does the actual fetch.
 */
package com.yx19196.pay;

import android.content.Context;

import com.yx19196.pay.params.AlipayParamsRequest;
import com.yx19196.pay.params.CardParamsRequest;
import com.yx19196.pay.params.LBPayParamsRequest;
import com.yx19196.pay.params.LBZSPayParamsRequest;
import com.yx19196.pay.params.PayParamsRequest;
import com.yx19196.pay.params.SFTPayParamsRequest;

public class PayParamsManager {
	private Context mContext;
	private PayInfoWrapper mPayInfo;

	public PayParamsManager(Context context, PayInfoWrapper payInfo) {
		mContext = context;
		mPayInfo = payInfo;
	}

	/**
	 * Returns nothing; the fetch and any follow-up happen in the request object it creates.
	 */
	public void getPayParams() {

		PayParamsRequest request = null;
		switch (mPayInfo.getPayMethod()) {
		case ALIPAY:
			// 支付宝支付
			request = new AlipayParamsRequest(mContext, mPayInfo);
			break;
		case SFTPAY:
			// 盛付通支付
			request = new SFTPayParamsRequest(mContext, mPayInfo);
			break;
		case CARDPAY:
			// 充值卡支付
			request = new CardParamsRequest(mContext, mPayInfo);
			break;
		case LBPAY:
			// 乐币支付
			request = new LBPayParamsRequest(mContext, mPayInfo);
			break;
		case YLZSPAY:
			// 拉币充值
			request = new LBZSPayParamsRequest(mContext, mPayInfo);
			break;
		default:
			break;
		}
		
        //执行fetch请求参数操作
		request.getPayParams();
	}
}
