/*
 * Callback that receives a context and user id when payment is closed.
 */
package com.yx19196.pay;

import android.content.Context;

public interface ClosePaymentCallBack {
	void onClosePay(final Context mContext, final String userId);
	
}
