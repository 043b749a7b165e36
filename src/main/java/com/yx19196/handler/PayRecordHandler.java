/*
 * Applies one page of pay-record results to MyPayRecordActivity. It stops the refresh indicator,
 * then either replaces or extends the adapter's list. It also works out whether more pages exist,
 * advances the activity's page counter and finally dismisses the loading dialog.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.PayRecordResponseVo;

public class PayRecordHandler extends Handler {
	private MyPayRecordActivity activity;
	/**
	 * 1 replaces the adapter's list, as on a refresh; any other value appends to it.
	 */
	private int type;

	public PayRecordHandler(MyPayRecordActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stopped before the result is examined, whatever the outcome.
		activity.getSwipeRefreshLayout().setRefreshing(false);

		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		activity.getRecordAdapt().setLock(true);
		if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
			PayRecordResponseVo response = null;
			Gson mGson = new Gson();
			try {
				response = mGson.fromJson(result.getResultContent(), PayRecordResponseVo.class);
			} catch (Exception ex) {
				response = null;
			}
			if (response != null) {
				if (response.getState().equals("1")) {
					activity.getTvNoneRecord().setVisibility(View.GONE);
					activity.getLayoutRecordList().setVisibility(View.VISIBLE);
					// Integer division by 15 gives the last page index. For total "40", 40/15 = 2:
					// pages below 2 set more and step the page, and page 2 clears more. A
					// non-numeric total throws here.
					int totalPageSize = Integer.parseInt(response.getTotal()) / 15;
					if (activity.getPage() >= totalPageSize) {
						activity.setMore(false);
					} else {
						activity.setMore(true);
						activity.setPage(activity.getPage()+1);
					}
					if (type != 1) {
						for (int i = 0; i < response.getData().size(); i++) {
							activity.getRecordAdapt().getDataList().add(response.getData().get(i));
						}
						activity.getRecordAdapt().notifyDataSetChanged();
					} else {
						activity.getRecordAdapt().setDataList(response.getData());
						activity.getRecordAdapt().notifyDataSetChanged();
					}
				} else {
					// A state other than "1" shows the empty-record view and hides the list.
					activity.getTvNoneRecord().setVisibility(View.VISIBLE);
					activity.getLayoutRecordList().setVisibility(View.GONE);
				}
			}
		} else {
			Toast.makeText(activity, result.getResultContent(), Toast.LENGTH_SHORT).show();
		}
		if (activity.getLoadingDialog() != null) {
			activity.getLoadingDialog().dismiss();
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
