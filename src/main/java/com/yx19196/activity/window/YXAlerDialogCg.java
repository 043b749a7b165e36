/*
 * Wraps an AlertDialog that has a custom layout and a fixed size, and that the back key or an
 * outside touch cannot cancel. The constructor builds it fully, so the setters can fill the title,
 * message and two buttons before or after show. The close icon dismisses it.
 */
package com.yx19196.activity.window;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.base.Util;

/**
 * 关闭充值的弹窗
 *
 */
@SuppressWarnings("deprecation")
public class YXAlerDialogCg {
	private Context mContext;
	private AlertDialog mAlertDialog;
	private Window mWindow;
	private Button mBtnNegative;
	private Button mBtnPositive;
	private ImageView mBtnClose;

	private final int DEFAULT_WIDTH = 300;
	private final int DEFAULT_HEIGHT = 200;

	public YXAlerDialogCg(Context context){
		mContext = context;
		initAlertDialog();
	}
	private void initAlertDialog(){
		if(mAlertDialog == null){
			mAlertDialog = new AlertDialog.Builder(mContext).create();
		}
		int layoutId = mContext.getResources().getIdentifier("recharge_close_dialog", "layout", mContext.getPackageName());
		// Showing once runs the dialog's creation, which installs its own content. Setting the
		// custom layout after that keeps it from being replaced on later shows, and lets the later
		// findViewById calls find its views.
		mAlertDialog.show();
		mAlertDialog.dismiss();
		mAlertDialog.getWindow().setContentView(layoutId);
		mWindow = mAlertDialog.getWindow();
		float density = Util.getDensity(mContext);
		
		WindowManager.LayoutParams params = mWindow.getAttributes();  
		// Sizes are in dp scaled to pixels: density 2 gives 600 by 400 px.
		params.width = (int) (DEFAULT_WIDTH * density);
		params.height = (int) (DEFAULT_HEIGHT * density);
		params.gravity = Gravity.CENTER;
		mAlertDialog.setCanceledOnTouchOutside(false);
		// With cancelling disabled, only the close icon or the button listeners can hide the
		// dialog.
		mAlertDialog.setCancelable(false);
		int btnNegativeId = mContext.getResources().getIdentifier("alert_dialog_btn_continue", "id", mContext.getPackageName());
		int btnPositiveId = mContext.getResources().getIdentifier("alert_dialog_btn_close", "id", mContext.getPackageName());
		int btnCloseId = mContext.getResources().getIdentifier("close", "id", mContext.getPackageName());
		mBtnNegative = (Button)mWindow.findViewById(btnNegativeId);
		mBtnPositive = (Button)mWindow.findViewById(btnPositiveId);
		// The layout must contain these ids; if close is missing, findViewById returns null and
		// setting its listener throws.
		mBtnClose = (ImageView)mWindow.findViewById(btnCloseId);
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dimiss();
			}
		});
	}
	
	public void setTitle(String title){
		// The view is looked up on each call, so repeated calls just overwrite the text.
		int titleId = mContext.getResources().getIdentifier("alert_dialog_tv_titile", "id", mContext.getPackageName());
		TextView tvTitle = (TextView)mWindow.findViewById(titleId);
		tvTitle.setText(title);
	}
	
	public void setMessage(String message){
		int messageId = mContext.getResources().getIdentifier("alert_dialog_tv_message", "id", mContext.getPackageName());
		TextView tvMessage = (TextView)mWindow.findViewById(messageId);
		tvMessage.setText(message);
	}
	
	/**
	 * The positive button is the view with the alert_dialog_btn_close id; the negative one has
	 * alert_dialog_btn_continue.
	 */
	public void setPositiveButton(String text, final View.OnClickListener listener){
		mBtnPositive.setText(text);
		mBtnPositive.setOnClickListener(listener);
	}
	
	public void setNegativeButton(String text, final View.OnClickListener listener){
		mBtnNegative.setText(text);
		mBtnNegative.setOnClickListener(listener);
	}
	
	/**
	 * show dialog
	 */
	public void show(){
		// Guarded so that repeated calls do nothing while the dialog is up.
		if(!mAlertDialog.isShowing()){
			mAlertDialog.show();
		}
	}
	
	/**
	 * dismiss dialog
	 */
	public void dimiss(){
		if(mAlertDialog.isShowing()){
			mAlertDialog.dismiss();
		}
	}
}
