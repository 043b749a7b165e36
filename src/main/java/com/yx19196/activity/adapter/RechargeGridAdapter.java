/*
 * Grid adapter that shows one image for each PayImage in the list. Each cell's ImageView is found
 * once and kept in a KongJ holder stored as the view's tag. The image is then displayed through
 * ImageLoader from the item's URL. getItem returns null and getItemId returns 0 for every
 * position.
 */
package com.yx19196.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yx19196.bean.PayImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RechargeGridAdapter extends BaseAdapter {
	Context context;
	List<PayImage> list;
	String url;

	public RechargeGridAdapter(Context context, List<PayImage> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<PayImage> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		// A null list shows an empty grid rather than throwing.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		KongJ kj = null;
		if (convertView == null) {
			kj = new KongJ();
			// The layout is resolved by name at runtime and inflated without a parent.
			convertView = LayoutInflater.from(context).inflate(
					context.getResources().getIdentifier(
							"activity_payment_v_gridadapter", "layout",
							context.getPackageName()), null);
			kj.imageView = (ImageView) convertView.findViewById(context
					.getResources().getIdentifier("imageView1", "id",
							context.getPackageName()));

			convertView.setTag(kj);
		} else {
			kj = (KongJ) convertView.getTag();
		}
		// displayImage is called on every bind with this position's URL, so a recycled cell is
		// pointed at its new image.
		ImageLoader.getInstance().displayImage(list.get(position).getPayimg(),
				kj.imageView);
		return convertView;
	}

	static class KongJ {
		ImageView imageView;
	}

}
