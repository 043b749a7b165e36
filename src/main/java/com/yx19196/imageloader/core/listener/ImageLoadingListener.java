package com.yx19196.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 展示bitmap的监听，任务seesion中的每一个事件.
 * 监听会执行当调用{@link com.yx19196.imageloader.core.ImageLoader}方法
 * Caching, 过程中，可能错过
 * 当加载一个图片从内存中，这个方法不会调用
 * <b>Note:</b> 如果{@link ImageLoader#displayImage(String, ImageView, DisplayImageOptions, ImageLoadingListener) ImageLoader.displayImage(...)}
 * or {@link ImageLoader#loadImage(String, DisplayImageOptions, ImageLoadingListener) ImageLoader.loadImage(...)}
 * 被调用，执行一个操作，该操作取消当前task
 *
 * 
 * @see ImageLoadingProgressListener
 */
public interface ImageLoadingListener {
	/**
	 * 当加载开始时，这个被调用
	 * <br /><b>Warning:</b> 这个方法不会调用，如果图片从内存中加载到当前线程.
	 * 
	 * @param imageUri   图片下载的uri
	 * @param view 将来展示图片的ImageView. 可以为null，如果对于imageView没有分配.
	 *             如果{@link DisplayImageOptions option} {@linkplain DisplayImageOptions#isCacheOnDisk() cacheOnDisc} 或者/或
	 *             {@linkplain DisplayImageOptions#isCacheInMemory() cacheInMemory} 设置了下载到imageView对象.
	 */
	void onLoadingStarted(String imageUri, View view);

	/**
	 * 当图片加载失败调用
	 * 
	 * @param imageUri   图片加载的uri
	 * @param view  图片展示的界面. 可以为null，如果对于imageView没有分配.
	 *             如果{@link DisplayImageOptions option} {@linkplain DisplayImageOptions#isCacheOnDisk() cacheOnDisc} 或者/或
	 *             {@linkplain DisplayImageOptions#isCacheInMemory() cacheInMemory} 设置了下载到imageView对象.
	 * @param failReason {@link com.yx19196.imageloader.core.assist.FailReason FailReason} - 错误.
	 */
	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/**
	 * 当图片加载完成的时候调用, 
	 * <br /><b>Warning:</b> 这个方法不会调用，如果图片从内存中加载到当前线程.
	 * 
	 * @param imageUri   图片加载的地址.
	 * @param view  图片展示的界面. 可以为null，如果对于imageView没有分配.
	 *             如果{@link DisplayImageOptions option} {@linkplain DisplayImageOptions#isCacheOnDisk() cacheOnDisc} 或者/或
	 *             {@linkplain DisplayImageOptions#isCacheInMemory() cacheInMemory} 设置了下载到imageView对象.
	 * @param loadedImage 下载成功的Bitmap图片. 不能为null.
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/**
	 * 当图片加载取消的时候调用
	 * <br /><b>Warning:</b> 这个方法不会调用，如果图片从内存中加载到当前线程.
	 * 
	 * @param imageUri   图片加载的地址.
	 * @param view  图片展示的界面. 可以为null，如果对于imageView没有分配.
	 *             如果{@link DisplayImageOptions option} {@linkplain DisplayImageOptions#isCacheOnDisk() cacheOnDisc} 或者/或
	 *             {@linkplain DisplayImageOptions#isCacheInMemory() cacheInMemory} 设置了下载到imageView对象.
	 */
	void onLoadingCancelled(String imageUri, View view);
}
