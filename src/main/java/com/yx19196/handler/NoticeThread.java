/*
 * Fetches the notice for a user name on a worker thread and sends the result, or null if the
 * package lookup failed, to the handler as msg.obj.
 */
package com.yx19196.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.LoginHttpRequest;

public class NoticeThread extends Thread {
	private Context context;

	private Handler handler;
	private String username;

	public NoticeThread(Context context, Handler handler, String userName) {
		this.context = context;
		this.handler = handler;
		this.username = userName;
	}

	@Override
	public void run() {
		HttpPostResultVo response = null;
		try {
			response = LoginHttpRequest.getInstance().showNotice(username, context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The message is sent even after the exception, so the handler gets a null obj.
		Message msg = handler.obtainMessage();
		msg.obj = response;
		handler.sendMessage(msg);
	}
}
