/*
 * Checks YLGameSDK.initYLsdk. With storage writable and the image loader destroyed, init must set
 * the channel, store a copy of it and rebuild the loader with its disk cache under ylsdk/Cache.
 * The second test sets the introduction meta-data before each init and shows which channel is kept
 * and stored.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx19196.base.Constant;
import com.yx19196.db.DbOpenHelper;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.utils.YLGameSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class InitJobTest extends SdkTestCase {

	@Test
	public void initialises() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The loader is destroyed first, so isInited proves that init set it up again.
		ImageLoader.getInstance().destroy();
		YLGameSDK.initYLsdk(game);
		assertEquals("1", Constant.INTRODUCTION);
		assertEquals("1", new UserLoginInfoDao(game).search());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(ImageLoader.getInstance().getDiskCache().getDirectory().getPath().endsWith("ylsdk/Cache"));
	}

	@Test
	public void keepsTheStoredChannel() {
		UserLoginInfoDao dao = new UserLoginInfoDao(game);
		// Emptying user_introduction makes the first init store 7 from scratch.
		DbOpenHelper.getInstance(game).getWritableDatabase().delete("user_introduction", null, null);
		initWith("7");
		assertEquals("7", Constant.INTRODUCTION);
		assertEquals("7", dao.search());
		initWith("9");
		assertEquals("9", dao.search());
		// A channel of 0 replaces nothing: both the constant and the stored copy stay 9.
		initWith("0");
		assertEquals("9", Constant.INTRODUCTION);
		assertEquals("9", dao.search());
	}

	private void initWith(String channel) {
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData.putString("introduction", channel);
		// INTRODUCTION is cleared first, so the value seen afterwards comes from this init alone.
		Constant.INTRODUCTION = "";
		YLGameSDK.initYLsdk(game);
	}
}
