/*
 * Grid adapter holding only a Context. getCount returns 0, so a list or grid using it shows no
 * cells and does not ask for views. getView would inflate the grid cell layout and keep its
 * ImageView in a KongJ holder in the tag, but it sets no image.
 */
package com.yx19196.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class RechargePayAdapter extends BaseAdapter {
	Context context;

	public RechargePayAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// With zero items the AdapterView never calls getView.
		return 0;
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
							"activity_payment_v_gridadapter", "layout",
							context.getPackageName()), null);
			// The id is looked up by name in the app's package; getIdentifier returns 0 when no id
			// has that name.
			kj.imageView = (ImageView) view.findViewById(context.getResources()
					.getIdentifier("imageview1", "id",
							context.getPackageName()));
			view.setTag(kj);
		} else {
			kj = (KongJ) view.getTag();
		}
		// The view is returned with nothing bound to it.
		return view;
	}

	static class KongJ {
		ImageView imageView;
	}

}
