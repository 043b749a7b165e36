/*
 * Looks up resources by name in the app's own package, and converts dp values to pixels.
 */
package com.yx19196.utils;

import android.content.Context;

public class OftenTools {

	// 按名称取资源id，type为"id"、"layout"、"drawable"等
	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int dip2px(Context context, float dpValue) {
		// Multiplies by screen density and adds 0.5 before truncating, which rounds: 5dp at
		// density 1.5 gives 7.5 + 0.5 = 8.0, so the result is 8.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
