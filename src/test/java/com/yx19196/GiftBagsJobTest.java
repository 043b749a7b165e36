/*
 * Checks WinBagActivity, the gift centre, opened with the floating menu's flags. open waits until
 * the first page of gifts is listed and the game id is known, and cell scrolls a row into view
 * before reading one of its texts. The tests cover the header and the first gift, and paging then
 * refreshing. They also cover the claim button, whose action depends on whether the LULU package
 * is installed. With the package present, a claim goes through its AIDL service; once the package
 * is removed, a claim starts a download.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youlongnet.lulu.aidl.Lulu;
import com.yx19196.activity.WinBagActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class GiftBagsJobTest extends SdkTestCase {

	/**
	 * The package the claim button looks for. Its launcher activity and AIDL service are
	 * registered under it in the claim test.
	 */
	static final String LULU = "com.youlongnet.lulu";
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The value the bound Lulu stub returns from getUserId. It starts at "-1", and the claim test
	 * changes it between claims.
	 */
	String luluUser = "-1";

	/** Opens the gift centre as the floating menu does, and waits for its first page. */
	ActivityController<WinBagActivity> open() {
		Intent intent = new Intent(app, WinBagActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityController<WinBagActivity> c = Robolectric.buildActivity(WinBagActivity.class, intent).setup();
		// The game id arrives separately from the list, so both are waited for before any claim
		// can use the id.
		waitFor(() -> rows(c.get()).getAdapter().getItemCount() > 0 && c.get().getGameId() != null);
		return c;
	}

	static RecyclerView rows(WinBagActivity bags) {
		return (RecyclerView) bags.findViewById(bags.getResources().getIdentifier("win_bag_recyclerview", "id", bags.getPackageName()));
	}

	/** The text of a view in the given row, laid out first. */
	static String cell(WinBagActivity bags, int position, String name) {
		return ((TextView) scroll(rows(bags), position).findViewById(id(name))).getText().toString();
	}

	@Test
	public void showsTheGameAndItsGifts() {
		loginAs("demo001", "demo123");
		WinBagActivity bags = open().get();
		assertEquals("礼包中心", text(bags, "win_title"));
		assertEquals("演示游戏", text(bags, "win_bag_gametitle"));
		assertEquals("共12款礼包", text(bags, "win_bag_sum"));
		assertEquals("2001", bags.getGameId());
		waitFor(() -> ((ImageView) view(bags, "win_bag_gamelog")).getDrawable() != null);
		assertEquals(11, rows(bags).getAdapter().getItemCount());
		assertEquals("新手礼包", cell(bags, 0, "bag_title"));
		assertEquals("75%", cell(bags, 0, "bag_surplus"));
		assertEquals("金币x1000，体力药水x5", cell(bags, 0, "bag_text"));
		// With LULU not installed, the first gift's button offers the download.
		assertEquals("下载撸撸", cell(bags, 0, "bag_get"));
	}

	@Test
	public void pagesOnToTheLastAndRefreshes() {
		loginAs("demo001", "demo123");
		WinBagActivity bags = open().get();
		// After the first page more pages remain; after the last page isMore is false and row 12
		// is the footer.
		assertTrue(bags.isMore());
		scroll(rows(bags), 10);
		waitFor(() -> rows(bags).getAdapter().getItemCount() == 13);
		assertFalse(bags.isMore());
		assertEquals("媒体礼包", cell(bags, 11, "bag_title"));
		assertEquals("没有更多", cell(bags, 12, "yl_more_loading"));
		scroll(rows(bags), 0);
		// Refreshing drops the extra page, so the count returns to 11 and isMore is true again.
		pullToRefresh(view(bags, "win_swipe"));
		waitFor(() -> bags.isMore());
		assertEquals(11, rows(bags).getAdapter().getItemCount());
		assertEquals("新手礼包", cell(bags, 0, "bag_title"));
	}

	@Test
	public void claimsThroughTheCompanionAppElseDownloadsIt() {
		PackageInfo lulu = new PackageInfo();
		lulu.packageName = LULU;
		// LULU is marked as installed, with a launcher activity and a service that answers the
		// Lulu.DESCRIPTOR action, so both activity lookup and service binding find it.
		shadowOf(app.getPackageManager()).installPackage(lulu);
		ComponentName main = new ComponentName(LULU, LULU + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		ComponentName service = new ComponentName(LULU, LULU + ".aidl.LuluService");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
		shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(Lulu.DESCRIPTOR));
		// Binding an intent with the DESCRIPTOR action and the LULU package yields this stub. The
		// test controls the user id it reports through luluUser.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(Lulu.DESCRIPTOR).setPackage(LULU), service, new Lulu.Stub() {
					@Override
					public String getUserId() {
						return luluUser;
					}
				});
		loginAs("demo001", "demo123");
		ActivityController<WinBagActivity> c = open();
		WinBagActivity bags = c.get();
		// With the package present, the button changes from the download label to 立即领取.
		assertEquals("立即领取", cell(bags, 0, "bag_get"));
		// While the stub reports -1, a claim only launches the app's main activity.
		claim(bags, 0);
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
		luluUser = "5001";
		// With user id 5001, a claim starts the GiftDetail action and carries the game id 2001 as
		// GAME_ID.
		claim(bags, 0);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals("com.youlongnet.lulu.GiftDetail", detail.getAction());
		assertEquals("2001", detail.getStringExtra("GAME_ID"));

		shadowOf(app.getPackageManager()).deletePackage(LULU);
		// After a pause and a resume, the row shows the download label again for the removed
		// package.
		c.pause().resume();
		assertEquals("下载撸撸", cell(bags, 0, "bag_get"));
		claim(bags, 0);
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// The download request is queued asynchronously. Its id is read from the default shared
		// preferences under downloadId, with -1 if it is absent.
		waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
		assertEquals("http://www.gamesdk.example/download/lulu.apk", shadowOf(shadowOf(downloads).getRequest(
				PreferenceManager.getDefaultSharedPreferences(app).getLong("downloadId", -1))).getUri().toString());
	}

	void claim(WinBagActivity bags, int position) {
		scroll(rows(bags), position)
				.findViewById(bags.getResources().getIdentifier("bag_get", "id", bags.getPackageName())).performClick();
		// Lets the click's posted work run before the caller inspects started activities or
		// downloads.
		idle();
	}
}
