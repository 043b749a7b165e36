/*
 * Callback run after an account switch, handed the Context and Intent involved.
 */
package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 账号切换后的回调 接口
 */
public interface IAccountSwitchCallback {
	 void onSwitch(Context context, Intent intent);
}
