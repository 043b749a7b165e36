/*
 * Shows a set-password form in a dialog for a phone number and verification code handed over by
 * the previous screen, then registers the phone number as the username with the entered password.
 * onCreate builds the dialog, and dialogRegister binds the views and reads the Intent extras.
 * onClick checks the password and starts RegisterThread, whose onPostExecute stores the account
 * and notifies LoginService. After any parsed server answer, success or rejection, every activity
 * is closed through AppManager.
 */
package com.yx19196.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.AppManager;
import com.yx19196.base.BaseActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LoginResponseVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.LoginHttpRequest;
import com.yx19196.service.LoginService;
import com.yx19196.utils.Utils;

/**
 * @ClassName: YXRegisterByPhoneActivity
 * @Description: 手机注册界面实现
 */
@SuppressLint("NewApi")
public class YXRegisterByPhoneActivity extends BaseActivity implements View.OnClickListener {

	private EditText userText2;
	private EditText pwdText2;
	private Button toRegisterFast;
	private TextView tv_regist_normal;
	private ImageView regist_back;
	private Context context;
	private final UserLoginInfoDao mUserInfoDao = new UserLoginInfoDao(this);
	private View view;
	private String mPhone, mCode;
	private AlertDialog registPhoneDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The base context is used for inflation, toasts and the dao, while the dialog builder
		// below uses the activity itself, which a dialog needs as its owner.
		context = getBaseContext();

		// 获取视图布局文件设置密码
		int layoutId = getResources().getIdentifier("set_password", "layout", getPackageName());
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(layoutId, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this, getResources().getIdentifier("Dialog", "style", getPackageName()));
		registPhoneDialog = builder.create();

		// AlertDialog installs its default layout when first shown, so the custom view is set only
		// afterwards.
		registPhoneDialog.show();

		registPhoneDialog.setCanceledOnTouchOutside(false);
		// Clears the flag AlertDialog sets when it has no focusable view, so the keyboard can open
		// for the password field.
		registPhoneDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		registPhoneDialog.getWindow().setContentView(view);
		// 320 dp wide converted to pixels; the height wraps the content.
		registPhoneDialog.getWindow().setLayout(Utils.dip2px(context, 320.0F), LayoutParams.WRAP_CONTENT);
		registPhoneDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
				// A back-key cancel returns to the login screen and finishes this activity.
				openActivity(YXLoginActivity.class, null);
				finish();
				
			}
		});
		dialogRegister();

	}

	/**
	 * @Title: dialogRegister
	 * @Description: 手机注册界面注册控件
	 * @return void
	 */
	private void dialogRegister() {

		// There is no username field because the phone number serves as the name.
		pwdText2 = (EditText) view.findViewById(getResources().getIdentifier("loginpassword2", "id", getPackageName()));

		toRegisterFast = (Button) view.findViewById(getResources().getIdentifier("login2", "id", getPackageName()));

		toRegisterFast.setOnClickListener(this);

		regist_back = (ImageView) view.findViewById(getResources().getIdentifier("regist_back", "id", getPackageName()));
		regist_back.setOnClickListener(this);

		tv_regist_normal = (TextView) view.findViewById(getResources().getIdentifier("tv_regist_normal", "id", getPackageName()));
		tv_regist_normal.setOnClickListener(this);

		// The launching Intent must carry the "phone" and "code" extras; they are read once here
		// and RegisterThread uses them unchanged.
		Bundle bundle = getIntent().getExtras();

		mPhone = bundle.getString("phone");
		mCode = bundle.getString("code");

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		
		// Both links start the next activity first and then close this dialog and activity.
		if (v == regist_back) {
			
			openActivity(YXLoginActivity.class, null);
			closeRegistPhoneDialog();
			
		}
		if (v == tv_regist_normal) {
			
			openActivity(YXOneKeyRegisterActivity.class, null);
			closeRegistPhoneDialog();
		}

		// Only a non-blank password is required here; this screen has no agreement check.
		if (id == getResources().getIdentifier("login2", "id", getPackageName())) {

			if (pwdText2.getText().toString() == null || pwdText2.getText().toString().trim().equals("")) {
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}

			new RegisterThread().execute();
		}
	}

	private class RegisterThread extends AsyncTask<String, String, HttpPostResultVo> {

		private String userName;
		private String userPassword;

		@Override
		protected void onPreExecute() {
			showLoading("注册中,请稍候...");
		}

		@Override
		protected HttpPostResultVo doInBackground(String... params) {

			// The phone number becomes the username, and mCode with true selects the phone path of
			// toRegister. A NameNotFoundException leaves result null.
			userName = mPhone;
			userPassword = pwdText2.getText().toString().trim();

			HttpPostResultVo result = null;
			try {
				result = LoginHttpRequest.getInstance().toRegister(userName, userPassword, mCode, context, true);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			dismissLoading();
			// A non-SUCCESS code shows the returned content as the message, and a SUCCESS body
			// that fails to parse gives the network-failure toast.
			if (result.getResultCode() == YXHttpPost.SUCCESS) {
				Gson gson = new Gson();
				LoginResponseVo resultVo = null;
				try {
					resultVo = gson.fromJson(result.getResultContent(), LoginResponseVo.class);
				} catch (Exception ex) {
					resultVo = null;
				}
				
				if (resultVo != null) {
					Intent intent = new Intent();
					// On state "1" the credentials are saved through saveData and the token record
					// through mUserInfoDao, both stamped with one time, and then "success" is sent
					// with the username and token.
					if (resultVo.getState().equals("1")) {
						Toast.makeText(context, "恭喜您,注册成功!", Toast.LENGTH_SHORT).show();
						Constant.USERNAME = resultVo.getUsername();
						Constant.GAMENAME = resultVo.getGamename();
						UserLoginInfoVo user = new UserLoginInfoVo();
						user.setUserName(userName);
						user.setPassWord(userPassword);

						// 保存用户名密码
						UserLoginInfoDao info = new UserLoginInfoDao(context);
						info.saveData(userName, userPassword);

						// 保存用户信息
						String time = Util.getCurrentTime();
						user.setLastLoginTime(time);
						user.setToken(resultVo.getToken());
						user.setTokenTime(time);

						mUserInfoDao.insert(user);

						// 注册成功信息发给游戏
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("state", "success");
						intent.putExtra("userName", resultVo.getUsername());
						intent.putExtra("token", resultVo.getToken());
						LoginService.getInstance().registerCallback(context, intent);
						
						//关闭全部窗口
						AppManager.getInstance().killAllActivity();
					} else {
						
						// On rejection the server's errcMsg is shown and "fail" is reported, and
						// all activities are then closed as well, so no retry happens on this
						// screen.
						Toast.makeText(context, resultVo.getErrcMsg(), Toast.LENGTH_SHORT).show();
						// 注册失败发给游戏
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("state", "fail");
						LoginService.getInstance().registerCallback(context, intent);
						
						//关闭全部窗口
						AppManager.getInstance().killAllActivity();
					}
				} else {
					Toast.makeText(context, "注册失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
				}
			} else {
				// 请求失败，显示返回内容
				Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * @Title: closeRegistPhoneDialog
	 * @Description: 关闭dialog
	 * @return void
	 */
	private void closeRegistPhoneDialog() {
		// dismiss does not fire the cancel listener, so the screen onClick just started is not
		// followed by the login screen; the activity is removed through AppManager.
		if (registPhoneDialog != null) {
			registPhoneDialog.dismiss();
			AppManager.getInstance().killTopActivity();
		}
	}
}
