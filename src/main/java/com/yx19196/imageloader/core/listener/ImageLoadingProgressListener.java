package com.yx19196.imageloader.core.listener;

import android.view.View;

/**
 * 图片加载进度的监听
 * 
 */
public interface ImageLoadingProgressListener {
	/**
	 * 当图片加载进度更新的时候调用
	 * 
	 * @param imageUri  图片加载的地址
	 * @param view  图片展示的界面. 可以为null，如果对于imageView没有分配.
	 *             如果{@link ImageLoaderOptions option} {@linkplain ImageLoaderOptions#isCacheOnDisk() cacheOnDisc} 或者/或
	 *             {@linkplain ImageLoaderOptions#isCacheInMemory() cacheInMemory} 设置了下载到imageView对象.
	 * @param current  已经加载 成功的现和总数量
	 * @param total    图片加载 的数量.
	 */
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
