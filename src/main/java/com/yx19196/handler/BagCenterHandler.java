/*
 * Receives the result of a gift-list request on the main thread, decodes it with Gson into a
 * BagListInfo and updates the shared WinBagActivity: refresh spinner, paging state, header text
 * and list adapter. The type given at construction or through setType decides whether the page
 * replaces the list (1) or is appended to it (any other value). Transport, parse and server
 * failures each end in a Toast. Every path then shuts down the activity's single-task executor and
 * closes the loading dialog only once that executor reports it has terminated.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.BagListInfo;
import com.yx19196.bean.HttpPostResultVo;

public class BagCenterHandler extends Handler {

	private WinBagActivity activity;

	private int type;

	public BagCenterHandler(WinBagActivity activity, int type) {
		this.activity = activity;
		this.type = type;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Stopping the pull-to-refresh indicator before any branching clears it on every outcome,
		// failures included.
		activity.getSwipeRefreshLayout().setRefreshing(false);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		activity.getmAdapter().setLock(true);
		if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
			Gson mGson = new Gson();
			BagListInfo response = null;
			try {
				response = mGson.fromJson(result.getResultContent(),
						BagListInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (response != null) {
				if (response.getErrorCode().equals("0")) {
					// A null more-URL marks the last page; otherwise the URL is stored so the
					// activity can request the next page with it.
					if (response.getMoreUrl() == null) {

						activity.setMore(false);

					} else {

						activity.setMore(true);

						activity.setMoreUrl(response.getMoreUrl());

					}
					if (type == 1) {
						activity.getWin_bag_gametitle().setText(
								Constant.GAMENAME);
						activity.getWin_bag_sum().setText(
								"共" + response.getTotal() + "款礼包");
						activity.getmAdapter().setList(response.getData());
						activity.getmAdapter().notifyDataSetChanged();
					} else {
						// Appending to the adapter's existing list keeps earlier pages on screen;
						// the data is added only after a successful decode with errorCode "0".
						activity.getmAdapter().getmDataset()
								.addAll(response.getData());
						activity.getmAdapter().notifyDataSetChanged();
					}
				} else {
					Toast.makeText(activity, response.getErrorMessge(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "获取数据失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, result != null ? result.getResultContent() : "获取数据失败！",
					Toast.LENGTH_SHORT).show();
		}
		// shutdown accepts no new tasks but lets running ones finish, so isTerminated is true only
		// when no task is left and the dialog stays open while another request is still in flight.
		activity.getSingleTaskExecutor().shutdown();
		if (activity.getSingleTaskExecutor().isTerminated()) {
			if (activity.getLoadingDialog() != null) {
				activity.getLoadingDialog().dismiss();
			}
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
