/*
 * Builds the exit dialog, which by default shows an exit button, a forum button and event and gift
 * panels that each open a web page. The constructor inflates the layout by resource name, sizes
 * and centers the window, starts a background request and registers the click listeners. The
 * request thread posts its HttpPostResultVo to mHandler. If the response carries an advert, the
 * handler hides the button layout, loads the image and calls registerListener again so the image
 * gets its tap handler. The caller supplies the exit action through setExit.
 */
package com.yx19196.widget;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.yx19196.base.HttpRequest;
import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.AdvertisingResponse;
import com.yx19196.bean.Carousel;
import com.yx19196.bean.HttpPostResultVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx19196.utils.OftenTools;

import java.util.List;

/**
 * 退出登录对话框
 */
public class ExitLoginDialog {
	private Context mContext;

	private AlertDialog mDialog;

	private View view;

	private LinearLayout mGift;

	private Button mBtnExit;

	private Button mBtnBBS;

	private LinearLayout mEvent;
	private LinearLayout mButtonLayout;

	private int mButtonLayoutId;

	private int btnExitId;

	private int btnBBSId;

	private int mEventId;

	private int mGiftId;

	private String lulu = "http://m.voice-partner.example";
	private String link = "http://m.game-portal.example";
	private String bbsURL = "http://m.game-portal.example";

	/**
	 * Window size in pixels, applied with setLayout in the constructor.
	 */
	private final int DEFAULT_WIDTH = 320;
	private final int DEFAULT_HEIGHT = 180;

	/** 开始广告界面显示广告的 */
	private int imageAdvertId;
	private ImageView mImgAdvert;
	/**
	 * Stays null until the handler reads an image address from the first carousel entry; a
	 * non-null value is what switches the dialog to advert mode.
	 */
	private String imageUrl;
	private DisplayImageOptions displayImageOptions;

	public ExitLoginDialog(Context context) {
		this.mContext = context;
		mDialog = new AlertDialog.Builder(mContext).create();
		view = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("exit_dialog_all", "layout", mContext.getPackageName()), null);
		mButtonLayoutId = view.getResources().getIdentifier("ll_button_layout", "id", mContext.getPackageName());
		btnExitId = view.getResources().getIdentifier("btn_exit", "id", mContext.getPackageName());
		btnBBSId = view.getResources().getIdentifier("btn_bbs", "id", mContext.getPackageName());
		mGiftId = view.getResources().getIdentifier("ll_gift", "id", mContext.getPackageName());
		mEventId = view.getResources().getIdentifier("ll_event", "id", mContext.getPackageName());
		imageAdvertId = view.getResources().getIdentifier("img_advert", "id", mContext.getPackageName());

		mButtonLayout = (LinearLayout) view.findViewById(mButtonLayoutId);
		mBtnExit = (Button) view.findViewById(btnExitId);
		mBtnBBS = (Button) view.findViewById(btnBBSId);
		mGift = (LinearLayout) view.findViewById(mGiftId);
		mEvent = (LinearLayout) view.findViewById(mEventId);
		mImgAdvert = (ImageView) view.findViewById(imageAdvertId);

		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		Util.getDensity(context);

		params.gravity = Gravity.CENTER;

		window.setAttributes(params);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		mDialog.getWindow().setLayout(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		// mHandler is a field initializer, so it already exists when this call starts the thread
		// that posts to it.
		getExitInfo();
		registerListener();

	}

	/**
	 * 显示窗口
	 */
	public void show() {
		/** 保证对话框已经消失，再show出来 */
		if (!mDialog.isShowing()) {
			mDialog.show();
			// Set after show so it replaces the content AlertDialog installs when it is first
			// created.
			mDialog.setContentView(view);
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

	/**
	 * 注册监听器
	 */
	private void registerListener() {

		// 点击了论坛
		mBtnBBS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openFourmUrl(bbsURL);
			}
		});
		// The event and gift listeners are attached only while the default button layout is
		// visible; once the handler hides it for an advert, a repeat call leaves them as they
		// were.
		if (mButtonLayout.getVisibility() == View.VISIBLE) {
			mEvent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openFourmUrl(link);
				}
			});
			mGift.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openFourmUrl(lulu);
				}
			});
		}

		// Attached only when the image is visible at call time; the handler makes it visible
		// before calling this method again, and that second call is what enables the advert tap.
		if (mImgAdvert.getVisibility() == View.VISIBLE) {
			mImgAdvert.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openFourmUrl(link);
					mDialog.dismiss();
				}
			});
		}

	}

	/**
	 * 设置退出监听器
	 */
	public void setExit(View.OnClickListener l) {
		mBtnExit.setOnClickListener(l);

	}

	/**
	 * 打开网页
	 * 
	 * @param url
	 */
	private void openFourmUrl(String url) {
		Intent intent = new Intent();
		/* 设置Intent对象的Action属性 */
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		/* 启动browser */
		try {
			// A missing viewer activity is caught and logged, so the click leaves the dialog open
			// instead of throwing.
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求退出信息
	 */
	private void getExitInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request runs off the calling thread; its result, success or not, goes to
				// mHandler so the views are updated on the handler's thread.
				HttpPostResultVo response = HttpRequest.getInstance().getAdvanceInfo(mContext, "0");
				Message msg = mHandler.obtainMessage();
				msg.obj = response;
				mHandler.sendMessage(msg);

			}
		}).start();
	}

	/**
	 * 刷新并显示广告
	 */
	private Handler mHandler = new Handler() {
		// The no-argument Handler is bound to the Looper of the thread that constructs this
		// dialog; each message carries one request result.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			HttpPostResultVo result = (HttpPostResultVo) msg.obj;
			AdvertisingResponse response = null;
			Gson gson = new Gson();
			// 请求成功的结果码
			if (result.getResultCode() == YXHttpPost.SUCCESS) {
				// Only a success code is parsed. A parse failure or an empty data list is
				// swallowed and leaves imageUrl null, so the default buttons stay. With two
				// carousel entries only the first is used, and its link replaces the default link
				// only when non-empty.
				try {
					response = gson.fromJson(result.getResultContent(), AdvertisingResponse.class);
					List<Carousel> data = response.getData();
					if (data != null && data.size() > 0) {
						Carousel carousel = data.get(0);
						imageUrl = carousel.getCarousel_image();
						if (!TextUtils.isEmpty(carousel.getCarousel_link())) {
							link = carousel.getCarousel_link();
						}
					}

				} catch (Exception e) {

				}
			}
			if (imageUrl != null) {
				// 不显示原来的
				mButtonLayout.setVisibility(View.GONE);
				mImgAdvert.setVisibility(View.VISIBLE);
				// 初始化ImageLoder
				initImageLoader();
				ImageLoader imageLoader = ImageLoader.getInstance();
				// 加载图片
				imageLoader.displayImage(imageUrl, mImgAdvert, displayImageOptions);
				registerListener();
			}
		}
	};

	private void initImageLoader() {
		// The same named drawable serves as the placeholder while loading, on failure and for an
		// empty address.
		displayImageOptions = new DisplayImageOptions.Builder().showStubImage(OftenTools.getResourceId(mContext, "_yl_more", "drawable")).showImageOnFail(OftenTools.getResourceId(mContext, "_yl_more", "drawable")).showImageForEmptyUri(OftenTools.getResourceId(mContext, "_yl_more", "drawable")).build();
	}
}
