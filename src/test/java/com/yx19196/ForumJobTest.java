/*
 * Checks the forum list and a single post page. open logs in, starts WinBbsListActivity with the
 * flags the floating menu uses, and waits until the first page of rows has loaded. The static
 * helpers reach the RecyclerView, scroll a position into view and read a named view inside that
 * row. The tests cover the first page's content and opening a post in a WebView. They also check
 * that a reused row keeps no picture from its previous post, and that paging to the end and then
 * pulling to refresh works.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.yx19196.activity.WinBBsActivity;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.activity.adapter.BbsListAdapter;
import com.yx19196.bean.BBsInfo;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ForumJobTest extends SdkTestCase {

	/** Opens the forum list as the floating menu does, and waits for its first page. */
	WinBbsListActivity open() {
		loginAs("demo001", "demo123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinBbsListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		WinBbsListActivity bbs = Robolectric.buildActivity(WinBbsListActivity.class, intent).setup().get();
		// The first page arrives asynchronously, so an empty adapter is waited out.
		waitFor(() -> count(bbs) > 0);
		return bbs;
	}

	static int count(WinBbsListActivity bbs) {
		return rows(bbs).getAdapter().getItemCount();
	}

	static RecyclerView rows(Activity a) {
		return (RecyclerView) a.findViewById(a.getResources().getIdentifier("win_bbs_recyclerview", "id", a.getPackageName()));
	}

	static <T extends View> T cell(Activity a, int position, String name) {
		// scroll lays out the row at the given position before it is searched, since a
		// RecyclerView holds views only for rows it has laid out.
		return scroll(rows(a), position).findViewById(id(name));
	}

	static String textOf(Activity a, int position, String name) {
		return ((TextView) cell(a, position, name)).getText().toString();
	}

	@Test
	public void listsPostsAndOpensOne() {
		WinBbsListActivity bbs = open();
		assertEquals("19196社区", text(bbs, "win_title"));
		assertEquals(11, count(bbs));
		assertEquals("开服活动公告", textOf(bbs, 0, "new_title"));
		assertEquals("开服七天乐，每日登录领奖励。", textOf(bbs, 0, "new_summary"));
		assertEquals("2024-05-01", textOf(bbs, 0, "new_time"));
		assertEquals("活动中心", textOf(bbs, 0, "new_type"));
		assertEquals("游戏视频", textOf(bbs, 1, "new_type"));
		// The row's picture loads in the background, so the drawable is waited for before its
		// visibility is checked.
		waitFor(() -> ((ImageView) cell(bbs, 0, "pic1")).getDrawable() != null);
		assertEquals(View.VISIBLE, cell(bbs, 0, "pic1").getVisibility());

		scroll(rows(bbs), 0).performClick();
		// Clicking a row starts WinBBsActivity through the application. Robolectric records that
		// intent, and it is built by hand below.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<WinBBsActivity> screen = Robolectric.buildActivity(WinBBsActivity.class, opened).setup();
		Activity post = screen.get();
		assertEquals("详情", text(post, "win_title"));
		assertEquals(View.VISIBLE, view(post, "win_back").getVisibility());
		WebView web = view(post, "win_bbs_web");
		// The page loads the URL of the post that was clicked.
		assertEquals("http://www.gamesdk.example/bbs/1.html", shadowOf(web).getLastLoadedUrl());
		// the player leaves the page and comes back: the paused page runs again
		screen.pause();
		assertTrue(shadowOf(web).wasOnPauseCalled());
		screen.resume();
		assertTrue(shadowOf(web).wasOnResumeCalled());
	}

	@Test
	public void aReusedRowShowsOnlyItsOwnPost() {
		WinBbsListActivity bbs = open();
		// Two posts are parsed: the first has one picture and the second has none.
		BBsInfo[] posts = new Gson().fromJson(
				"[{\"title\":\"图\",\"pics\":[\"http://img.gamesdk.example/bbs_5.png\"]},{\"title\":\"无图\"}]", BBsInfo[].class);
		BbsListAdapter adapter = new BbsListAdapter(Arrays.asList(posts), bbs);
		BbsListAdapter.ItemViewHolder row = (BbsListAdapter.ItemViewHolder) adapter.createViewHolder(rows(bbs), 0);
		// Clearing the memory cache makes the first picture load in the background instead of
		// being served at once, which lets it arrive late.
		ImageLoader.getInstance().clearMemoryCache();
		// Binding position 0 and then position 1 to the same holder mimics a recycled row.
		adapter.bindViewHolder(row, 0);
		adapter.bindViewHolder(row, 1);
		// the first post's picture arrives after its row was reused for the second
		waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(posts[0].getPics()[0], ImageLoader.getInstance().getMemoryCache())
				.isEmpty() && Thread.getAllStackTraces().values().stream().noneMatch(
						stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith("com.nostra13."))));
		// The wait above ends once the picture is cached and no thread runs com.nostra13 code, so
		// the loader has finished. idle then delivers anything the loader posted to the main
		// thread.
		idle();
		assertEquals("无图", row.new_title.getText().toString());
		assertEquals(View.GONE, row.pic.getVisibility());
		// The late picture of the first post must not land in the row: the drawable is a
		// BitmapDrawable holding no bitmap.
		assertNull(((BitmapDrawable) row.pic.getDrawable()).getBitmap());
	}

	@Test
	public void pagesOnToTheLastAndRefreshes() {
		WinBbsListActivity bbs = open();
		// Reaching row 10 asks for the next page. The list grows to 13, and its last row is the
		// footer that reads 没有更多.
		scroll(rows(bbs), 10);
		waitFor(() -> count(bbs) == 13);
		assertFalse(bbs.isMore());
		assertEquals("副本阵容推荐", textOf(bbs, 11, "new_title"));
		assertEquals("没有更多", textOf(bbs, 12, "yl_more_loading"));
		scroll(rows(bbs), 0);
		// Refreshing drops the extra page: isMore turns true again and the count goes back to 11.
		pullToRefresh(view(bbs, "win_bbs_swipe"));
		waitFor(() -> bbs.isMore());
		assertEquals(11, count(bbs));
		assertEquals("开服活动公告", textOf(bbs, 0, "new_title"));
	}
}
