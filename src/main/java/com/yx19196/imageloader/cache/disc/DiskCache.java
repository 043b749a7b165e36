/*
 * Defines a file-based image cache keyed by image URI. get returns the cached file; save writes an
 * entry from a stream or a bitmap; remove, close and clear manage its lifetime.
 */
package com.yx19196.imageloader.cache.disc;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface DiskCache {
   
	File getDirectory();
    
	File get(String imageUri);
    
	boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;
    
	boolean save(String imageUri, Bitmap bitmap) throws IOException;
   
	boolean remove(String imageUri);

	void close();
    
    void clear();
}
