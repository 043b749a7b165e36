/*
 * Wires the forum list screen: the close button finishes the activity. Pull-to-refresh discards
 * queued posts of the stored BbsListThread, sets the handler's type to 1, then starts a fresh list
 * thread and stores it on the activity so the next refresh can target it.
 */
package com.yx19196.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.handler.BbsListThread;

public class WinBBsListListener {

	WinBbsListActivity activity;

	public WinBBsListListener(WinBbsListActivity activity) {
		super();
		this.activity = activity;
		addListener();
	}

	private void addListener() {
		activity.getCloseBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		activity.getSwipeRefreshLayout().setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						activity.getBbsListHandler().removeCallbacks(
								activity.getBbsListThread());
						// The type is set before the new thread starts, so its results are handled
						// under type 1, the same value the recharge list uses on refresh.
						activity.getBbsListHandler().setType(1);
						BbsListThread bbsListThread = new BbsListThread(
								activity, activity.getBbsListHandler());
						activity.setBbsListThread(bbsListThread);
						bbsListThread.start();
					}

				});
	}
}
