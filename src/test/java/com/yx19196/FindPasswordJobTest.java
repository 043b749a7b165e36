/*
 * Drives password recovery end to end through the SDK screens. findScreen opens recovery from the
 * login dialog's find-password link. requestCode asks the server for an SMS code and returns it
 * once it has changed, and submit types a code and presses verify. One test registers a fresh
 * phone account, resets its password and checks the login result and the stored credentials. The
 * other walks the refusals for a short name, an unknown user, an account without a bound phone,
 * and bad codes.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.yx19196.activity.FindPwdActivity;
import com.yx19196.activity.FindPwdByOtherActivity;
import com.yx19196.activity.UpdatePwdActivity;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.CheckPhoneCodeService;
import com.yx19196.service.LoginHttpRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class FindPasswordJobTest extends SdkTestCase {

	private Activity findScreen() {
		Activity login = login();
		click(login, "tv_find_pwd");
		return startNext();
	}

	private String requestCode(Activity screen, String user, String phone) {
		// The old code is taken through String.valueOf so that a phone with no code yet, a null,
		// can still be compared. The wait ends only when the server's last code differs from it,
		// so a code from an earlier request is never returned.
		String before = String.valueOf(server.lastSmsCode(phone));
		type(screen, "findpwd_index_et_username", user);
		click(screen, "btn_resend_veri_code");
		waitFor(() -> !before.equals(String.valueOf(server.lastSmsCode(phone))));
		return server.lastSmsCode(phone);
	}

	private void submit(Activity screen, String code) {
		type(screen, "et_veri_code", code);
		click(screen, "findpwd_verify_btn_submit");
	}

	@Test
	public void resetsPasswordAndLogsIn() throws Exception {
		// The suffix is 10000000 plus nanoTime mod 90000000, so each run gets a new number. For
		// example, a remainder of 12345678 gives 13622345678.
		String phone = "136" + (10000000 + System.nanoTime() % 90000000);
		// The account is registered directly through the services with the code just sent, so
		// recovery starts from an existing user bound to that phone.
		CheckPhoneCodeService.getInstance().getCode(phone, game);
		LoginHttpRequest.getInstance().toRegister(phone, "old12345", server.lastSmsCode(phone), game, false);

		Activity screen = findScreen();
		assertTrue(screen instanceof FindPwdActivity);
		// Here the user name and the phone are the same value.
		submit(screen, requestCode(screen, phone, phone));
		Activity update = awaitNext();
		assertTrue(update instanceof UpdatePwdActivity);
		type(update, "update_pwd_et_pwd", "ab1");
		click(update, "update_btn_pwd");
		// A three-character password is refused: the screen's own updatePasswordDialog must be the
		// latest dialog shown.
		assertSame(ReflectionHelpers.getField(update, "updatePasswordDialog"), ShadowDialog.getLatestDialog());
		type(update, "update_pwd_et_pwd", "new12345");
		click(update, "update_btn_pwd");
		// The clock is stepped 500 ms at a time until the login result reaches logins.
		waitFor(() -> {
			clock(500);
			return logins.size() > 0;
		});
		Intent result = logins.get(0);
		assertEquals("success", result.getStringExtra("state"));
		assertEquals(phone, result.getStringExtra("userName"));
		assertTrue(ShadowToast.showedToast("修改密码成功！"));
		UserLoginInfoVo saved = new UserLoginInfoDao(game).getNewUserLoginInfo();
		assertEquals(phone, saved.getUserName());
		assertEquals("new12345", saved.getPassWord());
	}

	@Test
	public void refusesUnknownUnboundAndWrongCode() {
		Activity screen = findScreen();
		// Five characters is below the 6–20 limit, and the toast is read at once with no wait.
		type(screen, "findpwd_index_et_username", "abc12");
		click(screen, "btn_resend_veri_code");
		assertEquals("用户名长度6-20位数字或字母!", ShadowToast.getTextOfLatestToast());
		type(screen, "findpwd_index_et_username", "nobody" + System.nanoTime() % 100000);
		click(screen, "btn_resend_veri_code");
		waitForToast("用户不存在");
		// player02 exists but has no bound phone, so the flow moves on to FindPwdByOtherActivity.
		type(screen, "findpwd_index_et_username", "player02");
		click(screen, "btn_resend_veri_code");
		waitForToast("请先绑定手机号码！");
		Activity other = startNext();
		assertTrue(other instanceof FindPwdByOtherActivity);
		assertEquals("找回密码", other.getTitle());

		// The valid code is fetched first, so the empty-name and short-code checks below fail for
		// their own reason alone.
		String code = requestCode(screen, "demo001", "13800138000");
		type(screen, "findpwd_index_et_username", "");
		submit(screen, code);
		assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
		type(screen, "findpwd_index_et_username", "demo001");
		submit(screen, "12345");
		assertEquals("请输入6位的验证码!", ShadowToast.getTextOfLatestToast());
		// This picks whichever of 111111 and 222222 differs from the real code, so the submitted
		// code is always wrong.
		submit(screen, code.equals("111111") ? "222222" : "111111");
		waitForToast("验证码错误");
		assertNull(startNext());
		assertTrue(logins.isEmpty());
	}
}
