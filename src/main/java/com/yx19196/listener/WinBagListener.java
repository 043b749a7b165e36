package com.yx19196.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.yx19196.activity.WinBagActivity;
import com.yx19196.handler.BagCenterThread;

/**
 * 大礼包点击 事件
 * 
 */
public class WinBagListener {
	WinBagActivity activity;
	int visibleItemCount;
	int firstVisibleItem;
	int totalItemCount;

	public WinBagListener(WinBagActivity activity) {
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
						// Queued posts of the old thread are dropped, then a fresh gift request
						// using the value of getPage() starts. The new thread is stored so the next
						// refresh can target it.
						activity.getBagCenterHandler().removeCallbacks(
								activity.getBagCenterThread());
						activity.getBagCenterHandler().setType(1);
						BagCenterThread bagCenterThread = new BagCenterThread(
								activity, activity.getBagCenterHandler(),
								"sociaty.getHallGift", activity.getPage());
						activity.setBagCenterThread(bagCenterThread);
						bagCenterThread.start();
					}

				});
	}
}
