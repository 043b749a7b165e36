/*
 * List adapter for payment records, built on BaseListAdapter, which supplies getList, mInflater
 * and mContext. On first use bindView inflates the row layout, looks up its four TextViews by
 * resource name and keeps them in a ViewRecord stored as the view's tag. A recycled view takes its
 * ViewRecord back from that tag, and the four fields are filled again for every bind.
 */
package com.yx19196.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx19196.bean.PayRecord;

import java.util.List;

public class PayRecordAdapt extends BaseListAdapter<PayRecord> {
	public PayRecordAdapt(Context context, List<PayRecord> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		PayRecord payRecord = getList().get(position);
		ViewRecord viewRecord = null;
		if (convertView == null) {
			convertView = mInflater.inflate(mContext.getResources()
					.getIdentifier("my_pay_record_item", "layout",
							mContext.getPackageName()), parent, false);
			// The ids are resolved by name in the app's package at runtime. getIdentifier returns
			// 0 for a name it cannot find.
			int mOrderId = convertView.getResources().getIdentifier(
					"tv_orderid", "id", mContext.getPackageName());
			int mOrderTimeId = convertView.getResources().getIdentifier(
					"tv_order_time", "id", mContext.getPackageName());
			int mOrderTypeId = convertView.getResources().getIdentifier(
					"tv_order_type", "id", mContext.getPackageName());
			int mOrderAmountId = convertView.getResources().getIdentifier(
					"tv_order_amount", "id", mContext.getPackageName());
			viewRecord = new ViewRecord();
			viewRecord.tvOrderId = ViewHolder.get(convertView,
					mOrderId);
			viewRecord.tvOrderTime = ViewHolder.get(convertView,
					mOrderTimeId);
			viewRecord.tvOrderType = ViewHolder.get(convertView,
					mOrderTypeId);
			viewRecord.tvOrderAmount = ViewHolder.get(convertView,
					mOrderAmountId);
			// The tag is what the else branch reads back when the view is recycled.
			convertView.setTag(viewRecord);
		} else {
			viewRecord = (ViewRecord) convertView.getTag();
		}
		// All four texts are set on every call because a recycled row still shows the previous
		// record.
		viewRecord.tvOrderId.setText(payRecord.getRecharge_pidOrder());
		viewRecord.tvOrderTime.setText(payRecord.getRecharge_finishTime());
		viewRecord.tvOrderType.setText(payRecord.getRecharge_bank());
		viewRecord.tvOrderAmount.setText(payRecord.getRecharge_amount());
		return convertView;
	}

	static class ViewRecord {
		TextView tvOrderId;
		TextView tvOrderTime;
		TextView tvOrderType;
		TextView tvOrderAmount;
	}
}
