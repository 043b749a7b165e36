/*
 * A single process-wide map from string keys to objects; setData stores a value and replaces any
 * earlier value under the same key.
 */
package com.yx19196.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局内存缓存
 */
public class CacheManager {

	private static CacheManager instance = new CacheManager();

	private Map<String, Object> cache = new HashMap<String, Object>();

	private CacheManager() {
	}

	public static CacheManager getIntance() {
		return instance;
	}

	public void setData(String key, Object value) {
		cache.put(key, value);
	}
}
