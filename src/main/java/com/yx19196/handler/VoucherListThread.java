/*
 * Fetches the voucher list for Constant.USERNAME off the main thread and hands the result to the
 * given Handler. The result is put under "vouchList", the key VoucherListHandler reads.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

public class VoucherListThread extends Thread {
	private Context context;
	private Handler handler;

	public VoucherListThread(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// This is a blocking request, which is why it runs on this thread; whatever it returns,
		// including null, is still sent to the handler.
		HttpPostResultVo resultVoucher = HttpRequest.getInstance().searchVoucher(context, "", Constant.USERNAME);
		Message msg = handler.obtainMessage(); // 通知Main 线程
		Bundle data = new Bundle();
		data.putSerializable("vouchList", resultVoucher);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
