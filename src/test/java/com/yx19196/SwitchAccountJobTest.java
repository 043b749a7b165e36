/*
 * Tests the two ways to switch accounts. The SDK's switch call clears the signed-in name and opens
 * login for a second account. The switch bar shown after a login reports a switch state before any
 * login callback, and it lets the player log in as someone else.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.utils.YLGameSDK;

import org.junit.Test;

public class SwitchAccountJobTest extends SdkTestCase {

	@Test
	public void switchesThroughTheSdkCall() {
		loginAs("demo001", "demo123");
		YLGameSDK.switchAccout(game, loginCallback, registerCallback, switchCallback);
		assertEquals("", Constant.USERNAME);
		Intent result = submitLogin(startNext(), "player02", "pass1234");
		assertEquals("player02", result.getStringExtra("userName"));
		assertEquals("player02", Constant.USERNAME);
	}

	@Test
	public void switchesFromTheBarAfterLogin() {
		Activity login = login();
		fillLogin(login, "demo001", "demo123");
		waitForToast("用户登录成功!");
		click(game, "toast_switch_accout");
		assertEquals("switch", switches.get(0).getStringExtra("state"));
		Activity again = startNext();
		assertTrue(again instanceof YXLoginActivity);
		// 2.5 s passes the 2 s the bar waits, showing that the abandoned first login never reaches
		// the login callback.
		clock(2500);
		assertTrue(logins.isEmpty());
		Intent result = submitLogin(again, "player02", "pass1234");
		assertEquals(1, logins.size());
		assertEquals("player02", result.getStringExtra("userName"));
	}
}
