/*
 * Wraps a themed Dialog that shows a hint text and an animated image, sized from fixed dp values
 * scaled by screen density. The constructor builds the dialog once in initView. show and dismiss
 * start and stop the image's background animation together with the dialog, and the remaining
 * methods forward settings to it.
 */
package com.yx19196.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.base.Util;

import java.io.Serializable;

/**
 * 等待的弹出框，简单运用了Dialog
 */
public class LoadingDialog implements Serializable {
	private static final long serialVersionUID = -3606205550015256546L;
	/**
	 * 上下文对象
	 */
	private Context mContext;
	/**
	 * 对话框
	 */
	private Dialog mDialog;

	/**
	 * 文本信息提示
	 */
	private TextView mTextHint;
	/** 动画图片 */
	private ImageView mImageLoading;

	/**
	 * 默认宽高
	 */
	private final int DEFAULT_WIDTH = 300;
	private final int DEFAULT_HEIGHT = 80;

	/**
	 * 构造方法
	 * 
	 * @param mContext
	 */
	public LoadingDialog(Context mContext) {
		super();
		this.mContext = mContext;
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// The style, the layout and the view ids are resolved by name in the host package at
		// runtime.
		int ResId = mContext.getResources().getIdentifier("LoadingDialog", "style", mContext.getPackageName());
		mDialog = new Dialog(mContext, ResId);
		View mView = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("layout_loading_dialog", "layout", mContext.getPackageName()), null);
		mTextHint = (TextView) mView.findViewById(mContext.getResources().getIdentifier("loading_tv_hint", "id", mContext.getPackageName()));
		mImageLoading = (ImageView) mView.findViewById(mContext.getResources().getIdentifier("loading_img", "id", mContext.getPackageName()));
		mDialog.setContentView(mView);
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// 计算适应后的的宽高
		float density = Util.getDensity(mContext);
		// Example: with a density of 1.5, 300 by 80 becomes 450 by 120 pixels, and the int cast
		// drops any fraction.
		params.width = (int) (DEFAULT_WIDTH * density);
		params.height = (int) (DEFAULT_HEIGHT * density);
		// 居中显示
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置信息提示
	 * 
	 * @param message
	 */
	public void setMessage(CharSequence message) {
		mTextHint.setText(message);
	}

	/**
	 * Takes a string resource id, which TextView.setText(int) resolves.
	 */
	public void setMessage(int id) {
		mTextHint.setText(id);
	}

	/**
	 * 显示窗口
	 */
	public void show() {
		/** 保证对话框已经消失，再show出来 */
		if (!mDialog.isShowing() && mDialog != null) {
			// The cast requires the image background to be an AnimationDrawable; any other
			// background throws ClassCastException here.
			AnimationDrawable anim = (AnimationDrawable) mImageLoading.getBackground();
			anim.start();
			mDialog.show();

		}

	}

	/**
	 * 隐藏对话框
	 */
	public void dismiss() {
		if (mDialog.isShowing()) {
			// The animation is stopped only on the showing path, so calling dismiss on a hidden
			// dialog does nothing.
			AnimationDrawable anim = (AnimationDrawable) mImageLoading.getBackground();
			anim.stop();
			mDialog.dismiss();
		}
	}

	public void setCancelable(boolean flag) {
		mDialog.setCancelable(flag);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * 对话框是否显示
	 */
	public boolean isShowing() {
		return mDialog.isShowing();
	}
}
