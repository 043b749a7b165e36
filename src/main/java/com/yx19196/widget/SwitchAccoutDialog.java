/*
 * Shows a small account-switch notice pinned near the top of the screen and hides it by itself
 * after a given delay. The constructor resolves the style, layout and view ids by name and builds
 * the dialog once. Callers then set the user name and the button listener and call show with a
 * delay in milliseconds. The isSwitch flag is only stored and returned for callers.
 */
package com.yx19196.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.yx19196.utils.OftenTools;

/**
 * 切换账号Dialog
 */
public class SwitchAccoutDialog{

	private Dialog mDialog;
	private TextView mTvUserName;
	private Button mBtnSwitchAccout;
	private Handler mHandler;
	
	/**
	 * 是否切换过账号
	 */
	private boolean isSwitch = false;
	
	public boolean isSwitchAccount(){
		return isSwitch;
	}
	
	/**是否切换过账号
	 * @param is
	 */
	public void setIsSwitchAccount(boolean is){
		isSwitch = is;
	}
	
	public SwitchAccoutDialog(Context context){
		int style = context.getResources().getIdentifier("exit_login_dialog", "style", context.getPackageName());
		int layout = context.getResources().getIdentifier("layout_switch_accout_dialog", "layout", context.getPackageName());
		int username = context.getResources().getIdentifier("message_username", "id", context.getPackageName());
		int btnAcconut = context.getResources().getIdentifier("toast_switch_accout", "id", context.getPackageName());
		
		LayoutInflater inflater = LayoutInflater.from(context);
		mDialog = new Dialog(context,style);
		View view = inflater.inflate(layout, null);
		mTvUserName = (TextView) view.findViewById(username);
		mBtnSwitchAccout = (Button) view.findViewById(btnAcconut);
		Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP); // 显示在顶部
        lp.y = OftenTools.dip2px(context, 20); // 离顶部距离
        window.setAttributes(lp); // 设置生效
        mDialog.setContentView(view);
	}
	
	public void setUserName(String username){
		mTvUserName.setText(username);
	}
	
	public void addOnClickListener(View.OnClickListener listener){
		mBtnSwitchAccout.setOnClickListener(listener);
	}
	
	/**
	 * Cancels the hide still pending from an earlier show, then posts a new one. For example,
	 * show(3000) followed a second later by show(3000) keeps the dialog up about four seconds in
	 * all. The new Handler binds to the calling thread's looper, so this must run on a thread that
	 * has one.
	 */
	public void show(int time) {
		if (mHandler != null) {
			mHandler.removeCallbacks(mHideRunnable);
		}
		mHandler = new Handler();
		mHandler.postDelayed(mHideRunnable, time);
		mDialog.show();
	}
	
	/**
	 * Only dismisses a dialog that is showing. The delayed hide stays posted until it runs or the
	 * next show replaces it.
	 */
	public void dimiss(){
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	public void setDimssListener(DialogInterface.OnDismissListener listener){
		mDialog.setOnDismissListener(listener);
	}
	
	/**
	 * Dismisses without checking isShowing. show posts this runnable and removes it by identity,
	 * so it must stay this one instance.
	 */
	private final Runnable mHideRunnable = new Runnable() {
		public void run() {
			mDialog.dismiss();
		}
	};
	
}
