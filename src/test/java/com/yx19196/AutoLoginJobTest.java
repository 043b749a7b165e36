/*
 * Robolectric tests of logging in with a saved account in three ways: through YLGameSDK.login,
 * through YXLoginActivity started with flag true, and with a stale password that falls back to the
 * login screen. Each test advances the clock in 500 ms steps until the login callback has fired
 * often enough, then checks the Intent extras and what UserLoginInfoDao stored.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.utils.YLGameSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AutoLoginJobTest extends SdkTestCase {

	@Test
	public void logsInWithTheSavedAccount() {
		loginAs("demo001", "demo123");
		YLGameSDK.login(game, loginCallback, registerCallback, switchCallback);
		// No activity starts, because the saved account logs in without showing the login screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		waitFor(() -> {
			clock(500);
			// Index 1 is checked below, so the test waits for a second callback.
			return logins.size() > 1;
		});
		assertEquals("success", logins.get(1).getStringExtra("state"));
		assertEquals("demo001", logins.get(1).getStringExtra("userName"));
		UserLoginInfoVo saved = new UserLoginInfoDao(game).getNewUserLoginInfo();
		assertEquals("demo123", saved.getPassWord());
		assertEquals(1, saved.getAutoLogin());
	}

	@Test
	public void loginScreenLogsInWithTheSavedAccountAndKeepsIt() throws Exception {
		login();
		new UserLoginInfoDao(game).saveData("demo001", "demo123");
		Robolectric.buildActivity(YXLoginActivity.class, new Intent(game, YXLoginActivity.class).putExtra("flag", true)).setup();
		waitFor(() -> {
			clock(500);
			return logins.size() > 0;
		});
		assertEquals("demo001", logins.get(0).getStringExtra("userName"));
		JSONObject saved = new JSONObject(new UserLoginInfoDao(game).readData2());
		assertEquals("demo001", saved.get("username"));
		assertEquals("demo123", saved.get("password"));
	}

	@Test
	public void failureFallsBackToTheDialog() {
		new UserLoginInfoDao(game).saveData("demo001", "stale99");
		YLGameSDK.login(game, loginCallback, registerCallback, switchCallback);
		waitForToast("自动登录超时，请重新登录！");
		assertTrue(logins.isEmpty());
		// After the timeout toast, two more seconds of clock pass before the login screen starts,
		// and its account field is empty.
		clock(2000);
		Activity login = startNext();
		assertTrue(login instanceof YXLoginActivity);
		assertEquals("", text(login, "loginaccount"));
	}
}
