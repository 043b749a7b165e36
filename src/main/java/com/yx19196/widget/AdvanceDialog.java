/*
 * Shows one advertising image in a centered AlertDialog with a transparent background. Its layout
 * and view ids are looked up by name at runtime. The constructor inflates the view, wires the
 * close icon to dismiss, and starts loading imageLink into the image through the shared
 * ImageLoader. It also makes a tap on the image open link through an ACTION_VIEW intent and
 * dismiss the dialog. Callers then use show, dimiss and isShowing, which all act on the one
 * wrapped dialog.
 */
package com.yx19196.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AdvanceDialog {
	private Context mContext;

	private Dialog mDialog;

	private View view;

	/**
	 * 弹出框取消
	 */
	private int ivCloseId;
	private ImageView ivClose;

	/** 开始广告界面显示广告的 */
	private int imageAdvertId;
	private ImageView mImgAdvert;

	private DisplayImageOptions displayImageOptions;

	public AdvanceDialog(Context context, String imageLink, final String link) {
		this.mContext = context;
		mDialog = new AlertDialog.Builder(mContext).create();
		// The layout and the ids below are resolved with getIdentifier, which returns 0 for a
		// missing name, so every named resource must exist in the host package.
		view = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("dialog_advance", "layout", mContext.getPackageName()), null);
		ivCloseId = view.getResources().getIdentifier("cancel", "id", mContext.getPackageName());
		imageAdvertId = view.getResources().getIdentifier("img_advert", "id", mContext.getPackageName());
		ivClose = (ImageView) view.findViewById(ivCloseId);
		mImgAdvert = (ImageView) view.findViewById(imageAdvertId);

		// 退出关闭弹出框
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Zero decor padding lets the inflated view reach the window edges, and the transparent
		// background set below removes the default dialog frame.
		window.getDecorView().setPadding(0, 0, 0, 0);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		mDialog.setCancelable(true);
		// The back key closes the dialog but a tap outside it does not.
		mDialog.setCanceledOnTouchOutside(false);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageLoader.displayImage(imageLink, mImgAdvert, displayImageOptions);
		mImgAdvert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openFourmUrl(link);
				mDialog.dismiss();
			}
		});
	}

	/**
	 * 显示窗口
	 */
	public void show() {
		/** 保证对话框已经消失，再show出来 */
		if (!mDialog.isShowing()) {
			mDialog.show();
			// The content view is set after show so it replaces the content AlertDialog installs
			// when it is first created.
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

	private void openFourmUrl(String url) {
		Intent intent = new Intent();
		/* 设置Intent对象的Action属性 */
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		/* 启动browser */
		mContext.startActivity(intent);
	}

}
