/*
 * Base for the SDK job tests. Each test gets a new game activity with the SDK initialised, a
 * shared in-process platform server acting as the JVM's HTTP proxy, and lists that record every
 * callback the SDK makes. The helpers drive screens as a player would: startNext turns the last
 * started intent into a created activity, view looks in shown dialogs before the activity window,
 * and waitFor alternates running the main looper with real sleeps so background requests can
 * answer. After each test, settle ends the countdowns and joins the SDK's worker threads so
 * nothing they post lands in the next test.
 */
package com.yx19196;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yx19196.base.Constant;
import com.yx19196.callback.IAccountSwitchCallback;
import com.yx19196.callback.IExitDispatcherCallback;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.activity.FindPwdActivity;
import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.activity.VeriCodeActivity;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.service.AppStatusService;
import com.yx19196.service.LoginHttpRequest;
import com.yx19196.utils.YLGameSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import platform.PlatformServer;

/**
 * Runs the SDK as a game does: a game activity calls YLGameSDK with recording callbacks, the screens it starts
 * are created as Android would, and the platform stand-in answers in-process as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

	/**
	 * Static, so one server serves every test in the JVM; only the first setup starts it.
	 */
	protected static PlatformServer server;
	protected Activity game;
	/**
	 * JUnit makes a new instance for each test, so these lists start empty every time and fill in
	 * the order the callbacks arrive.
	 */
	protected final List<Intent> logins = new ArrayList<Intent>(), registers = new ArrayList<Intent>(),
			switches = new ArrayList<Intent>(), exits = new ArrayList<Intent>();
	protected final List<String> payments = new ArrayList<String>(), closes = new ArrayList<String>();
	/**
	 * Every activity that startNext creates is kept here so settle can reach its countdown.
	 */
	private final List<Activity> screens = new ArrayList<Activity>();

	@Before
	public void startGame() throws Exception {
		if (server == null) {
			server = PlatformServer.start(0);
		}
		server.useAsProxy();
		// SDK statics outlive a test, so the signed-in name, the game name and the auto-login flag
		// are reset and the saved-login file is removed before each test.
		Constant.USERNAME = "";
		Constant.GAMENAME = "";
		YXLoginActivity.isAuto = false;
		YXLoginActivity.file.delete();
		// the saved-login file's path is fixed once; Robolectric gives each test its own storage folder
		ShadowEnvironment.setExternalStorageDirectory(YXLoginActivity.file.getParentFile().toPath());
		// Set here and cleared first thing in settle.
		AppStatusService.open = true;
		// setup runs the activity through create, start and resume, so the SDK is given a live
		// activity.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		YLGameSDK.initYLsdk(game);
	}

	/**
	 * Lets the SDK's own worker threads end and deliver within the test that started them: a tick that reached the
	 * main thread while Robolectric sets up the next test would lay out an old screen before Android is ready.
	 */
	@After
	public void settle() throws InterruptedException {
		AppStatusService.open = false;
		// the resend-code countdowns tick once a second for a minute: their next tick is their last
		for (Activity screen : screens) {
			// PersonalSecurityActivity keeps its countdown in its codeAsyncTask field, while
			// VeriCodeActivity and FindPwdActivity hold the seconds field themselves.
			Object countdown = screen instanceof PersonalSecurityActivity ? ReflectionHelpers.getField(screen, "codeAsyncTask")
					: screen instanceof VeriCodeActivity || screen instanceof FindPwdActivity ? screen : null;
			if (countdown != null) {
				ReflectionHelpers.setField(countdown, "seconds", -1);
			}
		}
		// Joins every other thread that has a frame from the SDK or the com.nostra13 packages on
		// its stack, waiting up to 5 s each; the break joins a thread once even when several
		// frames match.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (thread.getKey() != Thread.currentThread() && (frame.getClassName().startsWith("com.yx19196.")
						|| frame.getClassName().startsWith("com.nostra13."))) {
					thread.getKey().join(5000);
					break;
				}
			}
		}
		// The final idle delivers what the joined threads posted before the next test begins.
		idle();
	}

	/** The game's callbacks: each records what it receives. */
	protected final ILoginDispatcherCallback loginCallback = (context, intent) -> logins.add(intent);
	protected final IRegisterDispatcherCallback registerCallback = (context, intent) -> registers.add(intent);
	protected final IAccountSwitchCallback switchCallback = (context, intent) -> switches.add(intent);
	protected final IExitDispatcherCallback exitCallback = (context, intent) -> exits.add(intent);
	protected final IPaymentCallback paymentCallback = result -> payments.add(result);
	protected final ClosePaymentCallBack closeCallback = (context, userId) -> closes.add(userId);

	/** The game's login call; returns the screen it opens (the login dialog's activity), or null. */
	protected Activity login() {
		// Returns null when the SDK starts no activity.
		YLGameSDK.login(game, loginCallback, registerCallback, switchCallback);
		return startNext();
	}

	/** Logs in through the login dialog and waits for the login callback (after the 2 s switch bar). */
	protected Intent loginAs(String user, String password) {
		return submitLogin(login(), user, password);
	}

	/** Fills the login dialog, presses its button and waits for the next login callback. */
	protected Intent submitLogin(Activity login, String user, String password) {
		// The count is taken before submitting so that an earlier login's callback cannot end the
		// wait.
		int before = logins.size();
		fillLogin(login, user, password);
		waitFor(() -> {
			// Each poll moves the main clock 500 ms, so the 2 s switch bar runs out after about
			// four polls.
			clock(500);
			return logins.size() > before;
		});
		return logins.get(logins.size() - 1);
	}

	/** Types the account into the login dialog and presses its button. */
	protected void fillLogin(Activity login, String user, String password) {
		type(login, "loginaccount", user);
		type(login, "loginpassword", password);
		click(login, "login");
	}

	/** Creates the activity that was started last, as Android would, or returns null. */
	@SuppressWarnings("unchecked")
	protected Activity startNext() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An intent with no component names no class to build.
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// Building from the intent keeps its extras readable by the activity.
			Activity screen = Robolectric.buildActivity(type, intent).setup().get();
			screens.add(screen);
			return screen;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the SDK starts an activity (after a background request, say) and creates it. */
	protected Activity awaitNext() {
		Activity[] next = new Activity[1];
		// The one-slot array lets the lambda store the activity; each poll takes the next started
		// intent, if there is one.
		waitFor(() -> (next[0] = startNext()) != null);
		return next[0];
	}

	/** A view by its resource name, in the latest showing dialog that has it, or in the activity's window. */
	@SuppressWarnings("unchecked")
	protected <T extends View> T view(Activity activity, String name) {
		int id = id(name);
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		View found = null;
		// Searches the newest dialog first and skips dismissed ones, so an id shown by several
		// dialogs resolves to the newest; otherwise it falls back to the activity window.
		for (int i = dialogs.size() - 1; found == null && i >= 0; i--) {
			found = dialogs.get(i).isShowing() ? dialogs.get(i).getWindow().getDecorView().findViewById(id) : null;
		}
		return (T) (found != null ? found : activity.getWindow().getDecorView().findViewById(id));
	}

	/** A view id by its resource name. */
	protected static int id(String name) {
		Application app = RuntimeEnvironment.getApplication();
		// getIdentifier returns 0 for a name that is not found.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** A view by its resource name in the row that the list's adapter makes for the position. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T cell(AdapterView<?> list, int position, String name) {
		// A null convertView asks the adapter for a new row rather than a reused one.
		return (T) list.getAdapter().getView(position, null, list).findViewById(id(name));
	}

	/** Scrolls the list to the position and returns the row laid out there. */
	protected static View scroll(RecyclerView list, int position) {
		list.scrollToPosition(position);
		// The 50 ms of clock lets the scroll's layout pass run; findViewByPosition returns null if
		// the position is still not laid out.
		clock(50);
		return list.getLayoutManager().findViewByPosition(position);
	}

	protected void type(Activity activity, String name, String text) {
		((TextView) view(activity, name)).setText(text);
	}

	protected void click(Activity activity, String name) {
		view(activity, name).performClick();
		// Idling after the click runs what the click posted before the test asserts.
		idle();
	}

	protected String text(Activity activity, String name) {
		return ((TextView) view(activity, name)).getText().toString();
	}

	/** Runs what is due on the main thread. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread's clock run on. */
	protected static void clock(long millis) {
		// Advances the looper's own clock and runs the tasks due within it; no real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	/** Runs the main thread until the condition holds, while background requests go on; fails after 15 s. */
	protected static void waitFor(Callable<Boolean> condition) {
		// The condition is checked before any idling, so one that already holds returns at once;
		// between checks the main queue runs and a 20 ms sleep gives worker threads time to
		// answer.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				idle();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a fresh account on the stand-in (set-up only) and returns its name. */
	protected static String newUser(String password) throws Exception {
		// Base-36 nanoTime keeps the name short and makes it differ between calls.
		String name = "u" + Long.toString(System.nanoTime(), 36);
		// The request runs on its own thread and get blocks until it ends; a body with state "1"
		// counts as success, and any other body becomes the failure message.
		FutureTask<HttpPostResultVo> reg = new FutureTask<HttpPostResultVo>(() -> LoginHttpRequest.getInstance()
				.toRegister(name, password, null, RuntimeEnvironment.getApplication(), false));
		new Thread(reg).start();
		if (!reg.get().getResultContent().contains("\"state\":\"1\"")) {
			throw new AssertionError(reg.get().getResultContent());
		}
		return name;
	}

	/** Opens the personal centre as the floating menu's personal button does; returns once its data is shown. */
	protected FloatPersonalMainActivity personalCentre() {
		// Reads the signed-in names, so this must follow a login that set Constant.USERNAME.
		Intent intent = new Intent(game, FloatPersonalMainActivity.class).putExtra("userName", Constant.USERNAME)
				.putExtra("gameName", Constant.GAMENAME);
		FloatPersonalMainActivity centre = Robolectric.buildActivity(FloatPersonalMainActivity.class, intent).setup().get();
		// Both the dialog closing and the nickname appearing depend on the server's answer.
		waitFor(() -> !centre.getLoadingDialog().isShowing() && centre.getTvNickName().length() > 0);
		return centre;
	}

	/** The player pulls the list down: the refresh layout calls its listener. */
	protected static void pullToRefresh(View swipe) {
		// Only the listener runs; no touch gesture is simulated.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
	}

	/** Waits until a toast with the given text is shown. */
	protected static void waitForToast(String text) {
		// showedToast matches any toast shown so far, not only the latest one.
		waitFor(() -> ShadowToast.showedToast(text));
	}
}
