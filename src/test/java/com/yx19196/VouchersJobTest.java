/*
 * Tests vouchers for a fresh account. It checks the expiry warning bar after login, the list
 * opened from the personal centre and code exchange, and then the list and picker screens built
 * straight from vouchers fetched for a new account. The second test relies on the platform
 * server's four vouchers: one usable, one with 48 in its date field, and two unusable. It also
 * relies on the picker returning the chosen voucher's amount.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yx19196.activity.DialogVoucherActivity;
import com.yx19196.activity.MyVoucherActivity;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.PayVoucher;
import com.yx19196.bean.VoucherResponseVo;
import com.yx19196.widget.TopWarnView;
import com.yx19196.widget.VoucherWarnDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class VouchersJobTest extends SdkTestCase {

	@Test
	public void listsAndExchangesVouchers() throws Exception {
		String user = newUser("pass1234");
		loginAs(user, "pass1234");
		// The warning bar sits inside a dialog shown after login, so the test polls until a shown
		// dialog holds one.
		waitFor(() -> warnBar() != null);
		assertEquals("您有2张代金券将在72小时内过期，请尽快使用", warnBar());
		Activity centre = personalCentre();
		assertEquals("4张", text(centre, "tv_voucher_num"));
		click(centre, "layout_voucher");
		Activity page = startNext();
		ListView list = view(page, "lv_voucher");
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("10元代金券", row(list, 0, "tv_voucher_name"));
		type(page, "et_vou_code", "GIFT2024");
		click(page, "btn_vou_exchange");
		// A valid code adds a fifth voucher at the end; waiting on the count rather than the toast
		// makes sure the new row exists.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertTrue(ShadowToast.showedToast("兑换成功"));
		assertEquals("15元兑换券", row(list, 4, "tv_voucher_name"));
		type(page, "et_vou_code", "NOPE");
		click(page, "btn_vou_exchange");
		waitForToast("兑换码无效");
	}

	@Test
	public void usedAndExpiredVouchers() throws Exception {
		List<PayVoucher> vouchers = new Gson().fromJson(HttpRequest.getInstance().searchVoucher(game, "", newUser("pass1234"))
				.getResultContent(), VoucherResponseVo.class).getData();
		Intent intent = new Intent().putExtra("list", (Serializable) vouchers);
		ListView list = view(Robolectric.buildActivity(MyVoucherActivity.class, intent).setup().get(), "lv_voucher");
		assertEquals("可用", row(list, 0, "iv_using_state"));
		// The expiry is in seconds, hence ×1000 for Date, and the row shows it as a yyyy-MM-dd
		// date in the default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(vouchers.get(0).getType_etime()) * 1000)),
				row(list, 0, "tv_voucher_date"));
		// Row 1 shows 48 in its date field and makes its second date hint visible, unlike row 0.
		assertEquals("48", row(list, 1, "tv_voucher_date"));
		assertEquals(View.VISIBLE, cell(list, 1, "tv_date_hint2").getVisibility());
		assertEquals("不可用", row(list, 2, "iv_using_state"));
		assertEquals("不可用", row(list, 3, "iv_using_state"));

		// Clearing using on voucher 0 gives the picker a voucher with no state label.
		vouchers.get(0).setUsing("");
		intent = new Intent().putExtra("list", (Serializable) vouchers);
		DialogVoucherActivity picker = Robolectric.buildActivity(DialogVoucherActivity.class, intent).setup().get();
		ListView choices = view(picker, "voucher_list");
		assertEquals("使用中", row(choices, 2, "voucher_state"));
		assertEquals("已失效", row(choices, 3, "voucher_state"));
		// a row the list reuses for a voucher with no state shows no state label
		View reused = choices.getAdapter().getView(0, choices.getAdapter().getView(2, null, choices), choices);
		assertEquals(View.GONE, reused.findViewById(id("voucher_state")).getVisibility());
		// Choosing the unusable voucher leaves the picker open; choosing the usable one finishes
		// it with a typeAmount of 10.
		choose(choices, 3);
		assertFalse(picker.isFinishing());
		choose(choices, 0);
		assertTrue(picker.isFinishing());
		assertEquals("10", shadowOf(picker).getResultIntent().getStringExtra("typeAmount"));
	}

	private static void choose(ListView list, int position) {
		// Calls the list's item-click listener with a newly built row, passing the position as the
		// id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String row(ListView list, int position, String name) {
		return ((TextView) cell(list, position, name)).getText().toString();
	}

	private static String warnBar() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// A dialog counts only if the first child of its content frame is a TopWarnView; the
			// text then comes from the bar's warnDialog field.
			View bar = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
			if (d.isShowing() && bar instanceof TopWarnView) {
				return ((VoucherWarnDialog) ReflectionHelpers.getField(bar, "warnDialog")).getVouch_warn_info();
			}
		}
		return null;
	}
}
