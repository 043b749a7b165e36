/*
 * Receives the exit result as an Intent; the exit test reads its "exit" extra.
 */
package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 退出游戏的回调 接口
 */
public interface IExitDispatcherCallback {
	void onExit(Context context, Intent intent);
}
