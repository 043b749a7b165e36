/*
 * Handles a voucher-exchange reply for MyVoucherActivity: a BaseResponse with state "1" shows a
 * success Toast and reloads the voucher list, while other states show the server's message. The
 * reload is a second round trip. updateVouData builds a Handler and starts a VoucherListThread;
 * that reply is read from the message's Bundle under "vouchList", not from msg.obj, is decoded
 * into VoucherResponseVo and, on state "1", replaces the adapter's list.
 */
package com.yx19196.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.MyVoucherActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.bean.VoucherResponseVo;

import java.util.List;

public class ExchangeVoucherHandler extends Handler {

	private MyVoucherActivity activity;

	public ExchangeVoucherHandler(MyVoucherActivity activity) {

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
			BaseResponse response = null;
			Gson mGson = new Gson();
			try {
				response = mGson.fromJson(result.getResultContent(),
						BaseResponse.class);
			} catch (Exception e) {
				// A parse failure is handled the same way as a missing response and shows the
				// generic network message.
				response = null;
			}
			if (response != null) {

				if (response.getState().equals("1")) {
					Toast.makeText(activity, "兑换成功", Toast.LENGTH_SHORT).show();
					// The list is refreshed only after a confirmed exchange, so a failed exchange
					// leaves the displayed vouchers as they were.
					this.updateVouData();
				} else {
					Toast.makeText(activity, response.getErrcMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "操作失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(activity, result.getResultContent(),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void updateVouData() {
		// A Handler built without an explicit Looper binds to the calling thread; updateVouData is
		// called from handleMessage, so the list reply is handled on this handler's thread.
		Handler vouHanlder = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				HttpPostResultVo resultVoucher = (HttpPostResultVo) data
						.get("vouchList");
				if (resultVoucher != null
						&& resultVoucher.getResultCode() == YXHttpPost.SUCCESS) {
					Gson gsonVoucher = new Gson();
					VoucherResponseVo response = null;
					try {
						response = gsonVoucher.fromJson(
								resultVoucher.getResultContent(),
								VoucherResponseVo.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (response != null) {
						// Any other state leaves the current list unchanged and shows no message.
						if (response.getState().equals("1")) {
							List<PayVoucher> vouchersList = response.getData();
							activity.getVoucherAdapter().setList(vouchersList);
							activity.getVoucherAdapter()
									.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(activity, "获取代金券数据失败！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, resultVoucher.getResultContent(),
							Toast.LENGTH_SHORT).show();
				}
			}

		};

		// A new thread and Handler are created on every successful exchange; nothing else keeps a
		// reference to them.
		VoucherListThread vouThread = new VoucherListThread(activity, vouHanlder);
		vouThread.start();
	}

}
