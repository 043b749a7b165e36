/*
 * Feeds pay records from a list into a RecyclerView and adds one footer row after them that shows
 * the load state. getItemCount reserves that extra last position and getItemViewType maps it to
 * the footer type. onCreateViewHolder and onBindViewHolder then inflate and fill the matching
 * holder. When the footer is bound and the activity reports more data, a PayRecordThread is
 * started once; the lock field blocks further starts until setLock(true) is called.
 */
package com.yx19196.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.bean.PayRecord;
import com.yx19196.handler.PayRecordThread;
import com.yx19196.utils.OftenTools;

import java.util.List;

public class RechargeRecordAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<PayRecord> dataList;
	private MyPayRecordActivity context;
	private static final int TYPE_ITEM = 0;  //普通Item View
	private static final int TYPE_FOOTER = 1;  //底部FootView

	/**
	 * True while a footer bind may start a new load. It is set to false right after one starts, so
	 * rebinding the footer during scrolling does not launch a second thread.
	 */
	private boolean lock = true;

	public RechargeRecordAdapt(MyPayRecordActivity context, List<PayRecord> list) {
		this.context = context;
		this.dataList = list;
	}

	@Override
	public int getItemCount() {
		// A null list yields no rows at all, not even the footer; an empty list yields 1, the
		// footer alone.
		if (dataList == null) {
			return 0;
		}
		return dataList.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is the position equal to the list size: with 5 records, positions 0 to 4 are
		// items and 5 is the footer.
		if (position + 1 == getItemCount()) {
			//最后一个item设置为footerView
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_ITEM) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(OftenTools.getResourceId(context, "my_pay_record_item", "layout"), parent, false);
			ItemViewHolder vh = new ItemViewHolder(view);
			return vh;
		} else if (viewType == TYPE_FOOTER) {
			//初始化底部刷新布局
			final View view = LayoutInflater.from(parent.getContext()).inflate(OftenTools.getResourceId(context, "footview", "layout"), parent, false);
			FooterViewHolder footerViewHolder = new FooterViewHolder(view);
			return footerViewHolder;
		}
		// Only reached for a view type other than the two this adapter returns.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Item positions are always below the list size, so position indexes the list directly.
		if (holder instanceof ItemViewHolder) {
			((ItemViewHolder) holder).tvOrderId.setText(dataList.get(position).getRecharge_pidOrder());
			((ItemViewHolder) holder).tvOrderTime.setText(dataList.get(position).getRecharge_finishTime());
			((ItemViewHolder) holder).tvOrderType.setText(dataList.get(position).getRecharge_bank());
			((ItemViewHolder) holder).tvOrderAmount.setText(dataList.get(position).getRecharge_amount());
		}
		if (holder instanceof FooterViewHolder) {
			// "没有更多" ("no more") is shown when the activity has nothing left to load; otherwise
			// "加载中..." ("loading...") is shown.
			if (!context.isMore()) {
				((FooterViewHolder) holder).textView.setText("没有更多");
			} else {
				((FooterViewHolder) holder).textView.setText("加载中...");
				if (lock) {
					// The handler type is set to 2 and the refresh spinner is shown before the
					// thread starts; the thread is given that same handler.
					context.getHandler().setType(2);
					context.getSwipeRefreshLayout().setRefreshing(true);
					final PayRecordThread thread = new PayRecordThread(context, context.getHandler());
					thread.start();
					lock = false;
				}
			}
		}
	}


	class FooterViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;

		public FooterViewHolder(View view) {
			super(view);
			// Resolves the view id by name at run time through OftenTools, so the footer layout
			// must define yl_more_loading.
			textView = (TextView) view.findViewById(OftenTools.getResourceId(context, "yl_more_loading", "id"));
		}
	}


	public class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView tvOrderId;
		TextView tvOrderTime;
		TextView tvOrderType;
		TextView tvOrderAmount;
		public View view;

		public ItemViewHolder(View view) {
			super(view);
			// Ids are resolved by name against the activity's package at run time, not through a
			// generated R class.
			int mOrderId = view.getResources().getIdentifier("tv_orderid", "id", context.getPackageName());
			int mOrderTimeId = view.getResources().getIdentifier("tv_order_time", "id", context.getPackageName());
			int mOrderTypeId = view.getResources().getIdentifier("tv_order_type", "id", context.getPackageName());
			int mOrderAmountId = view.getResources().getIdentifier("tv_order_amount", "id", context.getPackageName());

			this.tvOrderId = ViewHolder.get(view, mOrderId);
			this.tvOrderTime = ViewHolder.get(view, mOrderTimeId);
			this.tvOrderType = ViewHolder.get(view, mOrderTypeId);
			this.tvOrderAmount = ViewHolder.get(view, mOrderAmountId);
		}
	}

	/**
	 * Replaces the list reference only, exactly as setDataList does. No change notification is
	 * sent from here, so new rows show only once the adapter is notified.
	 */
	public void setList(List<PayRecord> mDataset) {
		this.dataList = mDataset;
	}

	public List<PayRecord> getDataList() {
		return dataList;
	}

	public void setDataList(List<PayRecord> dataList) {
		this.dataList = dataList;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}
}
