/*
 * Starts the actual payment for parameters that have already been fetched, choosing a request
 * class from the pay method in the params bean.
 */
package com.yx19196.pay;

import android.content.Context;

import com.yx19196.pay.params.PayParamsBean;
import com.yx19196.pay.request.AlipayRequest;
import com.yx19196.pay.request.PayRequest;
import com.yx19196.pay.request.SFTPayRequest;

public class PayRequestManager {

	private Context mContext;
	private PayParamsBean mPayParams;

	public PayRequestManager(Context context, PayParamsBean payParams) {
		mContext = context;
		mPayParams = payParams;
	}

	public void performPay() {
		PayRequest request = null;

		// Only ALIPAY and SFTPAY map to a request class in this switch.
		switch (mPayParams.getPayMethod()) {
		case ALIPAY:
			request = new AlipayRequest(mContext, mPayParams);
			break;
		case SFTPAY:
			request = new SFTPayRequest(mContext, mPayParams);
			break;
		default:
			break;
		}
		request.performPay();

	}
}
