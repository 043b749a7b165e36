/*
 * Exercises the floating menu over its whole life. The app is marked as foreground, and
 * bindYxFloat starts AppStatusService, which in turn starts YxFloatView; its window is then found
 * among the window manager's views. The test taps the menu open, follows its buttons to the forum,
 * gift and personal pages, and drags the button to the right edge. It then marks the app as
 * background, so the service asks to stop the float view, and destroying the view removes its
 * window. Helpers set the process importance, list the float windows, read on-screen x positions
 * and replay a down-move-up touch.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.activity.window.YxFloatView;
import com.yx19196.service.AppStatusService;
import com.yx19196.utils.OftenTools;
import com.yx19196.utils.YLGameSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import wei.mark.standout.ui.Window;

public class FloatMenuJobTest extends SdkTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void menuFollowsTheGameAndOpensItsPages() throws Exception {
		inFront(true);
		YLGameSDK.bindYxFloat(game);
		// Robolectric only records started services, so the one bindYxFloat asked for is built and
		// started here from its recorded intent.
		Robolectric.buildService(AppStatusService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		Intent[] show = new Intent[1];
		// The one-element array lets the lambda hand back the intent it polled.
		waitFor(() -> (show[0] = shadowOf(app).getNextStartedService()) != null);
		assertEquals(YxFloatView.class.getName(), show[0].getComponent().getClassName());
		ServiceController<YxFloatView> floatView = Robolectric.buildService(YxFloatView.class, show[0]).create().startCommand(0, 1);
		List<View> windows = windows();
		assertEquals(1, windows.size());
		View window = windows.get(0);
		View bbs = window.findViewById(id("win_bbs"));
		assertFalse(bbs.isShown());
		View button = ((ViewGroup) window).getChildAt(0);
		// Before the first tap the button rests at x 0; idleLeft returns that start after the idle
		// slide.
		assertEquals(0, idleLeft(button));

		tap(window);
		// A tap restores full alpha and brings the button back from its idle offset to x 0.
		assertEquals(1f, button.getAlpha(), 0);
		assertEquals(0, left(button));
		assertTrue(bbs.isShown());
		bbs.performClick();
		assertEquals(WinBbsListActivity.class.getName(), started().getComponent().getClassName());
		window.findViewById(id("win_giftbag")).performClick();
		assertEquals(WinBagActivity.class.getName(), started().getComponent().getClassName());
		window.findViewById(id("win_person")).performClick();
		// Without a login, the personal page is refused with a toast and no activity starts.
		assertEquals("请先登录用户", ShadowToast.getTextOfLatestToast());
		assertEquals(null, started());
		tap(window);
		assertFalse(bbs.isShown());

		loginAs("demo001", "demo123");
		window.findViewById(id("win_person")).performClick();
		Intent personal = started();
		assertEquals(FloatPersonalMainActivity.class.getName(), personal.getComponent().getClassName());
		assertEquals("demo001", personal.getStringExtra("userName"));
		// A 400 px drag to the right snaps the button to the right edge. That edge is the screen
		// width minus the window width, e.g. 480 − 60 = 420.
		touch(window, 400);
		int right = app.getResources().getDisplayMetrics().widthPixels - window.getWidth();
		assertEquals(right, left(button));
		assertEquals(right, idleLeft(button));

		// Once the process is no longer in front, the service asks YxFloatView to stop.
		inFront(false);
		Intent[] stop = new Intent[1];
		waitFor(() -> (stop[0] = shadowOf(app).getNextStoppedService()) != null);
		assertEquals(YxFloatView.class.getName(), stop[0].getComponent().getClassName());
		floatView.destroy();
		assertEquals(0, windows().size());
	}

	private void inFront(boolean front) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = app.getPackageName();
		// 100 and 400 are the ActivityManager importance values for foreground and background.
		info.importance = front ? 100 : 400;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
	}

	private List<View> windows() {
		List<View> views = new ArrayList<View>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews());
		// Only standout Window views count, so other views held by the window manager don't change
		// the totals checked.
		views.removeIf(v -> !(v instanceof Window));
		return views;
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Waits until the idle button has faded and slid, as Android animates it; returns where it started. */
	private int idleLeft(View button) {
		int before = left(button);
		waitFor(() -> button.getAlpha() == 0.5f);
		// The target lies dip2px(app, 20) beyond the starting edge. From x 0 it is that many
		// pixels to the left; from any other x it is that many further right.
		int edge = before == 0 ? -OftenTools.dip2px(app, 20) : before + OftenTools.dip2px(app, 20);
		// The clock is stepped 100 ms at a time until no animation is attached and the button
		// rests at the target.
		waitFor(() -> {
			clock(100);
			return button.getAnimation() == null && left(button) == edge;
		});
		return before;
	}

	private static int left(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[0];
	}

	private static void tap(View window) {
		touch(window, 0);
	}

	/** A finger down on the window, moved by dx and lifted. */
	private static void touch(View window, int dx) {
		long now = SystemClock.uptimeMillis();
		// All three events share one down time and start at 10, 10 inside the window. A dx of 0
		// makes a tap; any other dx makes a drag.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
		// Lets the work the gesture posted run before the caller checks positions or visibility.
		idle();
	}
}
