/*
 * Tests account registration, reached from the phone-code screen's normal-register link. The form
 * arrives with a generated account name, and its agreement link opens the agreement text. A valid
 * submit reports success through the register callback, and the new account can then log in. The
 * second test walks through the local field checks, the agreement box and a name the platform
 * server already holds.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.yx19196.activity.AgreementActivity;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.activity.YXOneKeyRegisterActivity;
import com.yx19196.base.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterJobTest extends SdkTestCase {

	private Activity registerScreen() {
		Activity login = login();
		click(login, "register");
		Activity phone = startNext();
		click(phone, "tv_regist_normal");
		return startNext();
	}

	private void submit(Activity reg, String name, String pwd, boolean agree) {
		type(reg, "loginaccount2", name);
		type(reg, "loginpassword2", pwd);
		((CheckBox) view(reg, "cb_regist_normal")).setChecked(agree);
		click(reg, "login2");
	}

	@Test
	public void registersAndLogsIn() {
		Activity reg = registerScreen();
		assertTrue(reg instanceof YXOneKeyRegisterActivity);
		// The prefilled name is two lowercase letters followed by six digits.
		assertTrue(text(reg, "loginaccount2").matches("[a-z]{2}\\d{6}"));
		click(reg, "tv_agreement_text");
		Activity agreement = startNext();
		assertTrue(agreement instanceof AgreementActivity);
		assertTrue(text(agreement, "agreement_text").startsWith("用户服务协议"));

		// A remainder below ten billion keeps the name at most eleven characters, inside the 6 to
		// 20 rule checked in the other test.
		String name = "r" + System.nanoTime() % 10000000000L;
		submit(reg, name, "secret1", true);
		waitFor(() -> registers.size() > 0);
		Intent result = registers.get(0);
		assertEquals("success", result.getStringExtra("state"));
		assertEquals(name, result.getStringExtra("userName"));
		assertFalse(result.getStringExtra("token").isEmpty());
		assertEquals(name, Constant.USERNAME);
		assertTrue(ShadowToast.showedToast("恭喜您,注册成功!"));
		assertTrue(reg.isFinishing());

		YXLoginActivity.file.delete();
		Intent login = loginAs(name, "secret1");
		assertEquals("success", login.getStringExtra("state"));
		assertEquals(name, login.getStringExtra("userName"));
	}

	@Test
	public void refusesBadFieldsAndTakenName() {
		Activity reg = registerScreen();
		// The cases are an empty name, five characters, twenty-one characters, an underscore and a
		// blank password; each expects its own toast, and registers stays empty, so no request
		// reached the callback.
		String[][] cases = { { "", "secret1", "请输入用户名" }, { "abcde", "secret1", "用户名长度需为6~20位数" },
				{ "abcdefghij0123456789x", "secret1", "用户名长度需为6~20位数" }, { "abc_def", "secret1", "用户名必须是字母或者数字" },
				{ "abcdef1", " ", "请输入密码" } };
		for (String[] c : cases) {
			submit(reg, c[0], c[1], true);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The fields are valid but the agreement box is unchecked.
		submit(reg, "abcdef1", "secret1", false);
		assertEquals("你没有同意协议", ShadowToast.getTextOfLatestToast());
		assertTrue(registers.isEmpty());

		// player02 already exists on the platform server, so the callback fires once with state
		// fail and the form stays open for another try.
		submit(reg, "player02", "secret1", true);
		waitFor(() -> registers.size() > 0);
		assertEquals(1, registers.size());
		assertEquals("fail", registers.get(0).getStringExtra("state"));
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
	}
}
