/*
 * List adapter for payment vouchers that shows each voucher's type name, a check mark and a status
 * label. Row views are inflated once and their three child views kept in a KongJ holder in the
 * view's tag. isSelect "1" marks the selected voucher with a gray background and the pressed check
 * image. The using code picks the status label. getItem returns null and getItemId returns 0 for
 * every position.
 */
package com.yx19196.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.bean.PayVoucher;
import com.yx19196.utils.OftenTools;

import java.util.List;

public class RechargeMoAdapter extends BaseAdapter {
	Context context;
	List<PayVoucher> list;

	public RechargeMoAdapter(Context context, List<PayVoucher> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<PayVoucher> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so setList(null) empties the list.
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		KongJ kj = null;
		if (view == null) {
			kj = new KongJ();
			view = LayoutInflater.from(context).inflate(
					context.getResources().getIdentifier(
							"activity_payment_v_listadapter", "layout",
							context.getPackageName()), null);
			kj.imageView = (ImageView) view.findViewById(context.getResources()
					.getIdentifier("recharge_chit_check", "id",
							context.getPackageName()));
			kj.textView = (TextView) view.findViewById(context.getResources()
					.getIdentifier("recharge_chit_text", "id",
							context.getPackageName()));
			kj.tvVouState = (TextView) view.findViewById(context.getResources()
					.getIdentifier("voucher_state", "id",
							context.getPackageName()));
			view.setTag(kj);
		} else {
			kj = (KongJ) view.getTag();
		}
		// Only the exact string "1" counts as selected; any other value draws the unselected
		// state.
		if (list.get(position).getIsSelect().equals("1")) {
			view.setBackgroundResource(OftenTools.getResourceId(context,
					"recharge_item_gray", "drawable"));
			kj.imageView
					.setImageResource(OftenTools.getResourceId(context,
							"recharge_choose_press", "drawable"));
		} else {
			kj.imageView.setImageResource(OftenTools.getResourceId(context,
					"recharge_choose", "drawable"));
			// Resource 0 removes the background, so a recycled row that was selected loses its
			// gray.
			view.setBackgroundResource(0);
		}
		// The using code picks the label: "0" hides it, "1" shows "in use", "2" shows "expired",
		// and any other value shows "cannot be used in this zone".
		if (list.get(position).getUsing().equals("0")) {
			kj.tvVouState.setVisibility(View.GONE);
		} else {
			if (list.get(position).getUsing().equals("1")) {
				kj.tvVouState.setText("使用中");
			} else if (list.get(position).getUsing().equals("2")) {
				kj.tvVouState.setText("已失效");
			} else {
				kj.tvVouState.setText("不可在该区使用");
			}
			// The label is made visible again here because a recycled row may have had it hidden.
			kj.tvVouState.setVisibility(View.VISIBLE);
		}
		kj.textView.setText(list.get(position).getType_name());
		return view;
	}

	static class KongJ {
		ImageView imageView;
		TextView textView;
		TextView tvVouState;
	}
}
