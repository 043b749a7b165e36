/*
 * Runs the voucher exchange request on a worker thread, using the code read from the activity and
 * the current user name, and hands the raw result to the given handler as msg.obj.
 */
package com.yx19196.handler;

import android.os.Message;

import com.yx19196.activity.MyVoucherActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

/**
 * 代金券兑换线程
 */
public class ExchangeVoucherThread extends Thread {
	private MyVoucherActivity activity;
	private ExchangeVoucherHandler handler;

	public ExchangeVoucherThread(MyVoucherActivity activity, ExchangeVoucherHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The voucher code is read from the activity here, on the worker thread, so it is the
		// value present when the thread runs.
		HttpPostResultVo resultVo = HttpRequest.getInstance().exchangeVoucher(activity, activity.getStrVouCode(), Constant.USERNAME);
		Message msg = handler.obtainMessage();
		msg.obj = resultVo;
		handler.sendMessage(msg);
	}
}
