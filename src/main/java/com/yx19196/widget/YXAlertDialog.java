/*
 * Wraps a Dialog in a fixed layout with a title, a message and two buttons, resolving every
 * resource by name from the context's package. The constructor builds and configures the dialog
 * once; callers then fill in the title, message and buttons and call show. Back and outside
 * touches cannot close it, so it stays up until caller code invokes dimiss, usually from a button
 * listener.
 */
package com.yx19196.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.yx19196.base.Util;

/**
 * 自定义标准Android弹出框
 */
public class YXAlertDialog{

	private Context mContext;
	private Dialog mAlertDialog;
	private Window mWindow;
	private Button mBtnPositive, mBtnNegative;
	
	/**
	 * Android弹出框默认的宽
	 */
	private final int DEFAULT_WIDTH = 300;
	/**
	 * Android弹出框默认的高
	 */
	@SuppressWarnings("unused")
	private final int DEFAULT_HEIGHT = 200;
	
	public YXAlertDialog(Context contex){
		mContext = contex;
		initAlertDialog();
	}
	
	/**
	 * 初始化弹出框
	 */
	private void initAlertDialog() {
		int style = mContext.getResources().getIdentifier("Dialog", "style", mContext.getPackageName());
		if(mAlertDialog == null){
			mAlertDialog = new Dialog(mContext,style);
		}
		int layout = mContext.getResources().getIdentifier("layout_alert_dialog", "layout", mContext.getPackageName());
		mAlertDialog.setContentView(layout);
		mWindow = mAlertDialog.getWindow();//获取Dialog窗口
		float density = Util.getDensity(mContext);//获取屏幕密度
		WindowManager.LayoutParams params = mWindow.getAttributes();
		// Converts 300 dp to pixels; for example, a density of 1.5 gives 450 px.
		params.width = (int) (DEFAULT_WIDTH * density);
		params.gravity = Gravity.CENTER;
		mAlertDialog.setCanceledOnTouchOutside(false);//设置点击空白处不可取消显示
		mAlertDialog.setCancelable(false);//设置点击返回键不可取消显示
		
		int btnContinue = mContext.getResources().getIdentifier("alert_dialog_btn_continue", "id", mContext.getPackageName());
		int btnClose = mContext.getResources().getIdentifier("alert_dialog_btn_close", "id", mContext.getPackageName());
		
		// The field names and ids cross over: the negative button is the one with the continue id,
		// and the positive one has the close id.
		mBtnNegative = (Button) mWindow.findViewById(btnContinue);
		mBtnPositive = (Button) mWindow.findViewById(btnClose);
		
	}
	
	/**设置提示框的标题
	 * @param title
	 */
	public void setTitle(String title){
		int id = mContext.getResources().getIdentifier("alert_dialog_tv_titile", "id", mContext.getPackageName());
		TextView tvTitle = (TextView) mWindow.findViewById(id);
		tvTitle.setText(title);
	}
	
	/**设置提示框的内容
	 * @param message
	 */
	public void setMessage(String message){
		int id = mContext.getResources().getIdentifier("alert_dialog_tv_message", "id", mContext.getPackageName());
		TextView tvMessage= (TextView) mWindow.findViewById(id);
		tvMessage.setText(message);
	}
	
	/**设置正面按钮
	 * @param text
	 * @param listener
	 */
	public void setPositiveButton(String text, View.OnClickListener listener){
		// Listeners belong to the caller; neither button closes the dialog by itself.
		mBtnPositive.setText(text);
		mBtnPositive.setOnClickListener(listener);
	}
	
	/**设置反面按钮
	 * @param text
	 * @param listener
	 */
	public void setNegativeButton(String text, View.OnClickListener listener){
		mBtnNegative.setText(text);
		mBtnNegative.setOnClickListener(listener);
		// The negative button becomes visible only after this call. dimiss hides it again, so a
		// later show needs this call repeated to bring it back.
		mBtnNegative.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示弹出框
	 */
	public void show(){
		if(!mAlertDialog.isShowing()){
			mAlertDialog.show();
		}
	}
	
	public void dimiss(){
		if( mAlertDialog.isShowing()){
			mAlertDialog.dismiss();
			mBtnNegative.setVisibility(View.GONE);
		}
	}
}
