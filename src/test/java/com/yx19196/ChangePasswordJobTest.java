/*
 * Tests the change-password page reached from the personal centre. One test makes a correct
 * change, then logs in with the new password after switching accounts; the other checks refusals
 * for mismatched passwords, a wrong captcha and a wrong old password. The captcha text comes from
 * RandomCode's singleton, which holds whatever the page drew last.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yx19196.activity.PersonalUpdatePwdAcitvity;
import com.yx19196.utils.RandomCode;
import com.yx19196.utils.YLGameSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordJobTest extends SdkTestCase {

	private Activity changePage() {
		click(personalCentre(), "layout_update_pwd");
		Activity page = startNext();
		assertTrue(page instanceof PersonalUpdatePwdAcitvity);
		return page;
	}

	private void fill(Activity page, String old, String pwd, String again, String code) {
		type(page, "et_update_pwd_original_pwd", old);
		type(page, "et_update_pwd_new_pwd", pwd);
		type(page, "et_update_pwd_confirm_pwd", again);
		type(page, "et_update_pwd_code", code);
		click(page, "btn_update_pwd_confirm");
	}

	@Test
	public void changesThePassword() throws Exception {
		String user = newUser("oldpass1");
		loginAs(user, "oldpass1");
		Activity page = changePage();
		// Typing the code upper-cased shows that the captcha check ignores case.
		fill(page, "oldpass1", "newpass2", "newpass2", RandomCode.getInstance().getCode().toUpperCase());
		waitForToast("修改成功");
		assertTrue(page.isFinishing());

		YLGameSDK.switchAccout(game, loginCallback, registerCallback, switchCallback);
		Activity login = startNext();
		fillLogin(login, user, "newpass2");
		waitFor(() -> {
			clock(500);
			return logins.size() > 1;
		});
		assertEquals("success", logins.get(1).getStringExtra("state"));
	}

	@Test
	public void refusesWrongInput() {
		loginAs("demo001", "demo123");
		Activity page = changePage();
		String code = RandomCode.getInstance().getCode();
		fill(page, "demo123", "newpass2", "newpass3", code);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// Tapping the image draws a new captcha, so the saved code now fails. The mismatch and
		// captcha checks toast at once, without the wait the server's password reply needs.
		click(page, "iv_security_code");
		fill(page, "demo123", "newpass2", "newpass2", code);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// Reads the fresh code so that only the old password is wrong.
		fill(page, "wrong99", "newpass2", "newpass2", RandomCode.getInstance().getCode());
		waitForToast("密码错误");
		assertFalse(page.isFinishing());
	}
}
