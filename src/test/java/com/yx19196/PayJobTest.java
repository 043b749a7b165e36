/*
 * Drives the payment page through YLGameSDK.performPay. open builds an order for a user and waits
 * for a new recharge_grid with four pay methods; payWith picks a method by position, and pick
 * clicks any list row. Results reach payments as strings carrying an err_code, and closing reaches
 * closes. Method 0 and method 1 start outside payments, method 2 pays from coins, and method 3
 * loads a card form into a web dialog. The tests cover a coin payment, the unpaid result of each
 * method, refused coin payments, the other balance, and the voucher rules and closing prompt.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yx19196.base.HttpRequest;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.pay.PayCallBackhandler;
import com.yx19196.service.PaymentService;
import com.yx19196.utils.YLGameSDK;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayJobTest extends SdkTestCase {

	@Test
	public void paysAnOrderWithFundedCoins() throws Exception {
		String user = newUser("pass1234");
		loginAs(user, "pass1234");
		server.creditCoins(user, 100);
		open(user, "100");
		assertEquals("100元", text(game, "recharge_money"));
		assertEquals("游 戏：演示游戏", text(game, "recharge_game"));
		assertEquals("帐 号：" + user, text(game, "recharge_account"));
		AdapterView<?> vouchers = view(game, "recharge_chit_list");
		// Five vouchers are listed; the fourth is marked as in use and the fifth as expired.
		assertEquals(5, vouchers.getCount());
		assertEquals("使用中", label(vouchers, 3));
		assertEquals("已失效", label(vouchers, 4));
		payWith(2);
		// The coin balance is fetched after method 2 is picked, so the test waits until it shows.
		waitFor(() -> !text(game, "lb_balance").isEmpty());
		assertEquals("100", text(game, "lb_balance"));
		assertEquals("龙币支付", text(game, "recharge_title"));
		click(game, "recharge_pay");
		waitFor(() -> payments.size() == 1);
		// err_code 1 marks a paid order, and the server then lists a record of 100.
		assertTrue(payments.get(0).contains("\"err_code\":\"1\""));
		assertEquals("充值成功", text(game, "alert_dialog_tv_titile"));
		String records = HttpRequest.getInstance().searchPayRecordList(game, user, 0).getResultContent();
		assertTrue(records.contains("\"recharge_amount\":\"100\""));
	}

	@Test
	public void unpaidResultsPerMethod() throws Exception {
		String user = newUser("pass1234");
		OrderInfoVo order = open(user, "50");
		AdapterView<?> vouchers = view(game, "recharge_chit_list");
		// Picking the same voucher twice leaves none chosen. The sum shows 50.0-0.0=, and the
		// order keeps an empty voucher type and a deduction of 0.0.
		pick(vouchers, 1);
		pick(vouchers, 1);
		assertEquals("50.0-0.0=", text(game, "recharge_sum_process"));
		payWith(0);
		click(game, "recharge_pay");
		assertEquals("", order.getVouType());
		assertEquals("0.0", order.getDeduction());
		assertTrue(ShadowToast.showedToast("正在前往支付宝！"));
		waitFor(() -> payments.size() == 1);
		// Method 0 with nothing paid ends with err_code -1 and the unpaid message.
		assertTrue(payments.get(0).contains("\"err_code\":\"-1\""));
		assertEquals("充值未成功，请返回游戏重新下单!", text(game, "alert_dialog_tv_message"));

		open(user, "50");
		payWith(1);
		click(game, "recharge_pay");
		waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		Activity sft = startNext();
		// Method 1 starts an activity for a result. That result is passed to PayResult with
		// request code 1001 and also reports -1.
		PayCallBackhandler.PayResult(1001, shadowOf(sft).getResultCode(), shadowOf(sft).getResultIntent(), game);
		assertTrue(payments.get(1).contains("\"err_code\":\"-1\""));

		open(user, "50");
		payWith(3);
		click(game, "recharge_pay");
		waitFor(() -> payments.size() == 3);
		// Method 3 reports err_code 2 at once and loads the card form into the pay dialog's
		// WebView.
		assertTrue(payments.get(2).contains("\"err_code\":\"2\""));
		assertTrue(shadowOf(PaymentService.getInstance().getYxPayDialog().webView).getLastLoadDataWithBaseURL().data
				.contains("充值卡支付"));

		open(user, "50");
		payWith(2);
		waitFor(() -> !text(game, "lb_balance").isEmpty());
		// A user with no coins sees 0 and a disabled button with replaced text. No fourth result
		// is reported.
		assertEquals("0", text(game, "lb_balance"));
		assertEquals("余额不足请充值后再试", text(game, "recharge_pay"));
		assertFalse(view(game, "recharge_pay").isEnabled());
		assertEquals(3, payments.size());
	}

	@Test
	public void coinRefusedOrPaidFromTheOtherBalance() throws Exception {
		String user = newUser("pass1234");
		server.creditCoins(user, 60);
		open(user, "60");
		payWith(2);
		waitFor(() -> !text(game, "lb_balance").isEmpty());
		// The 60 coins are spent directly on the server after the page has read the balance, so
		// the page's payment is refused with err_code 0.
		YXHttpPost.getAsyncHttpRequest(Collections.singletonMap("username", user), "http://api.gamesdk.example/Api/lbPay?amount=60", game);
		click(game, "recharge_pay");
		waitFor(() -> payments.size() == 1);
		assertTrue(payments.get(0).contains("\"err_code\":\"0\""));
		assertEquals("余额不足", text(game, "alert_dialog_tv_message"));

		server.creditOtherCoins(user, 60);
		open(user, "60");
		payWith(2);
		// Only the other balance, lb_exlusive, holds 60. Pay stays disabled until cb_lb_exlusive
		// is ticked, and the record then names 龙赚.
		waitFor(() -> text(game, "lb_exlusive").equals("60"));
		assertFalse(view(game, "recharge_pay").isEnabled());
		view(game, "cb_lb_exlusive").performClick();
		click(game, "recharge_pay");
		waitFor(() -> payments.size() == 2);
		assertTrue(payments.get(1).contains("\"err_code\":\"1\""));
		String records = HttpRequest.getInstance().searchPayRecordList(game, user, 0).getResultContent();
		assertTrue(records.contains("龙赚"));

		server.creditCoins(user, 100);
		server.freezeCoins(user);
		server.creditOtherCoins(user, 60);
		open(user, "30.5");
		payWith(2);
		waitFor(() -> text(game, "lb_exlusive").equals("60"));
		// Frozen coins show the lbState message and disable pay even with 100 credited. Ticking
		// the other balance of 60, which covers 30.5, enables pay again.
		assertEquals("龙币已冻结，详情请联系客服！", text(game, "lbState"));
		assertFalse(view(game, "recharge_pay").isEnabled());
		view(game, "cb_lb_exlusive").performClick();
		assertTrue(view(game, "recharge_pay").isEnabled());
	}

	@Test
	public void voucherRulesAndClosing() throws Exception {
		String user = newUser("pass1234");
		open(user, "100");
		AdapterView<?> vouchers = view(game, "recharge_chit_list");
		pick(vouchers, 1);
		// Voucher 1 takes 10 off 100, giving 90.0.
		assertEquals("100.0-10.0=", text(game, "recharge_sum_process"));
		assertEquals("90.0", text(game, "recharge_sum"));
		pick(vouchers, 3);
		payWith(0);
		click(game, "recharge_pay");
		// Voucher 3 is in use, so paying is refused with a toast.
		assertTrue(ShadowToast.showedToast("该代金券使用中，请稍后再试！"));
		click(game, "recharge_close");
		assertEquals("交易未完成，是否结束支付?", text(game, "alert_dialog_tv_message"));
		// alert_dialog_btn_close keeps the page and reports nothing. alert_dialog_btn_continue
		// ends it, reports EXIT_PAY once and removes the page.
		click(game, "alert_dialog_btn_close");
		assertTrue(closes.isEmpty());
		click(game, "recharge_close");
		click(game, "alert_dialog_btn_continue");
		assertEquals(Collections.singletonList("EXIT_PAY"), closes);
		assertEquals(null, view(game, "recharge_pay"));

		open(user, "15");
		// For an order of 15, a voucher worth 2.0 is already applied when the page opens.
		assertEquals("15.0-2.0=", text(game, "recharge_sum_process"));
		pick(view(game, "recharge_chit_list"), 2);
		// Voucher 2 needs more than 20, so picking it is refused with a toast and the sum stays 15
		// − 2 = 13.0.
		assertTrue(ShadowToast.showedToast("充值金额大于20元才能使用该代金券"));
		assertEquals("13.0", text(game, "recharge_sum"));
		assertTrue(payments.isEmpty());
	}

	private OrderInfoVo open(String user, String amount) {
		OrderInfoVo order = new OrderInfoVo();
		order.setUserName(user);
		order.setAmount(amount);
		// nanoTime keeps each order number distinct across the repeated opens in one test.
		order.setOrder("G" + System.nanoTime());
		order.setServerNum("1");
		order.setPlayerName("hero");
		order.setProductName("元宝");
		View old = view(game, "recharge_grid");
		YLGameSDK.performPay(game, order, paymentCallback, closeCallback);
		// The grid must be a different object from the one before the call, so a grid left from an
		// earlier page can't end the wait.
		waitFor(() -> view(game, "recharge_grid") != old && ((AdapterView<?>) view(game, "recharge_grid")).getCount() == 4);
		return order;
	}

	private void payWith(int position) {
		pick(view(game, "recharge_grid"), position);
	}

	private static void pick(AdapterView<?> list, int position) {
		// getView builds a fresh row to pass as the clicked view, and idle lets the click's posted
		// work run.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		idle();
	}

	private static String label(AdapterView<?> list, int position) {
		return ((TextView) cell(list, position, "voucher_state")).getText().toString();
	}
}
