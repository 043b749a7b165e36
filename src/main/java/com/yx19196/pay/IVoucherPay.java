package com.yx19196.pay;

import com.yx19196.base.Constant;

/**
 * 
 * 代金券支付接口
 * 
 */
public interface IVoucherPay<T> {

	/**
	 * 判断是否代金券支付成功
	 */
	Constant.VOUCHER_PAY_STATE isVoucherPaySuccess(T resultStr);
}
