/*
 * Wires the recharge-record list's pull-to-refresh gesture. On each pull it drops the previous
 * request thread, resets paging to the first page, and starts a fresh PayRecordThread that is
 * stored back on the activity.
 */
package com.yx19196.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.handler.PayRecordThread;

/**
 * 充值记录的下拉刷新事件
 * 
 */
public class RechargeRecordListListener {


	MyPayRecordActivity activity;

	public RechargeRecordListListener(MyPayRecordActivity activity) {
		super();
		this.activity = activity;
		addListener();
	}

	private void addListener() {
		activity.getSwipeRefreshLayout().setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Handler.removeCallbacks drops any queued posts of the previous thread
						// object. The new thread is saved with setThread so the next refresh can
						// target it.
						activity.getHandler().removeCallbacks(
								activity.getThread());
						// Page 0 and handler type 1 are set before the thread starts, so the
						// request reads the reset values.
						activity.setPage(0);
						activity.getHandler().setType(1);
						PayRecordThread thread = new PayRecordThread(activity,
								activity.getHandler());
						activity.setThread(thread);
						thread.start();
					}

				});
	}
}
