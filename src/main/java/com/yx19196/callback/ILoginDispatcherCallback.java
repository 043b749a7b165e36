/*
 * Receives login results as an Intent; the tests read its "state" and "userName" extras.
 */
package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 登录结果的回调 接口
 */
public interface ILoginDispatcherCallback {
	void onFinished(Context context, Intent intent);
}
