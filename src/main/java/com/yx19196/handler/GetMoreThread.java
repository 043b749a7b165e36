/*
 * Background thread that fetches the next page from a given URL, sending an empty parameter map,
 * and posts the resulting HttpPostResultVo to the caller's Handler as Message.obj. The handler
 * decides what the result means.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;

import java.util.HashMap;

/**
 * 按服务器给出的 moreUrl 加载下一页
 */
public class GetMoreThread extends Thread {

	private Context context;

	private Handler handler;

	private String moreUrl;

	public GetMoreThread(Context context, Handler handler, String moreUrl) {
		this.context = context;
		this.handler = handler;
		this.moreUrl = moreUrl;
	}

	@Override
	public void run() {
		HttpPostResultVo result = YXHttpPost.getAsyncHttpRequest(
				new HashMap<String, String>(), moreUrl, context);
		// obtainMessage binds the message to this handler, so the result is handled on that
		// handler's own Looper thread and not on this one.
		Message mHandlerMsg = handler.obtainMessage();
		mHandlerMsg.obj = result;
		handler.sendMessage(mHandlerMsg);
	}
}
