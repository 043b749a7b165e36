// Stand-in for ShengPay's SDK payment activity (the SDK can't be had): finishes at once with
// resultCode 1002 and "returnValue" CANCEL (unpaid), unless a test has set the next result.
package com.shengpay.smc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.shengpay.smc.enums.TransStatus;

public class HybridClientActivity extends Activity {

	private static TransStatus nextResult = TransStatus.CANCEL;

	// Test hook: result of the next payment only.
	public static void setNextResult(TransStatus result) {
		nextResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(1002, new Intent().putExtra("returnValue", nextResult.name()));
		nextResult = TransStatus.CANCEL;
		finish();
	}
}
