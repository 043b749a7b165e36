/*
 * Tests phone registration reached through the login dialog's register link. A code is requested
 * and read back from the platform server's record of sent messages. The code screen checks the
 * phone, the code and the agreement box before moving on to the password screen, and the outcome
 * arrives through the register callback. sendCode must run before check for a real code to be
 * used. The second half shows that a number already registered gets no new code.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.yx19196.activity.VeriCodeActivity;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.activity.YXRegisterByPhoneActivity;
import com.yx19196.base.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneRegisterJobTest extends SdkTestCase {

	private Activity phoneScreen() {
		Activity login = login();
		click(login, "register");
		return startNext();
	}

	private String sendCode(Activity screen, String phone) {
		type(screen, "et_label_phone", phone);
		click(screen, "getPhoneCode");
		waitForToast("已将验证码发送到您的手机!");
		return server.lastSmsCode(phone);
	}

	private void check(Activity screen, String phone, String code, boolean agree) {
		type(screen, "et_label_phone", phone);
		type(screen, "et_phone_code", code);
		((CheckBox) view(screen, "cb_regist_phone")).setChecked(agree);
		click(screen, "sendPhoneCode");
	}

	@Test
	public void registersByPhone() {
		Activity screen = phoneScreen();
		assertTrue(screen instanceof VeriCodeActivity);
		// For a non-negative nanoTime the remainder is below 90000000, so adding 10000000 gives
		// eight digits; a remainder of 5 gives "139" + "10000005".
		String phone = "139" + (10000000 + System.nanoTime() % 90000000);
		check(screen, phone, sendCode(screen, phone), true);
		Activity set = awaitNext();
		assertTrue(set instanceof YXRegisterByPhoneActivity);
		type(set, "loginpassword2", "phone123");
		click(set, "login2");
		waitFor(() -> registers.size() > 0);
		Intent result = registers.get(0);
		assertEquals("success", result.getStringExtra("state"));
		assertEquals(phone, result.getStringExtra("userName"));
		assertFalse(result.getStringExtra("token").isEmpty());
		assertEquals(phone, Constant.USERNAME);
		assertTrue(set.isFinishing());

		// Removes the saved-login file so the reopened login dialog starts with no saved login.
		YXLoginActivity.file.delete();
		Activity again = phoneScreen();
		// The code is read before asking again; an unchanged value after the refusal toast shows
		// that no new code was sent.
		String code = server.lastSmsCode(phone);
		type(again, "et_label_phone", phone);
		click(again, "getPhoneCode");
		waitForToast("该手机已被注册!");
		assertEquals(code, server.lastSmsCode(phone));
	}

	@Test
	public void refusesBadFieldsAndWrongCode() {
		Activity screen = phoneScreen();
		String phone = "137" + (10000000 + System.nanoTime() % 90000000);
		// Each case holds a phone, a code and the expected toast: an empty phone, a seven-digit
		// phone, then a valid phone with a five-digit code.
		String[][] cases = { { "", "123456", "请输入手机号" }, { "1380013", "123456", "请输入正确的手机号" },
				{ phone, "12345", "请输入6位的验证码" } };
		for (String[] c : cases) {
			check(screen, c[0], c[1], true);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The get-code button applies the same phone format check as the submit button.
		type(screen, "et_label_phone", "1380013");
		click(screen, "getPhoneCode");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		String code = sendCode(screen, phone);
		check(screen, phone, code, false);
		assertEquals("请同意19196平台协议", ShadowToast.getTextOfLatestToast());
		// Picks a six-digit code that differs from the one sent, so only the server can refuse it.
		check(screen, phone, code.equals("111111") ? "222222" : "111111", true);
		waitForToast("验证码错误");
		// A wrong code starts no next screen and fires no register callback.
		assertNull(startNext());
		assertTrue(registers.isEmpty());
	}
}
