/*
 * Fetches one page of pay records for the current user on a worker thread and posts the result to
 * PayRecordHandler as msg.obj. The page is read from the activity when run starts.
 */
package com.yx19196.handler;

import android.os.Message;

import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

public class PayRecordThread extends Thread {
	private MyPayRecordActivity activity;
	private PayRecordHandler handler;

	public PayRecordThread(MyPayRecordActivity activity, PayRecordHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpPostResultVo resultVo = HttpRequest.getInstance().searchPayRecordList(activity, Constant.USERNAME, activity.getPage());
		Message msg = handler.obtainMessage();
		msg.obj = resultVo;
		handler.sendMessage(msg);
	}
}
