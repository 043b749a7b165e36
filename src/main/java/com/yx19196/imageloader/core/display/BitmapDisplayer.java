package com.yx19196.imageloader.core.display;

import android.graphics.Bitmap;

import com.yx19196.imageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 展示bitmap在给定的imageview，这接口 控制的动画 和下一步操作
 * 当ImageLoader获取一个bitmap图片后，会调用这个
 * 
 */
public interface BitmapDisplayer {
	/**
	 * 展示bitmap 某个图片上
	 * 这个方法会在 image loading/displaying线上 被调用
	 * 
	 * @param bitmap    显示的图片. 不能为空
	 * @param imageAware  ImageAware view来展示图片. 不能为空
	 * @param loadedFrom 图片的加载信息. 
	 * 查看{@link LoadedFrom}
	 */
	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
