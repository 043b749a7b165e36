/*
 * RecyclerView adapter that lists gift bags from mDataset and adds one footer row after them, so
 * getItemCount, getItemViewType and onCreateViewHolder all count the footer as the last position.
 * Each bag row shows the name, the remaining percentage, the content and the end date, and gets a
 * claim button whose text depends on the activity's install flag and on whether the bag already
 * has a key. When the footer is bound and the activity says more data exists, the adapter starts
 * one GetMoreThread on the activity's handler. The lock field then stays false until setLock(true)
 * is called, so later footer binds start no new thread.
 */
package com.yx19196.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yx19196.activity.WinBagActivity;
import com.yx19196.bean.BagInfo;
import com.yx19196.handler.BagGetHandler;
import com.yx19196.handler.GetMoreThread;
import com.yx19196.listener.BagAdapterListener;
import com.yx19196.utils.OftenTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BagCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	private List<BagInfo> mDataset;
	private WinBagActivity context;
	private BagGetHandler bagGetHandler;

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;
		public TextView bag_surplus;
		public TextView bag_text;
		public TextView bag_time;
		public Button bag_get;
		public View view;

		public ItemViewHolder(View view) {
			super(view);
			textView = (TextView) view.findViewById(OftenTools.getResourceId(
					context, "bag_title", "id"));
			bag_surplus = (TextView) view.findViewById(OftenTools
					.getResourceId(context, "bag_surplus", "id"));
			bag_text = (TextView) view.findViewById(OftenTools.getResourceId(
					context, "bag_text", "id"));
			bag_time = (TextView) view.findViewById(OftenTools.getResourceId(
					context, "bag_time", "id"));
			bag_get = (Button) view.findViewById(OftenTools.getResourceId(
					context, "bag_get", "id"));
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is the last position: with 3 bags getItemCount is 4, so position 3 is
		// TYPE_FOOTER and positions 0 to 2 are items.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}

	public BagCenterAdapter(List<BagInfo> mDataset, WinBagActivity context) {
		this.mDataset = mDataset;
		this.context = context;
		// One handler is created per adapter and passed to every row's BagAdapterListener.
		bagGetHandler = new BagGetHandler(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		if (viewType == TYPE_ITEM) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					OftenTools.getResourceId(context, "bag_center_item",
							"layout"), parent, false);
			ItemViewHolder vh = new ItemViewHolder(v);
			return vh;
		} else if (viewType == TYPE_FOOTER) {
			View v = LayoutInflater.from(parent.getContext()).inflate(OftenTools.getResourceId(context, "footview", "layout"), parent, false);
			FooterViewHolder footerViewHolder = new FooterViewHolder(v);
			return footerViewHolder;
		}
		// getItemViewType only yields the two types above, so this is reached only for some other
		// view type.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		if (holder instanceof ItemViewHolder) {
			((ItemViewHolder) holder).textView.setText(mDataset.get(position)
					.getGift_name());
			// The int cast truncates the whole product; with floating values 3 and 4 this gives
			// 0.75 * 100 = 75, shown as "75%".
			String surplus = (int) (mDataset.get(position).getGift_number()
					/ mDataset.get(position).getGift_total() * 100)
					+ "%";
			((ItemViewHolder) holder).bag_surplus.setText(surplus);
			((ItemViewHolder) holder).bag_text.setText(mDataset.get(position)
					.getGift_content());
			((ItemViewHolder) holder).bag_time
					.setText(TimeStamp2Date(mDataset.get(position)
							.getGift_etime(), "yyyy-MM-dd"));
			// A new listener is built on each bind with the button, the install flag, the shared
			// handler and this row's position; no reference to it is kept here.
			new BagAdapterListener(context, ((ItemViewHolder) holder).bag_get,
					context.isInstall(), bagGetHandler, position);
			// Not installed: download label, clickable. Installed with no key: claim label,
			// clickable. Installed with a key: claimed label, not clickable. Clickability is set
			// in every branch because a recycled holder may carry the previous row's state.
			if (context.isInstall()) {
				if (mDataset.get(position).getGift_key() == null) {
					((ItemViewHolder) holder).bag_get.setText("立即领取");
					((ItemViewHolder) holder).bag_get.setClickable(true);
				} else {
					((ItemViewHolder) holder).bag_get.setText("已领取");
					((ItemViewHolder) holder).bag_get.setClickable(false);
				}
			} else {
				((ItemViewHolder) holder).bag_get.setText("下载撸撸");
				((ItemViewHolder) holder).bag_get.setClickable(true);
			}
		}
		if (holder instanceof FooterViewHolder) {
			if (!context.isMore()) {
				((FooterViewHolder) holder).textView.setText("没有更多");
			} else {
				((FooterViewHolder) holder).textView.setText("加载中...");
				// Only the first footer bind after the lock opens starts a load; rebinding the
				// footer while loading only shows the loading text.
				if (lock) {
					// The handler type is set before the thread starts, so it is already in place
					// when the thread runs.
					context.getBagCenterHandler().setType(2);
					context.getSwipeRefreshLayout().setRefreshing(true);
					GetMoreThread getMoreThread = new GetMoreThread(context,
							context.getBagCenterHandler(), context.getMoreUrl());
					getMoreThread.start();
					// Closing the lock here keeps a second GetMoreThread from starting.
					lock = false;
				}
			}
		}
	}

	class FooterViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;

		public FooterViewHolder(View view) {
			super(view);
			textView = (TextView) view.findViewById(OftenTools.getResourceId(
					context, "yl_more_loading", "id"));
		}
	}

	/**
	 * 时间戳格式化时间
	 * 
	 * @param timestampString
	 */
	private String TimeStamp2Date(String timestampString, String formats) {
		// The stamp is in seconds and Date takes milliseconds: "1500000000" becomes 1500000000000.
		// A non-numeric or null string throws NumberFormatException. The date is formatted in the
		// default time zone.
		Long timestamp = Long.parseLong(timestampString) * 1000;
		return new SimpleDateFormat(formats).format(new Date(timestamp));
	}

	@Override
	public int getItemCount() {
		// With no list there is no footer either, so paging cannot start.
		if (mDataset == null) {
			return 0;
		}
		return mDataset.size() + 1;
	}

	public void setList(List<BagInfo> mDataset) {
		this.mDataset = mDataset;
	}

	public List<BagInfo> getmDataset() {
		return mDataset;
	}

	public void setmDataset(List<BagInfo> mDataset) {
		this.mDataset = mDataset;
	}

	/**
	 * Starts true so that the first footer bind can start a load.
	 */
	private boolean lock = true;

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}
}
