/*
 * Builds a top-of-screen warning banner whose message is fixed at construction from the voucher
 * counts, and hosts a TopWarnView that scrolls that message. The public handler is how the view's
 * thread asks for dismissal, and it is bound to the looper of the thread that creates this object.
 */
package com.yx19196.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.yx19196.utils.OftenTools;
import com.yx19196.utils.Utils;

public class VoucherWarnDialog {
	private int vouNum;
	private int vouWarnNum;
	private Context mContext;
	private String vouch_warn_info;

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				if (mDialog != null) {
					mDialog.dismiss();
				}
				break;
			}
		}
	};
	private AlertDialog mDialog;

	public VoucherWarnDialog(Context context,int vouNum,int vouWarnNum){
		this.mContext = context;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,OftenTools.getResourceId(mContext, "WarnInfoStyle", "style"));
		this.mDialog = builder.create();
		this.vouNum = vouNum;
		this.vouWarnNum = vouWarnNum;
		initView();
	}
	
	private void initView() {
		// A nonzero warning count takes precedence: warn_info1 is formatted with vouWarnNum,
		// otherwise warn_info2 with vouNum. The count is passed as text, so each string resource
		// must use a string placeholder.
		if (vouWarnNum != 0) {
			this.vouch_warn_info = String.format(mContext.getResources().getString(OftenTools.getResourceId(mContext, "warn_info1", "string")),vouWarnNum+"");
		}else{
			this.vouch_warn_info = String.format(mContext.getResources().getString(OftenTools.getResourceId(mContext, "warn_info2", "string")),vouNum+"");
		}
	}
	
	public void show(){
		if (!mDialog.isShowing()) {
			mDialog.show();
			// The content view is set after show, and then the window is sized. In landscape the
			// width is 60% of the display, matching the view's starting offset; the height is 40
			// px and the window sits 15 px below the top.
			mDialog.setContentView(new TopWarnView(mContext, this));
			@SuppressWarnings("deprecation")
			WindowManager m = mDialog.getWindow().getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
			if (Utils.getCurrentOrientation(mContext).equals("landscape")){
				p.width = (int) (d.getWidth() * 0.6F);
			}else{
				p.width = d.getWidth();
			}
			p.height = 40;
			p.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
			p.x = 0;
			p.y = 15;
			mDialog.getWindow().setAttributes(p);
			mDialog.setCancelable(true);
		}
	}
	
	public void dimiss(){
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	public boolean isShowing(){
		return mDialog.isShowing();
	}
	
	public String getVouch_warn_info() {
		return vouch_warn_info;
	}

	public void setVouch_warn_info(String warn_info) {
		this.vouch_warn_info = warn_info;
	}
}
