/*
 * Lists the scaling choices an image can be decoded with.
 */
package com.yx19196.imageloader.core.assist;

/**
 * 图片缩放的比例
 */
public enum ImageScaleType {

	NONE,
	NONE_SAFE, 
	IN_SAMPLE_POWER_OF_2, 
	IN_SAMPLE_INT,
	EXACTLY, 
	EXACTLY_STRETCHED
}
