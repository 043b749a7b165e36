/*
 * Worker thread that makes one gift-hall HTTP request off the main thread and posts the
 * HttpPostResultVo, which may be null, to the given Handler as msg.obj. The page is sent as its
 * decimal string, and giftId stays null unless setGiftId is called before start.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

public class BagCenterThread extends Thread {

	private Context context;

	private Handler handler;

	private int page;

	private String method;

	private String giftId;

	public BagCenterThread(Context context, Handler handler, String method,
			int page) {
		this.context = context;
		this.handler = handler;
		this.method = method;
		this.page = page;
	}

	@Override
	public void run() {
		HttpPostResultVo result = HttpRequest
				.getInstance()
				.getHallGift(context, method, page + "",
						giftId);
		// obtainMessage takes a pooled Message already targeted at this handler, so handleMessage
		// runs on the handler's own thread.
		Message mHandlerMsg = handler.obtainMessage();
		mHandlerMsg.obj = result;
		handler.sendMessage(mHandlerMsg);

	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

}
