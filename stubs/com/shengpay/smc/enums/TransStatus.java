// Stand-in for ShengPay's SDK transaction status (the SDK can't be had): the "returnValue" that
// HybridClientActivity returns is one of these names.
package com.shengpay.smc.enums;

public enum TransStatus {
	SUCCESS, FAILED, CANCEL;

	public static boolean isSuccess(String returnValue) {
		return SUCCESS.name().equals(returnValue);
	}

	public static boolean isFailed(String returnValue) {
		return FAILED.name().equals(returnValue);
	}
}
