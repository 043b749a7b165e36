/*
 * Drives the pay-record screen end to end for a fresh account. Coins are credited and spent
 * through the platform server. The screen is opened from the personal centre and its recycler list
 * is checked after the first load, after pull-to-refresh and after paging to the end. The helpers
 * need a set order: records logs in and returns only after the loading dialog closes, pay must run
 * before refresh for a new row to appear, and loadAll assumes a page is already showing.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.activity.adapter.RechargeRecordAdapt;
import com.yx19196.base.YXHttpPost;

import java.util.Collections;

import org.junit.Test;

public class PayRecordsJobTest extends SdkTestCase {

	@Test
	public void showsTheUsersRecords() throws Exception {
		String user = newUser("pass1234");
		MyPayRecordActivity page = records(user);
		assertEquals(View.VISIBLE, view(page, "tv_none_record").getVisibility());
		assertEquals("账号：" + user, text(page, "tv_f_username"));
		// pay only queues the request through getAsyncHttpRequest; refresh waits for the page's
		// worker thread, so the record exists before the list is read.
		pay(user, 7);
		refresh(page);
		assertEquals(View.GONE, view(page, "tv_none_record").getVisibility());
		// One record plus the footer row that reports no more records gives two items.
		assertEquals(2, rows(page).getAdapter().getItemCount());
		assertEquals("7", row(page, 0, "tv_order_amount"));
		assertEquals("龙币", row(page, 0, "tv_order_type"));
		assertEquals("没有更多", row(page, 1, "yl_more_loading"));
	}

	@Test
	public void pagesFifteenARecordAtATime() throws Exception {
		String user = newUser("pass1234");
		// Sixteen payments with fifteen to a page: the first load shows 15 records plus the footer
		// (16 items), and after loadAll there are 16 records plus the footer (17).
		for (int i = 0; i < 16; i++) {
			pay(user, 1);
		}
		MyPayRecordActivity page = records(user);
		RecyclerView list = rows(page);
		assertEquals(16, list.getAdapter().getItemCount());
		loadAll(page);
		assertEquals(17, list.getAdapter().getItemCount());
		assertEquals("没有更多", row(page, 16, "yl_more_loading"));
		pay(user, 7);
		refresh(page);
		loadAll(page);
		// The seventeenth payment comes in with the refresh, and loadAll then pages to 17 records
		// plus the footer (18 items), with the newest payment first.
		assertEquals(18, list.getAdapter().getItemCount());
		assertEquals("7", row(page, 0, "tv_order_amount"));
	}

	private void pay(String user, int amount) {
		server.creditCoins(user, amount);
		YXHttpPost.getAsyncHttpRequest(Collections.singletonMap("username", user),
				"http://api.gamesdk.example/Api/lbPay?amount=" + amount, game);
	}

	private void loadAll(MyPayRecordActivity page) {
		RecyclerView list = rows(page);
		// Scrolls to the last item, then ticks the main clock 20 ms per poll until the page
		// reports no more pages and the adapter's lock is set.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		waitFor(() -> {
			clock(20);
			return !page.isMore() && ((RechargeRecordAdapt) list.getAdapter()).isLock();
		});
	}

	private MyPayRecordActivity records(String user) {
		loginAs(user, "pass1234");
		FloatPersonalMainActivity centre = personalCentre();
		click(centre, "layout_pay_record");
		MyPayRecordActivity page = (MyPayRecordActivity) startNext();
		waitFor(() -> !page.getLoadingDialog().isShowing());
		return page;
	}

	private void refresh(MyPayRecordActivity page) {
		SwipeRefreshLayout swipe = view(page, "recharge_record_swipe");
		pullToRefresh(swipe);
		// The wait needs both the spinner to stop and the page's worker thread to end; the extra
		// 20 ms of clock lets the updates that thread posted reach the adapter.
		waitFor(() -> !swipe.isRefreshing() && !page.getThread().isAlive());
		clock(20);
	}

	private RecyclerView rows(MyPayRecordActivity page) {
		return view(page, "recharge_record_recyclerview");
	}

	private String row(MyPayRecordActivity page, int position, String name) {
		RecyclerView list = rows(page);
		// Binding a fresh holder instead of reading a laid-out row lets any position be read
		// without scrolling, and using the position's view type keeps the footer on its own
		// layout.
		RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
		list.getAdapter().bindViewHolder(holder, position);
		return ((TextView) holder.itemView.findViewById(page.getResources().getIdentifier(name, "id", page.getPackageName())))
				.getText().toString();
	}
}
