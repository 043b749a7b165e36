/*
 * Checks the platform notice dialog shown after a login. notices picks, from every dialog shown,
 * those that hold a webview_notice WebView. noticeDone waits until no NoticeThread is alive and
 * then lets its reply be handled. The test expects one notice per login, each in a new dialog.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.handler.NoticeThread;
import com.yx19196.widget.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class NoticeJobTest extends SdkTestCase {

	List<Dialog> notices() {
		List<Dialog> found = new ArrayList<Dialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (notice(d) != null) {
				found.add(d);
			}
		}
		return found;
	}

	WebView notice(Dialog d) {
		return d.getWindow().getDecorView().findViewById(game.getResources().getIdentifier("webview_notice", "id", game.getPackageName()));
	}

	/** Waits until no notice request is running and its reply is handled. */
	static void noticeDone() {
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof NoticeThread));
		idle();
	}

	@Test
	public void showsThePlatformNoticeOnceALogin() {
		// NoticeDialog's static instance is cleared, so the first login here builds a fresh
		// dialog.
		ReflectionHelpers.setStaticField(NoticeDialog.class, "instance", null);
		loginAs("demo001", "demo123");
		waitFor(() -> notices().size() == 1);
		Dialog dialog = notices().get(0);
		assertEquals("http://www.gamesdk.example/notice.html", shadowOf(notice(dialog)).getLastLoadedUrl());
		dialog.findViewById(game.getResources().getIdentifier("cancel", "id", game.getPackageName())).performClick();
		// The cancel button hides the dialog.
		assertFalse(dialog.isShowing());

		noticeDone();
		YXLoginActivity.file.delete();
		loginAs("player02", "pass1234");
		noticeDone();
		// The second login shows a new dialog and does not reopen the dismissed one.
		assertEquals(2, notices().size());
		assertFalse(dialog.isShowing());
		assertTrue(notices().get(1).isShowing());
	}
}
