/*
 * Drives the login dialog through a good login, the field checks, a wrong password and a cancel.
 * Each outcome reaches the game through logins, with a state of success, fail or cancel.
 * assertToast fills both fields, presses login and reads the toast that results.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.db.UserLoginInfoDao;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends SdkTestCase {

	@Test
	public void logsInThroughTheDialog() throws Exception {
		Activity login = login();
		fillLogin(login, "demo001", "demo123");
		waitForToast("用户登录成功!");
		assertEquals("demo001", text(game, "message_username"));
		// The success result is delayed. Nothing has arrived after 1900 ms, and it is there by
		// 2100 ms.
		clock(1900);
		assertTrue(logins.isEmpty());
		clock(200);
		Intent result = logins.get(0);
		assertEquals("success", result.getStringExtra("state"));
		assertEquals("demo001", result.getStringExtra("userName"));
		assertFalse(result.getStringExtra("gameName").isEmpty());
		assertFalse(result.getStringExtra("token").isEmpty());
		assertEquals("demo001", Constant.USERNAME);
		UserLoginInfoDao dao = new UserLoginInfoDao(game);
		assertEquals("demo001", dao.getNewUserLoginInfo().getUserName());
		// The credentials are also written to YXLoginActivity.file, read back as JSON through
		// readData2.
		assertTrue(YXLoginActivity.file.exists());
		JSONObject saved = new JSONObject(dao.readData2());
		assertEquals("demo001", saved.get("username"));
		assertEquals("demo123", saved.get("password"));
	}

	@Test
	public void checksTheFields() {
		Activity login = login();
		assertToast(login, "", "x", "请输入用户名");
		// Lengths of 5 and 21 both fail the 6–20 check.
		assertToast(login, "abcde", "x", "用户名长度需为6~20位数");
		assertToast(login, "abcdefghij0123456789x", "x", "用户名长度需为6~20位数");
		// The password is checked only after the name passes, so a valid name is used here.
		assertToast(login, "abcdef", "", "请输入密码");
		assertTrue(logins.isEmpty());
	}

	@Test
	public void wrongPasswordFails() {
		Activity login = login();
		fillLogin(login, "demo001", "wrong99");
		waitForToast("密码错误");
		assertEquals("fail", logins.get(0).getStringExtra("state"));
		// A failed login leaves USERNAME empty.
		assertEquals("", Constant.USERNAME);
	}

	@Test
	public void cancellingTheDialog() {
		Activity login = login();
		ShadowDialog.getLatestDialog().cancel();
		idle();
		assertEquals("cancel", logins.get(0).getStringExtra("state"));
		// Cancelling reports cancel and also finishes the login activity.
		assertTrue(login.isFinishing());
	}

	private void assertToast(Activity login, String user, String pwd, String toast) {
		type(login, "loginaccount", user);
		type(login, "loginpassword", pwd);
		// Toasts are reset first, so the toast read belongs to this click and not an earlier one.
		ShadowToast.reset();
		click(login, "login");
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
