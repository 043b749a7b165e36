package com.yx19196.imageloader.core.process;

import android.graphics.Bitmap;

/**
 * 功能接口，处理成图
 *
 */
public interface BitmapProcessor {
	/**
	 * 处理图片
	 *
	 * @param bitmap 原始图片. 不能为空.
	 * @return 处理图片，不能null
	 */
	Bitmap process(Bitmap bitmap);
}
