/*
 * Checks the personal centre for a fresh account. It looks at the header values after login and a
 * coin credit, at the nickname edit and its refusal of empty input, and at the jump to coin
 * top-up, which finishes the centre. Switching accounts clears the signed-in name and reopens
 * login. The first centre stays in use for the switch step, while a second, newly opened centre
 * shows that the new nickname is read back.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.WinBBsActivity;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PersonalCentreJobTest extends SdkTestCase {

	@Test
	public void showsTheAccountEditsTheNicknameAndSwitches() throws Exception {
		String user = newUser("pass1234");
		loginAs(user, "pass1234");
		server.creditCoins(user, 30);
		FloatPersonalMainActivity centre = personalCentre();
		assertEquals(user, text(centre, "tv_float_username"));
		assertEquals("未设置", text(centre, "tv_safety_state"));
		// The four vouchers and the default nickname are what the platform server gives a fresh
		// account.
		assertEquals("4张", text(centre, "tv_voucher_num"));
		assertEquals("龙币余额：30", text(centre, "tv_lb_balance"));
		assertEquals("19196玩家昵称", text(centre, "et_personal_iname"));

		// After the refused empty confirm the nickname field is hidden, so the icon must be tapped
		// a second time to show it again.
		click(centre, "iv_personal_iname");
		click(centre, "btn_update_iname");
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(centre, "et_nickname").getVisibility());
		click(centre, "iv_personal_iname");
		assertEquals(View.VISIBLE, view(centre, "et_nickname").getVisibility());
		type(centre, "et_nickname", "小龙");
		click(centre, "btn_update_iname");
		// The field hides only once the update request has answered, so the test waits on that
		// rather than a fixed delay.
		waitFor(() -> view(centre, "et_nickname").getVisibility() == View.GONE);
		assertEquals("小龙", text(centre, "et_personal_iname"));

		FloatPersonalMainActivity again = personalCentre();
		assertEquals("小龙", text(again, "et_personal_iname"));
		click(again, "layout_lb_pay");
		assertTrue(again.isFinishing());
		Activity topUp = startNext();
		assertTrue(topUp instanceof WinBBsActivity);
		assertEquals("龙币充值", text(topUp, "win_title"));
		assertEquals("http://pay.example", shadowOf((WebView) view(topUp, "win_bbs_web")).getLastLoadedUrl());

		// Switching is pressed on the first centre even though the second has finished; the
		// confirm button is found through view's search of shown dialogs.
		click(centre, "bnt_switch_account");
		click(centre, "positiveButton");
		assertEquals("switch", switches.get(0).getStringExtra("state"));
		assertEquals("", Constant.USERNAME);
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(YXLoginActivity.class.getName(), login.getComponent().getClassName());
		assertFalse(login.getBooleanExtra("flag", true));
		assertTrue(centre.isFinishing());
	}
}
