/*
 * Callback through which other code asks its implementer to close a dialog.
 */
package com.yx19196.callback;

/**
 * 关闭dialog回调 接口
 */
public interface CloseDialogCallback {
	void closeDl();
}
