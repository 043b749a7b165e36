package com.example.sdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

/**
 * Starts the example game under Robolectric (its host here) against the platform stand-in, logs in with the
 * account given as -Ddemo.user / -Ddemo.password through the SDK's login dialog, then presses the game's pay
 * button. Prints what happens and saves screenshots of the two dialogs under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoGameLauncher {

	@Test
	public void run() throws Exception {
		PlatformServer server = PlatformServer.start(0);
		server.useAsProxy();
		DemoGameActivity game = Robolectric.buildActivity(DemoGameActivity.class).setup().get();
		Activity login = startNext(game);
		Dialog loginDialog = ShadowDialog.getLatestDialog();
		View form = loginDialog.getWindow().getDecorView();
		((EditText) find(login, form, "loginaccount")).setText(System.getProperty("demo.user", "demo001"));
		((EditText) find(login, form, "loginpassword")).setText(System.getProperty("demo.password", "demo123"));
		screenshot(loginDialog, "target/login-dialog.png");
		find(login, form, "login").performClick();
		// the switch-account bar stays 2 s before the login callback: let the clock run meanwhile
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
			return game.loginState != null;
		}, 15);
		if (game.userName == null) {
			System.out.println("no successful login: stopping before the payment");
			server.stop();
			return;
		}
		clickText(game, "充值6元");
		waitFor(() -> payDialog() != null, 15);
		waitFor(() -> false, 2);
		Dialog payDialog = payDialog();
		System.out.println("pay dialog shows:");
		printTexts(payDialog.getWindow().getDecorView());
		screenshot(payDialog, "target/pay-dialog.png");
		server.stop();
	}

	/** The shown dialog with the order's account line: the pay dialog. */
	static Dialog payDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			java.util.ArrayList<View> found = new java.util.ArrayList<View>();
			dialog.getWindow().getDecorView().findViewsWithText(found, "帐 号", View.FIND_VIEWS_WITH_TEXT);
			if (dialog.isShowing() && !found.isEmpty()) {
				return dialog;
			}
		}
		return null;
	}

	/** Creates the activity that the given one started, as Android would. */
	static Activity startNext(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(from.getApplication()).getNextStartedActivity();
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static View find(Activity activity, View root, String id) {
		return root.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	static void clickText(Activity activity, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	interface Condition {
		boolean holds();
	}

	/** Runs the main looper until the condition holds or the seconds pass (background requests go on meanwhile). */
	static void waitFor(Condition condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds()) {
				return;
			}
			Thread.sleep(50);
		}
	}

	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	static void screenshot(Dialog dialog, String file) throws Exception {
		View decor = dialog.getWindow().getDecorView();
		if (decor.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
			decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}
