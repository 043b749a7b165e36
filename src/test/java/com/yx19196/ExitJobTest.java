/*
 * Tests the exit dialog that YLGameSDK.exit shows: its links open pages through ACTION_VIEW
 * intents, the advert image later replaces the button row, and the exit button ends the game. To
 * observe the ending, a temporary SecurityManager turns System.exit into a SecurityException that
 * carries the status, and the previous manager is always restored.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.yx19196.service.AppStatusService;
import com.yx19196.utils.YLGameSDK;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ExitJobTest extends SdkTestCase {

	final Application app = RuntimeEnvironment.getApplication();

	/** Taps the view without running the main thread, and returns the page it opens. */
	String opens(String name) {
		view(game, name).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void showsTheAdvertAndEndsTheGame() {
		YLGameSDK.bindYxFloat(game);
		YLGameSDK.exit(game, exitCallback);
		assertEquals(View.VISIBLE, view(game, "ll_button_layout").getVisibility());
		// on a device with no app that can view the page, nothing opens and the dialog stays
		shadowOf(app).checkActivities(true);
		view(game, "btn_bbs").performClick();
		shadowOf(app).checkActivities(false);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Each link opens its page while the dialog stays open; only the advert tap closes it.
		assertEquals("http://m.voice-partner.example", opens("ll_gift"));
		assertEquals("http://m.game-portal.example", opens("ll_event"));
		assertEquals("http://m.game-portal.example", opens("btn_bbs"));
		// Waits until the advert is visible; by then the button row is hidden.
		waitFor(() -> view(game, "img_advert").getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(game, "ll_button_layout").getVisibility());
		assertEquals("http://m.game-portal.example/event", opens("img_advert"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		YLGameSDK.exit(game, exitCallback);
		shadowOf(app).clearStartedServices();
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			view(game, "btn_exit").performClick();
			fail("the game was not ended");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// After exit: one exit callback with "success", AppStatusService's open flag false and the
		// service stopped, the home screen started and the dialog closed.
		assertEquals(1, exits.size());
		assertEquals("success", exits.get(0).getStringExtra("exit"));
		assertFalse(AppStatusService.open);
		assertEquals(AppStatusService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
