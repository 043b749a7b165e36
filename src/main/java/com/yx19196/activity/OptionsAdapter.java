/*
 * Each row shows the account's user name. Its two click targets do nothing themselves; they only
 * post a message to the Handler given at construction.
 */
package com.yx19196.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.activity.adapter.BaseListAdapter;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.utils.OftenTools;

import java.util.List;

/**
 * 登录框账号下拉列表的适配器: 点击账号发送 what=1, 点击删除发送 what=2, 均带 selIndex
 */
public class OptionsAdapter extends BaseListAdapter<UserLoginInfoVo> {

	private Handler handler;

	public OptionsAdapter(Context context, Handler handler, List<UserLoginInfoVo> list) {
		super(context, list);
		this.handler = handler;
	}

	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a passed-in view is reused, and its listeners are set again on every
		// bind, so a reused row reports its current position rather than the one it was first made
		// for.
		if (convertView == null) {
			convertView = mInflater.inflate(OftenTools.getResourceId(mContext, "options_item", "layout"), null);
		}
		TextView textView = (TextView) convertView.findViewById(OftenTools.getResourceId(mContext, "item_text", "id"));
		ImageView delImage = (ImageView) convertView.findViewById(OftenTools.getResourceId(mContext, "delImage", "id"));
		textView.setText(getList().get(position).getUserName());
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(1, position);
			}
		});
		delImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2, position);
			}
		});
		return convertView;
	}

	private void send(int what, int position) {
		// obtainMessage takes a pooled Message that is already addressed to this handler; the
		// receiver reads the position from the message's data Bundle.
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putInt("selIndex", position);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
