/*
 * Names cache files by the decimal String.hashCode of the URI, which may begin with a minus sign.
 */
package com.yx19196.imageloader.cache.disc.naming;

/**
 * 文件名生成实现类
 */
public class HashCodeFileNameGenerator implements FileNameGenerator{

	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}
}
