/*
 * Reduces an ImageView's scale type to two cases: fitting the whole image inside the view, or
 * cropping it to fill the view.
 */
package com.yx19196.imageloader.core.assist;

import android.widget.ImageView;

/**
 * 图片显示的控件比例处理方式
 * 
 * FIT_INSIDE 适应内容
 * CROP 裁剪
 */
public enum ViewScaleType {
  
	FIT_INSIDE,
  
	CROP;
  
    public static ViewScaleType fromImageView(ImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_END:
            case FIT_START:
            case CENTER_INSIDE:
                return FIT_INSIDE;
        }
        // Every other scale type, such as CENTER, CENTER_CROP or MATRIX, falls through to CROP.
        return CROP;
    }
}
