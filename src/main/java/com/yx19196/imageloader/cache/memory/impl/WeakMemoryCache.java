/*
 * A BaseMemoryCache that holds each bitmap through a WeakReference. The garbage collector may
 * reclaim any cached bitmap that nothing else holds strongly, after which get returns null for it.
 */
package com.yx19196.imageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakMemoryCache extends BaseMemoryCache {

	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}
}
