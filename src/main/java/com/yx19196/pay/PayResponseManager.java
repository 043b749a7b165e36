/*
 * Dispatches a payment response to a per-method handler that completes the payment. The
 * constructor only stores the context and the response bean. doPayResponse reads the bean's pay
 * method, builds the matching handler with those same two values, and delegates to that handler's
 * doPayResponse.
 */
package com.yx19196.pay;

import android.content.Context;

import com.yx19196.pay.response.AliPayResponseHandler;
import com.yx19196.pay.response.CardPayResponseHandler;
import com.yx19196.pay.response.LBPayResponseHandler;
import com.yx19196.pay.response.PayResponseBean;
import com.yx19196.pay.response.PayResponseHandler;
import com.yx19196.pay.response.SFTPayResponseHandler;

public class PayResponseManager {

	private Context mContext;
	private PayResponseBean mPayResonse;

	public <T> PayResponseManager(Context context,PayResponseBean payResponse) {
		mContext = context;
		mPayResonse = payResponse;
	}

	/**
	 * 完成充值
	 */
	public void doPayResponse() {
		
		PayResponseHandler responseHandler = null;
		
		switch (mPayResonse.getPaymethod()) {
		case ALIPAY:
			responseHandler = new AliPayResponseHandler(mContext, mPayResonse);
			break;

		case SFTPAY:
			responseHandler = new SFTPayResponseHandler(mContext, mPayResonse);
			break;
		case CARDPAY:
			responseHandler = new CardPayResponseHandler(mContext, mPayResonse);
			break;
		case LBPAY:
			responseHandler = new LBPayResponseHandler(mContext, mPayResonse);
			break;
		// YLZSPAY reuses the LBPAY handler, so both methods complete the same way.
		case YLZSPAY:
			responseHandler = new LBPayResponseHandler(mContext, mPayResonse);
			break;
		default:
			break;
		}
		responseHandler.doPayResponse();
	}

}
