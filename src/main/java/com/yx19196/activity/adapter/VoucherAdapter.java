/*
 * Binds voucher records to list rows, showing each voucher's name, its expiry and whether it can
 * be used. bindView inflates a row only when no recycled view is given, and caches the row's child
 * views in a KjView tag. It then fills those views from the voucher at that position. Expiry is
 * shown as a date, or as a count of hours when the end is close enough.
 */
package com.yx19196.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.bean.PayVoucher;
import com.yx19196.utils.OftenTools;
import com.yx19196.utils.Utils;

import java.util.List;

public class VoucherAdapter extends BaseListAdapter<PayVoucher> {

	public VoucherAdapter(Context context, List<PayVoucher> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		KjView kjView = null;
		PayVoucher voucher = getList().get(position);
		// A recycled convertView already carries its KjView tag, so the name lookups run once per
		// row view.
		if(convertView==null){
			convertView = mInflater.inflate(mContext.getResources().getIdentifier("my_voucher_item", "layout", mContext.getPackageName()), parent, false);


			int ivVoucherId = convertView.getResources().getIdentifier("iv_voucher", "id", mContext.getPackageName());
			int tvVoucherNameId = convertView.getResources().getIdentifier("tv_voucher_name", "id", mContext.getPackageName());
			int tvVoucherDateId = convertView.getResources().getIdentifier("tv_voucher_date", "id", mContext.getPackageName());
			int tvVoucherUsingId = convertView.getResources().getIdentifier("iv_using_state", "id", mContext.getPackageName());
			int tvVoucherHint1Id = convertView.getResources().getIdentifier("tv_date_hint1", "id", mContext.getPackageName());
			int tvVoucherHint2Id = convertView.getResources().getIdentifier("tv_date_hint2", "id", mContext.getPackageName());
			kjView = new KjView();

			kjView.ivVoucher =ViewHolder.get(convertView, ivVoucherId);
			kjView.tvVouName = ViewHolder.get(convertView, tvVoucherNameId);
			kjView.tvVouDate = ViewHolder.get(convertView, tvVoucherDateId);
			kjView.tvVouState = ViewHolder.get(convertView, tvVoucherUsingId);
			kjView.tvDatehint1 = ViewHolder.get(convertView, tvVoucherHint1Id);
			kjView.tvDatehint2 = ViewHolder.get(convertView,tvVoucherHint2Id);

			convertView.setTag(kjView);
		}else{
			kjView = (KjView)convertView.getTag();
		}

		kjView.tvVouName.setText(voucher.getType_name());
		String endTime = voucher.getType_etime();
		// type_etime is parsed as seconds and scaled to milliseconds to compare with the clock; a
		// null or non-numeric value throws NumberFormatException. currentTimeMinus turns negative
		// once the voucher has expired.
		long currentTimeMinus = Long.valueOf(endTime) * 1000 - System.currentTimeMillis();

		long tempStamp;
		// An end far away shows a formatted date with the first hint; otherwise the remaining
		// hours show with the second hint. If getOneHourToLong(1) is one hour in milliseconds, 90
		// minutes left gives 90/60 = 1, plus 1, so "2" is shown.
		if (currentTimeMinus > Utils.getOneHourToLong(72)) {
			kjView.tvVouDate.setText(Utils.getDateToString(Long.valueOf(voucher.getType_etime())));
			kjView.tvDatehint1.setVisibility(View.VISIBLE);
			kjView.tvDatehint2.setVisibility(View.GONE);
		} else {
			tempStamp = (currentTimeMinus / Utils.getOneHourToLong(1)) + 1;
			kjView.tvVouDate.setText(String.valueOf(tempStamp));
			kjView.tvDatehint1.setVisibility(View.GONE);
			kjView.tvDatehint2.setVisibility(View.VISIBLE);
		}

		// Only "0" marks a voucher as usable ("可用"). Any other value shows the in-use icon and
		// "不可用" ("unavailable"), and a null value throws.
		if(voucher.getUsing().equals("0")){
			kjView.ivVoucher.setBackgroundResource(OftenTools.getResourceId(mContext, "vou_unusing_icon", "drawable"));
			kjView.tvVouState.setText("可用");
		}else{
			kjView.ivVoucher.setBackgroundResource(OftenTools.getResourceId(mContext, "vou_using_icon", "drawable"));
			kjView.tvVouState.setText("不可用");
		}

		return convertView;
	}

	/**
	 * Holds a row's looked-up child views and is stored as that row's tag.
	 */
	static class KjView
	{
		ImageView ivVoucher;
		TextView tvVouName;
		TextView tvVouDate;
		TextView tvVouState;
		TextView tvDatehint1;
		TextView tvDatehint2;
	}
}
