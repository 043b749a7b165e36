/*
 * Receives the registration result as an Intent, together with the Context it came from.
 */
package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 注册结果的回调 接口
 */
public interface IRegisterDispatcherCallback {
	void onFinished(Context context, Intent intent);
}
