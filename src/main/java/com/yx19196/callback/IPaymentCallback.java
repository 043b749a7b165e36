/*
 * Receives the payment outcome for the game as a single result string.
 */
package com.yx19196.callback;

/**
 * 支付结果的回调 接口
 */
public interface IPaymentCallback {
	void onPaymentFinished(String result);
}
