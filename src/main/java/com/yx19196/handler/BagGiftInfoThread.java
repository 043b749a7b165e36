/*
 * Background thread that fetches game info with the fixed method
 * "qiangqiang.getInfoByMemberIdAndGameId", an empty page value and no gift id, then posts the
 * result, which may be null, to a BagGiftInfoHandler as msg.obj.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Message;

import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

public class BagGiftInfoThread extends Thread {

	private Context context;

	private BagGiftInfoHandler handler;

	public BagGiftInfoThread(Context context, BagGiftInfoHandler handler) {

		this.context = context;

		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();

		HttpPostResultVo result = HttpRequest.getInstance().getHallGift(
				context, "qiangqiang.getInfoByMemberIdAndGameId",
			 "", null);
		Message mHandlerMsg = handler.obtainMessage();
		mHandlerMsg.obj = result;
		handler.sendMessage(mHandlerMsg);
	}

}
