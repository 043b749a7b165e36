/*
 * Each row view gets its own SparseArray from id to child, so repeated lookups of the same id skip
 * the tree search.
 */
package com.yx19196.activity.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 按 id 查找子控件, 查找结果缓存在父控件的 tag 中
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The view's tag must be unset or already hold this cache; any other tag makes the cast
		// fail.
		SparseArray<View> views = (SparseArray<View>) view.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			view.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = view.findViewById(id);
			views.put(id, child);
		}
		return (T) child;
	}
}
