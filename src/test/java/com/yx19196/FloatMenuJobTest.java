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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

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
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import wei.mark.standout.ui.Window;

public class FloatMenuJobTest extends SdkTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void menuFollowsTheGameAndOpensItsPages() throws Exception {
		ShadowView.setUseRealViewAnimations(true);
		inFront(true);
		YLGameSDK.bindYxFloat(game);
		Robolectric.buildService(AppStatusService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		try {
			Intent[] show = new Intent[1];
			waitFor(() -> (show[0] = shadowOf(app).getNextStartedService()) != null);
			assertEquals(YxFloatView.class.getName(), show[0].getComponent().getClassName());
			ServiceController<YxFloatView> floatView = Robolectric.buildService(YxFloatView.class, show[0]).create().startCommand(0, 1);
			List<View> windows = windows();
			assertEquals(1, windows.size());
			View window = windows.get(0);
			View bbs = window.findViewById(id("win_bbs"));
			assertFalse(bbs.isShown());
			waitFor(() -> window.getAlpha() == 0.5f);
			Animation slide = window.getAnimation();
			slide.initialize(window.getWidth(), window.getHeight(), 0, 0);
			slide.getTransformation(0, new Transformation());
			slide.getTransformation(1000, new Transformation());
			assertEquals(-OftenTools.dip2px(app, 20), window.getLeft());

			tap(window);
			assertEquals(1f, window.getAlpha(), 0);
			assertTrue(bbs.isShown());
			bbs.performClick();
			assertEquals(WinBbsListActivity.class.getName(), started().getComponent().getClassName());
			window.findViewById(id("win_giftbag")).performClick();
			assertEquals(WinBagActivity.class.getName(), started().getComponent().getClassName());
			window.findViewById(id("win_person")).performClick();
			assertEquals("请先登录用户", ShadowToast.getTextOfLatestToast());
			assertEquals(null, started());
			tap(window);
			assertFalse(bbs.isShown());

			loginAs("demo001", "demo123");
			window.findViewById(id("win_person")).performClick();
			Intent personal = started();
			assertEquals(FloatPersonalMainActivity.class.getName(), personal.getComponent().getClassName());
			assertEquals("demo001", personal.getStringExtra("userName"));
			waitFor(() -> window.getAlpha() == 0.5f);

			inFront(false);
			Intent[] stop = new Intent[1];
			waitFor(() -> (stop[0] = shadowOf(app).getNextStoppedService()) != null);
			assertEquals(YxFloatView.class.getName(), stop[0].getComponent().getClassName());
			floatView.destroy();
			assertEquals(0, windows().size());
		} finally {
			ShadowView.setUseRealViewAnimations(false);
		}
	}

	private void inFront(boolean front) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = app.getPackageName();
		info.importance = front ? 100 : 400;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
	}

	private List<View> windows() {
		List<View> views = new ArrayList<View>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews());
		views.removeIf(v -> !(v instanceof Window));
		return views;
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static void tap(View window) {
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}
}
