/*
 * Records where a displayed image came from: the network, the disk cache or the memory cache.
 */
package com.yx19196.imageloader.core.assist;

/**
 * 图片加载方式
 */
public enum LoadedFrom {

	NETWORK,
	DISC_CACHE,
	MEMORY_CACHE
}
