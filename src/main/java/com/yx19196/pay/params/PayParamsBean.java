/*
 * Base for the parsed params beans. Gson fills only state from the JSON reply, and performPay
 * copies the pay method and both callbacks in afterwards.
 */
package com.yx19196.pay.params;

import com.yx19196.base.Constant;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.IPayUICallback;

/**
 * 平台返回的支付参数（state "1" 成功）及本地的支付方式和回调
 */
public class PayParamsBean {
	/**
	 * transient keeps Gson from reading or writing these fields, so a JSON key with the same name
	 * can't overwrite the local method or callbacks.
	 */
	private transient Constant.PAY_TYPE payMethod;
	private transient IPaymentCallback paymentCallback;
	private transient IPayUICallback payUICallback;
	private String state;

	public Constant.PAY_TYPE getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(Constant.PAY_TYPE payMethod) {
		this.payMethod = payMethod;
	}

	public IPaymentCallback getPaymentCallback() {
		return paymentCallback;
	}

	public void setPaymentCallback(IPaymentCallback paymentCallback) {
		this.paymentCallback = paymentCallback;
	}

	public IPayUICallback getPayUICallback() {
		return payUICallback;
	}

	public void setPayUICallback(IPayUICallback payUICallback) {
		this.payUICallback = payUICallback;
	}

	public String getState() {
		return state;
	}
}
