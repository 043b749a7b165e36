package com.yx19196.imageloader.core.decode;

import android.graphics.Bitmap;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

/**
 * Provide methods for decode image to {@link Bitmap}.
 */
public interface ImageDecoder {
	/**
	 * 图片解码成bitmap
	 * 
	 * @param imageDecodingInfo decoding information
	 * @return 返回bitmap.
	 * @throws IOException 如果错误，抛出一个io异常.
	 */
	Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException;
}
