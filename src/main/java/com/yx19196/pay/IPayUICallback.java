/*
 * UI hooks: one runs before a payment starts, the other after its response arrives.
 */
package com.yx19196.pay;

import com.yx19196.pay.response.PayResponseBean;

public interface IPayUICallback {
	
	/*
	 * 发起充值之前的UI工作
	 */
	void onPrePay();
	
	/*
	 * 充值响应后的UI工作
	 */
	void onPayResponse(final PayResponseBean payResponse);
	
}
