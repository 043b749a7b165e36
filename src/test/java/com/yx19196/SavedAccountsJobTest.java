/*
 * Tests the saved-account store and the picker it fills in the login dialog. Each test starts from
 * an empty user_login_info table. Rows are inserted through the DAO with login times a millisecond
 * apart, so their order is known, and are read back through the dropdown or the DAO. The second
 * test also checks that saveData does not write the password as typed into its file, while
 * readData2 still returns both fields as JSON.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.DbOpenHelper;
import com.yx19196.db.UserLoginInfoDao;

import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SavedAccountsJobTest extends SdkTestCase {

	private UserLoginInfoDao dao;

	@Before
	public void clearAccounts() {
		// Clearing the table through the shared helper's database gives each test an empty store,
		// whatever earlier tests saved.
		DbOpenHelper.getInstance(game).getWritableDatabase().delete("user_login_info", null, null);
		dao = new UserLoginInfoDao(game);
	}

	@Test
	public void picksAndDeletesASavedAccount() {
		// demo001 gets the later time, so it is listed first.
		dao.insert(user("player02", "pass1234", 1, ""));
		dao.insert(user("demo001", "demo123", 2, ""));
		Activity login = login();
		click(login, "btn_select");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The dropdown is a popup window, not a dialog, so view cannot reach it; its list is taken
		// from the latest popup.
		ListView list = popup.getContentView().findViewById(id("list"));
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("demo001", ((TextView) cell(list, 0, "item_text")).getText().toString());
		// Picking row 1 (player02) fills both login fields and closes the popup.
		cell(list, 1, "item_text").performClick();
		idle();
		assertEquals("player02", text(login, "loginaccount"));
		assertEquals("pass1234", text(login, "loginpassword"));
		assertFalse(popup.isShowing());

		click(login, "btn_select");
		// Deleting the picked account removes it from the list and from the store, and clears the
		// account field that showed it.
		cell(list, 1, "delImage").performClick();
		idle();
		assertEquals(1, adapter.getCount());
		assertEquals("", text(login, "loginaccount"));
		List<UserLoginInfoVo> saved = dao.getUserLoginInfo(5);
		assertEquals(1, saved.size());
		assertEquals("demo001", saved.get(0).getUserName());
	}

	@Test
	public void storeKeepsOneRowAUserLatestFirst() throws Exception {
		// aaaaaa1 is saved twice: the second insert replaces the first row instead of adding one,
		// its later time puts it first, and its empty token replaces t1.
		dao.insert(user("aaaaaa1", "p1", 1, "t1"));
		dao.insert(user("bbbbbb2", "p2", 2, ""));
		dao.insert(user("aaaaaa1", "p3", 3, ""));
		List<UserLoginInfoVo> saved = dao.getUserLoginInfo(5);
		assertEquals(2, saved.size());
		assertEquals("aaaaaa1", saved.get(0).getUserName());
		assertEquals("p3", saved.get(0).getPassWord());
		assertEquals("", saved.get(0).getToken());
		// The argument caps how many rows come back.
		assertEquals(1, dao.getUserLoginInfo(1).size());
		dao.delete(saved.get(1));
		assertEquals("aaaaaa1", dao.getNewUserLoginInfo().getUserName());
		assertEquals(1, dao.getUserLoginInfo(5).size());

		dao.saveData("demo001", "demo123");
		assertFalse(new String(Files.readAllBytes(dao.createFile().toPath()), "UTF-8").contains("demo123"));
		JSONObject read = new JSONObject(dao.readData2());
		assertEquals("demo001", read.get("username"));
		assertEquals("demo123", read.get("password"));
		// Non-ASCII names and passwords come back unchanged too.
		dao.saveData("玩家demo001", "密码demo123");
		read = new JSONObject(dao.readData2());
		assertEquals("玩家demo001", read.get("username"));
		assertEquals("密码demo123", read.get("password"));
	}

	private static UserLoginInfoVo user(String name, String pwd, int time, String token) {
		UserLoginInfoVo u = new UserLoginInfoVo();
		u.setUserName(name);
		u.setPassWord(pwd);
		// Times are now minus ten seconds plus the offset, so a higher offset is a later login;
		// offsets 1 and 2 are a millisecond apart and both come before any login made during the
		// test.
		u.setLastLoginTime(String.valueOf(System.currentTimeMillis() - 10000 + time));
		u.setToken(token);
		return u;
	}
}
