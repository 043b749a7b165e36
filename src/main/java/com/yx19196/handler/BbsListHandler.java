/*
 * Main-thread consumer of board-list replies for WinBbsListActivity. It closes the loading dialog
 * and refresh spinner, decodes the body into BBsListInfo, records whether a further page exists,
 * and either replaces (type 1) or appends to (other types) the adapter's data before notifying it.
 * Parse failures and server errors show a Toast.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.BBsListInfo;
import com.yx19196.bean.HttpPostResultVo;

public class BbsListHandler extends Handler {

	WinBbsListActivity activity;

	private int type;

	public BbsListHandler(WinBbsListActivity activity, int type) {

		this.activity = activity;

		// Going through setType keeps a single place where the replace-or-append mode is assigned.
		setType(type);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.getLoadingDialog() != null) {
			activity.getLoadingDialog().dismiss();
		}
		
		activity.getSwipeRefreshLayout().setRefreshing(false);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		activity.getmAdapter().setLock(true);
		if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
			Gson mGson = new Gson();
			BBsListInfo response = null;
			try {
				response = mGson.fromJson(result.getResultContent(),
						BBsListInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (response != null) {
				
				// Unlike BagCenterHandler, the paging state is updated from any decoded response,
				// including one whose errorCode is not "0".
				if (response.getMoreUrl() == null) {

					activity.setMore(false);

				} else {

					activity.setMore(true);

					activity.setMoreUrl(response.getMoreUrl());

				}

				if (response.getErrorCode().equals("0")) {
					if (type == 1) {
						activity.getmAdapter().setmDataset(response.getData());
						activity.getmAdapter().notifyDataSetChanged();
					} else {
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
			Toast.makeText(activity, result.getResultContent(),
					Toast.LENGTH_SHORT).show();
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
