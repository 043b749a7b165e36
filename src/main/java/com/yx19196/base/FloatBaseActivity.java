/*
 * A subclass calls setContentView once with its page layout. That call inflates the frame first
 * and then the page into it, so findViewById works for both afterwards. The back button finishes
 * only this page; close finishes every page in the static list that onCreate and onDestroy
 * maintain.
 */
package com.yx19196.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮菜单页面的基类：顶部标题栏（返回、标题、关闭），页面内容放在float_content中
 */
public class FloatBaseActivity extends Activity {

	// 打开着的悬浮菜单页面，关闭按钮全部关闭
	private static List<Activity> floatActivities = new ArrayList<Activity>();

	protected Context context;
	protected ImageView mTopBack;
	protected ImageView mTopClose;
	private TextView mTopTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		floatActivities.add(this);
	}

	@Override
	protected void onDestroy() {
		floatActivities.remove(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(getId("float_base", "layout"));
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(getId("float_content", "id")), true);
		mTopTitle = (TextView) findViewById(getId("float_top_title", "id"));
		mTopBack = (ImageView) findViewById(getId("float_top_back", "id"));
		mTopClose = (ImageView) findViewById(getId("float_top_close", "id"));
		// The bar shows whatever title was set before this call; a setTitle call made afterwards
		// updates the bar directly.
		mTopTitle.setText(getTitle());
		mTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTopClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Iterates over a copy because each finished page later removes itself in
				// onDestroy.
				for (Activity activity : new ArrayList<Activity>(floatActivities)) {
					activity.finish();
				}
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (mTopTitle != null) {
			mTopTitle.setText(title);
		}
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return getResources().getIdentifier(name, type, getPackageName());
	}
}
