/*
 * Tests phone binding in the security page, where one text field and one confirm button step
 * through password, phone and SMS code, and the button label shows the next step. The first test
 * binds a fresh phone for a new user and checks how the bound number is masked. The second test
 * tries a wrong password, the already-bound phone, a too-short number and a wrong code.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.PersonalBindSecurityAcitivity;
import com.yx19196.activity.PersonalSecurityActivity;

import org.junit.Test;

public class BindPhoneJobTest extends SdkTestCase {

	private static String newPhone() {
		// Pads System.nanoTime modulo 10^8 to eight digits behind 139, giving an 11-digit number
		// that is likely unbound on each run.
		return "139" + String.format("%08d", System.nanoTime() % 100000000);
	}

	/** Enters the text and confirms; waits until the confirm button reads the given label. */
	private void confirm(Activity page, String text, String next) {
		type(page, "et_security", text);
		click(page, "btn_security_confirm");
		waitFor(() -> text(page, "btn_security_confirm").equals(next));
	}

	@Test
	public void bindsAPhone() throws Exception {
		String user = newUser("pass1234");
		loginAs(user, "pass1234");
		FloatPersonalMainActivity centre = personalCentre();
		click(centre, "layout_user_safety");
		Activity page = startNext();
		assertTrue(page instanceof PersonalSecurityActivity);
		confirm(page, "pass1234", "获取验证码");
		String phone = newPhone();
		confirm(page, phone, "确认验证码");
		waitFor(() -> server.lastSmsCode(phone) != null);
		type(page, "et_security", server.lastSmsCode(phone));
		click(page, "btn_security_confirm");
		waitFor(() -> view(page, "ll_new_main").getVisibility() == View.VISIBLE);
		// Binding closes the original personal centre, so a new one is opened to read the new
		// state.
		assertTrue(centre.isFinishing());

		FloatPersonalMainActivity again = personalCentre();
		assertEquals("已绑定", text(again, "tv_safety_state"));
		click(again, "layout_user_safety");
		Activity bound = startNext();
		assertTrue(bound instanceof PersonalBindSecurityAcitivity);
		// The mask keeps the first four and last three digits: 13912345678 shows as 1391****678.
		assertEquals(phone.substring(0, 4) + "****" + phone.substring(8), text(bound, "tv_phone"));
	}

	@Test
	public void refusesWrongPasswordPhoneAndCode() {
		loginAs("demo001", "demo123");
		click(personalCentre(), "layout_user_safety");
		Activity bound = startNext();
		assertEquals("1380****000", text(bound, "tv_phone"));
		assertEquals("demo001", text(bound, "tv_username"));
		click(bound, "btn_continue");
		Activity page = startNext();
		assertTrue(page instanceof PersonalSecurityActivity);

		type(page, "et_security", "wrong99");
		click(page, "btn_security_confirm");
		waitForToast("密码错误");
		confirm(page, "demo123", "获取验证码");
		confirm(page, "13800138000", "获取验证码");
		waitForToast("此手机已绑定到该帐号");
		confirm(page, "1390000", "获取验证码");
		assertEquals(View.VISIBLE, view(page, "tv_phone_error").getVisibility());
		String phone = newPhone();
		confirm(page, phone, "确认验证码");
		waitFor(() -> server.lastSmsCode(phone) != null);
		// Types whichever of two codes differs from the one sent, so the check fails whatever code
		// the server generated.
		type(page, "et_security", "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
		click(page, "btn_security_confirm");
		waitForToast("验证码错误");
		assertEquals(View.GONE, view(page, "ll_new_main").getVisibility());
	}
}
