/*
 * Checks that YLGameSDK.logout keeps the last account's name but clears its password, token and
 * auto-login flag. A later login then shows the dialog instead of logging in by itself.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.utils.YLGameSDK;

import org.junit.Test;

public class LogoutJobTest extends SdkTestCase {

	@Test
	public void clearsTheLastAccount() {
		UserLoginInfoDao dao = new UserLoginInfoDao(game);
		// With a saved account, login finishes without the dialog, and the clock is stepped until
		// the result arrives.
		dao.saveData("demo001", "demo123");
		YLGameSDK.login(game, loginCallback, registerCallback, switchCallback);
		waitFor(() -> {
			clock(500);
			return !logins.isEmpty();
		});
		assertFalse(dao.getNewUserLoginInfo().getToken().isEmpty());
		YLGameSDK.logout(game);
		UserLoginInfoVo user = dao.getNewUserLoginInfo();
		assertEquals("demo001", user.getUserName());
		assertEquals("", user.getPassWord());
		assertEquals("", user.getToken());
		assertEquals(0, user.getAutoLogin());
		assertEquals("", Constant.USERNAME);
		assertFalse(YXLoginActivity.isAuto);
		assertTrue(login() instanceof YXLoginActivity);
		// Three seconds on there is still only one result, so no automatic login followed the
		// logout.
		clock(3000);
		assertEquals(1, logins.size());
	}
}
