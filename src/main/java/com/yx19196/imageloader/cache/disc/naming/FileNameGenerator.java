/*
 * Maps an image URI to the file name its disk cache entry is stored under.
 */
package com.yx19196.imageloader.cache.disc.naming;

/**
 * 文件名称生成
 */
public interface FileNameGenerator {

	String generate(String imageUri);
}
