// Stand-in for the Alipay SDK's PayTask (the SDK can't be had): answers the user-cancel status (6001),
// i.e. unpaid, unless a test has set the next result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String nextStatus = "6001";

	public PayTask(Activity activity) {
	}

	// Test hook: resultStatus of the next pay() only.
	public static void setNextResultStatus(String resultStatus) {
		nextStatus = resultStatus;
	}

	/**
	 * Ignores orderInfo, which the Alipay SDK pays with.
	 */
	public String pay(String orderInfo) {
		String status = nextStatus;
		nextStatus = "6001";
		return "resultStatus={" + status + "};memo={};result={}";
	}
}
