/*
 * Shows a web page in an AlertDialog sized to the screen. A static accessor keeps one notice on
 * screen for callers who go through it: showNoticeDialog reuses the current instance while it is
 * showing and otherwise builds a new one. The constructor inflates the layout by resource name,
 * configures and loads the WebView, then shows itself, so constructing a notice is enough to
 * display it. The close icon dismisses it, and dimiss and isShowing act on the same wrapped
 * dialog.
 */
package com.yx19196.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.yx19196.utils.Utils;

/**
 * 公告弹出框
 */
public class NoticeDialog {
	private Context mContext;

	private AlertDialog mDialog;

	private View view;

	/**
	 * 弹出框取消
	 */
	private ImageView ivClose;

	/**
	 * 网页控件
	 */
	private WebView webView;

	/**
	 * The notice last shown. While it is showing, showNoticeDialog returns it unchanged; once it is
	 * closed, the next call shows a new notice with that call's context and url.
	 */
	private static NoticeDialog instance;

	/**
	 * 显示弹出框
	 * 
	 * @param context
	 *            上下文对象
	 * @param url
	 *            显示网址
	 * @return
	 */
	public static NoticeDialog showNoticeDialog(Context context, String url) {
		// Example: while a notice is open, a second call with another url returns the open notice,
		// and that url is not loaded.
		if (instance == null || !instance.isShowing()) {
			instance = new NoticeDialog(context, url);
		}
		return instance;
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param url
	 */
	public NoticeDialog(Context context, String url) {
		this.mContext = context;
		mDialog = new AlertDialog.Builder(mContext).create();
		view = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("dialog_notice", "layout", mContext.getPackageName()), null);
		int ivCloseId = view.getResources().getIdentifier("cancel", "id", mContext.getPackageName());
		int webViewId = mContext.getResources().getIdentifier("webview_notice", "id", mContext.getPackageName());
		ivClose = (ImageView) view.findViewById(ivCloseId);
		webView = (WebView) view.findViewById(webViewId);

		// 退出关闭弹出框
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});

		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(true);
		// 启用应用缓存
		settings.setAppCacheEnabled(true);
		// 启用DOM存储
		settings.setDomStorageEnabled(true);
		// 设置能够打开新的窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		// This second layout algorithm call overrides the SINGLE_COLUMN set above, so
		// NARROW_COLUMNS is in effect.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 加载图片
		settings.setLoadsImagesAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(url);
		show();
	}

	/**
	 * 显示弹出框
	 */
	private void show() {
		/** 保证对话框已经消失，再show出来 */
		if (!mDialog.isShowing()) {
			mDialog.show();
			// Set after show so it replaces the content AlertDialog installs when it is first
			// created; the sizing below happens only on this path.
			mDialog.setContentView(view);

			WindowManager windowManager = mDialog.getWindow().getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();

			// 按屏幕方向设置弹出框大小
			if (Utils.getCurrentOrientation(mContext).equals("landscape")) {
				// Landscape uses 80% of each display dimension; for example, 1920 by 1080 gives
				// 1536 by 864 pixels.
				params.height = (int) (display.getHeight() * 0.8);
				params.width = (int) (display.getWidth() * 0.8);
			} else {
				// Portrait is wider and shorter: 1080 by 1920 gives a width of 1026 and a height
				// of 960 pixels.
				params.height = (int) (display.getHeight() * 0.5);
				params.width = (int) (display.getWidth() * 0.95);
			}

			params.alpha = 1.0f;
			// Dims whatever is behind the dialog by half while the dialog itself stays fully
			// opaque.
			params.dimAmount = 0.5f;
			mDialog.getWindow().setAttributes(params);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * 隐藏对话框
	 */
	public void dimiss() {
		if (mDialog.isShowing())
			mDialog.dismiss();
	}

	/**
	 * 对话框是否显示
	 */
	public boolean isShowing() {
		return mDialog.isShowing();
	}

}
