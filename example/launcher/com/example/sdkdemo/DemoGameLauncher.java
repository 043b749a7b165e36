/*
 * Runs the demo game end to end inside a Robolectric test. After setup() it takes the login screen
 * with startNext, fills it, captures it and submits it, then advances the test clock until
 * loginState is set. If userName stayed null it stops; otherwise it clicks the pay button, waits
 * for the pay dialog, prints the dialog's visible texts and saves a screenshot of it.
 */
package com.example.sdkdemo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx19196.SdkTestCase;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the example game under Robolectric (its host here) against the platform stand-in, logs in with the
 * account given as -Ddemo.user / -Ddemo.password through the SDK's login dialog, then presses the game's pay
 * button. Prints what happens and saves screenshots of the two dialogs under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoGameLauncher extends SdkTestCase {

	@Test
	public void run() throws Exception {
		DemoGameActivity demo = Robolectric.buildActivity(DemoGameActivity.class).setup().get();
		Activity login = startNext();
		// Falls back to demo001 and demo123 when the system properties are not given.
		type(login, "loginaccount", System.getProperty("demo.user", "demo001"));
		type(login, "loginpassword", System.getProperty("demo.password", "demo123"));
		screenshot(ShadowDialog.getLatestDialog(), "target/login-dialog.png");
		click(login, "login");
		// the switch-account bar stays 2 s before the login callback: let the clock run meanwhile
		waitFor(() -> {
			clock(500);
			// Any login outcome ends the wait, since loginState is set for failures too; success
			// is told apart by userName below.
			return demo.loginState != null;
		});
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		if (demo.userName == null) {
			System.out.println("no successful login: stopping before the payment");
			return;
		}
		ArrayList<View> payButton = new ArrayList<View>();
		demo.getWindow().getDecorView().findViewsWithText(payButton, "充值6元", View.FIND_VIEWS_WITH_TEXT);
		payButton.get(0).performClick();
		waitFor(() -> payDialog() != null);
		long shown = System.currentTimeMillis();
		// This wait runs on wall-clock time, not on the advanced test clock.
		waitFor(() -> System.currentTimeMillis() - shown > 1500); // the pay methods' icons load meanwhile
		System.out.println("pay dialog shows:");
		printTexts(payDialog().getWindow().getDecorView());
		screenshot(payDialog(), "target/pay-dialog.png");
	}

	/** The shown dialog with the order's account line: the pay dialog. */
	static Dialog payDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			ArrayList<View> found = new ArrayList<View>();
			// A dialog matches when some view in it contains the text. The first matching dialog
			// that is still showing is returned, or null when there is none.
			dialog.getWindow().getDecorView().findViewsWithText(found, "帐 号", View.FIND_VIEWS_WITH_TEXT);
			if (dialog.isShowing() && !found.isEmpty()) {
				return dialog;
			}
		}
		return null;
	}

	static void printTexts(View view) {
		// Invisible or gone views are skipped together with their whole subtree. Buttons are
		// TextViews, so their labels are printed too.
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
		// A decor that was never laid out has width 0, so it is measured within 960 by 1600 pixels
		// and placed at the origin to give the bitmap a real size.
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
