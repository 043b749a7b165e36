/*
 * Wires the web-page screen. Back and close both finish the activity, and pull-to-refresh reloads
 * the WebView. A custom WebViewClient turns the refresh spinner on when a page starts loading and
 * off when it finishes. The spinner therefore follows every page load, whether it began from a
 * pull or from a link.
 */
package com.yx19196.listener;

import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yx19196.activity.WinBBsActivity;

public class WinBBsListener {

	private WinBBsActivity activity;

	public WinBBsListener(WinBBsActivity activity) {
		this.activity = activity;
		addListener();
	}

	private void addListener() {
		activity.getBackBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		activity.getCloseBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		activity.getSwipeRefreshLayout().setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						activity.getBbsWebView().reload();
					}

				});
		// With a WebViewClient set, clicked links load inside this WebView instead of being handed
		// to another app.
		activity.getBbsWebView().setWebViewClient(new BbsWebViewClient());

	}

	/**
	 * Calls the super method first, then sets the spinner state.
	 */
	private class BbsWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			activity.getSwipeRefreshLayout().setRefreshing(true);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity.getSwipeRefreshLayout().setRefreshing(false);
		}
	}
}
