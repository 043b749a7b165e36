/*
 * Unlike the StandOut library, this service posts no foreground notification, so getAppName and
 * getAppIcon are never called, and closeAll stops the service rather than sending it a close-all
 * intent.
 */
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

/**
 * Stand-in for the StandOut floating-window library: a Service that shows its windows over
 * other apps (TYPE_APPLICATION_OVERLAY) and lets the user drag them.
 */
public abstract class StandOutWindow extends Service {

	private static final String ACTION_SHOW = "wei.mark.standout.SHOW";
	private static final String EXTRA_ID = "id";

	private final Map<Integer, Window> windows = new HashMap<Integer, Window>();
	private WindowManager windowManager;
	/**
	 * All windows share one drag origin, where the library keeps touch data for each window.
	 */
	private int lastX;
	private int lastY;

	/** Starts the window service and shows window id; showing a shown id again does nothing. */
	public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
	}

	/**
	 * Stops the window service, whose onDestroy removes its windows. stopService, unlike
	 * startService, is allowed while the app is in the background (API 26+).
	 */
	public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
		context.stopService(new Intent(context, cls));
	}

	public abstract String getAppName();

	public abstract int getAppIcon();

	public abstract void createAndAttachView(int id, FrameLayout frame);

	public abstract StandOutLayoutParams getParams(int id, Window window);

	public int getFlags(int id) {
		return 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_SHOW.equals(intent.getAction())) {
			showWindow(intent.getIntExtra(EXTRA_ID, 0));
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		for (Window window : windows.values()) {
			windowManager.removeView(window);
		}
		windows.clear();
		super.onDestroy();
	}

	private void showWindow(final int id) {
		if (windows.containsKey(id)) {
			return;
		}
		final Window window = new Window(this);
		// The service's views go into a frame inside the window: Android runs view animations on a
		// window's child views, not on its root.
		FrameLayout frame = new FrameLayout(this);
		window.addView(frame);
		createAndAttachView(id, frame);
		// Touches that no child view takes reach the window and drag it.
		window.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchHandleMove(id, window, v, event);
			}
		});
		windowManager.addView(window, getParams(id, window));
		windows.put(id, window);
	}

	/** Moves the window with the finger (raw screen coordinates) when FLAG_BODY_MOVE_ENABLE is set. */
	public boolean onTouchHandleMove(int id, Window window, View view, MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		int flags = getFlags(id);
		if (event.getAction() == MotionEvent.ACTION_MOVE && (flags & StandOutFlags.FLAG_BODY_MOVE_ENABLE) != 0) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
			params.x += x - lastX;
			params.y += y - lastY;
			if ((flags & StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE) != 0) {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				params.x = Math.max(0, Math.min(params.x, dm.widthPixels - window.getWidth()));
				params.y = Math.max(0, Math.min(params.y, dm.heightPixels - window.getHeight()));
			}
			windowManager.updateViewLayout(window, params);
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/** Window layout: an overlay at the top-left based x/y; AUTO_POSITION puts it at the left edge, a third down. */
	public static class StandOutLayoutParams extends WindowManager.LayoutParams {

		public static final int AUTO_POSITION = Integer.MIN_VALUE;

		public StandOutLayoutParams(StandOutWindow context, int id, int w, int h, int xpos, int ypos) {
			super(w, h, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
			if ((context.getFlags(id) & StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE) != 0) {
				flags |= FLAG_NOT_FOCUSABLE;
			}
			gravity = Gravity.TOP | Gravity.LEFT;
			x = xpos == AUTO_POSITION ? 0 : xpos;
			y = ypos == AUTO_POSITION ? context.getResources().getDisplayMetrics().heightPixels / 3 : ypos;
		}
	}
}
