/*
 * Binds click handlers to the personal-center activity's views, and every handler reads the views
 * and data through that one activity. The handlers open password change, security, pay-record,
 * voucher and recharge screens, and two of them toggle an inline nickname editor. A confirmed
 * nickname is uploaded on a PersonalInfoUpdateThread. The switch-account button shows a confirm
 * dialog whose answer is passed to LoginService; confirming also clears the stored user name and
 * opens the login screen.
 */
package com.yx19196.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.activity.MyVoucherActivity;
import com.yx19196.activity.PersonalBindSecurityAcitivity;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.activity.PersonalUpdatePwdAcitvity;
import com.yx19196.activity.WinBBsActivity;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.callback.IAccountSwitchCallback;
import com.yx19196.handler.PersonalInfoUpdateHandler;
import com.yx19196.handler.PersonalInfoUpdateThread;
import com.yx19196.service.LoginService;
import com.yx19196.widget.CustomDialog;

import java.io.Serializable;

/**
 * 个人中心的点击事件
 * 
 */
public class FloatPersonalMainListener {
	public FloatPersonalMainActivity activity;
	/**
	 * Rebuilt on each call to dialogSwitchAcount, and the dialog's button listener dismisses
	 * through this field. It must therefore be assigned before the dialog is shown, which
	 * dialogSwitchAcount does.
	 */
	private CustomDialog dialogSwitchAccount; // 切换账号

	private IAccountSwitchCallback callback;

	public FloatPersonalMainListener(FloatPersonalMainActivity activity) {
		super();
		this.activity = activity;
		addListener();
	}

	private void addListener() {
		// 修改密码点击事件
		activity.getUpdatePwdLayout().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								PersonalUpdatePwdAcitvity.class);
						activity.startActivity(intent);
					}
				});
		// 跳转到安全中心的界面
		activity.getUserSafetyLayout().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent;
						// With a bound phone number the bound-security screen gets both the user
						// name and the phone; otherwise the plain security screen gets only the
						// user name.
						if (!TextUtils.isEmpty(activity.getBindingPhoneNum())) {
							intent = new Intent(activity,
									PersonalBindSecurityAcitivity.class);
							intent.putExtra("userName", Constant.USERNAME);
							intent.putExtra("bindPhone",
									activity.getBindingPhoneNum());
						} else {
							intent = new Intent(activity,
									PersonalSecurityActivity.class);
							intent.putExtra("userName", Constant.USERNAME);
						}

						activity.startActivity(intent);
					}
				});
		// 跳转到充值记录
		activity.getPayRecordLayout().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								MyPayRecordActivity.class);
				activity.startActivity(intent);
				
					}
				});
		// 跳转的代金券界面
		activity.getMyVoucherLayout().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								MyVoucherActivity.class);
						// The cast picks the Serializable overload of putExtra, so the list's
						// runtime class must implement Serializable or the click throws
						// ClassCastException.
						intent.putExtra("list", (Serializable) activity.getVouchersList());
						activity.startActivity(intent);
					}
				});
		// 龙币充值
		activity.getLbPayLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, WinBBsActivity.class);
				// The web screen gets a title, a payment page address and a two-flag visibility
				// array. Finishing afterwards closes the personal center.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("title", "龙币充值");
				intent.putExtra("url", "http://pay.example");
				intent.putExtra("visible", new boolean[] { false, true });
				activity.startActivity(intent);
				activity.finish();
			}
		});
		// 点击昵称修改图标设置点击事件
		activity.getIvUpdateIName().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Enters edit mode: the input is cleared, and the name label and edit icon are
				// swapped for the input and the confirm button.
				activity.getEtNickName().setText("");
				activity.getEtNickName().setFocusable(true);
				activity.getTvNickName().setVisibility(View.GONE);
				activity.getIvUpdateIName().setVisibility(View.GONE);
				activity.getEtNickName().setVisibility(View.VISIBLE);
				activity.getBtnUpdateIName().setVisibility(View.VISIBLE);
			}
		});
		// 确定昵称的修改，然后上传
		activity.getBtnUpdateIName().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty checks only for length zero, so a name made only of spaces is
				// still uploaded. An empty name shows a toast and restores display mode.
				if (TextUtils.isEmpty(activity.getEtNickName().getText()
						.toString())) {
					Toast.makeText(activity, "请输入昵称", Toast.LENGTH_LONG).show();
					activity.getTvNickName().setVisibility(View.VISIBLE);
					activity.getEtNickName().setVisibility(View.GONE);
					activity.getBtnUpdateIName().setVisibility(View.GONE);
					activity.getIvUpdateIName().setVisibility(View.VISIBLE);
				} else {
					// Each confirmation starts a new handler and thread, and earlier uploads are
					// not cancelled.
					PersonalInfoUpdateHandler handler = new PersonalInfoUpdateHandler(
							activity);
					PersonalInfoUpdateThread thread = new PersonalInfoUpdateThread(
							activity, handler, activity.getEtNickName()
									.getText().toString());
					thread.start();
				}
			}
		});
		// 切换账号
		activity.getBtnSwitchAccount().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogSwitchAcount();
					}
				});
	}

	/**
	 * 弹出切换账号的对话框
	 */
	private void dialogSwitchAcount() {
		// Shared by both dialog buttons and chosen by `which`. Negative reports state "none" and
		// keeps the screen open. Positive reports state "switch", clears Constant.USERNAME, opens
		// the login screen with flag false, and finishes this activity.
		DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogSwitchAccount.dismiss();
				Intent i = new Intent();
				switch (which) {
				case DialogInterface.BUTTON_NEGATIVE:
					i.putExtra("state", "none");
					LoginService.getInstance().switchCallback(activity, i);
					break;
				case DialogInterface.BUTTON_POSITIVE:
					i.putExtra("state", "switch");
					LoginService.getInstance().switchCallback(activity, i);
					Constant.USERNAME = "";
					Intent intent = new Intent();
					intent.putExtra("flag", false);
					intent.setClass(activity, YXLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
					activity.finish();
					break;
				default:
					break;
				}
			}
		};
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setMessage("是否切换账号?");
		builder.setPositiveButton("确认", dialogOnclicListener);
		builder.setNegativeButton("取消", dialogOnclicListener);
		dialogSwitchAccount = builder.create();
		dialogSwitchAccount.show();

	}

}
