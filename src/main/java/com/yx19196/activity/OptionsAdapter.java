package com.yx19196.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.utils.OftenTools;

import java.util.List;

/**
 * 登录框账号下拉列表的适配器: 点击账号发送 what=1, 点击删除发送 what=2, 均带 selIndex
 */
public class OptionsAdapter extends BaseAdapter {

	private Context context;
	private Handler handler;
	private List<UserLoginInfoVo> list;

	public OptionsAdapter(Context context, Handler handler, List<UserLoginInfoVo> list) {
		this.context = context;
		this.handler = handler;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(OftenTools.getResourceId(context, "options_item", "layout"), null);
		}
		TextView textView = (TextView) convertView.findViewById(OftenTools.getResourceId(context, "item_text", "id"));
		ImageView delImage = (ImageView) convertView.findViewById(OftenTools.getResourceId(context, "delImage", "id"));
		textView.setText(list.get(position).getUserName());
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
		Message msg = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putInt("selIndex", position);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
