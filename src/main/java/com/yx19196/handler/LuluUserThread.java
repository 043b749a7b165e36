/*
 * Background thread that runs one member lookup through HttpRequest's getHallGift call and hands
 * the raw HttpPostResultVo to the given Handler as Message.obj. All parsing and UI work then
 * happens on the handler's thread.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

/**
 * 按当前用户名查询撸撸账号, 结果交给 LuluUserHandler
 */
public class LuluUserThread extends Thread {

	private Context context;

	private Handler handler;

	public LuluUserThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpPostResultVo result = HttpRequest.getInstance().getHallGift(
				context, "member.getInfoByUsername", "1", null);
		Message mHandlerMsg = handler.obtainMessage();
		mHandlerMsg.obj = result;
		handler.sendMessage(mHandlerMsg);
	}
}
