/*
 * Shows a one-key registration form inside an AlertDialog hosted by this activity, fills in a
 * generated username, and sends the entered username and password to the server through
 * LoginHttpRequest on an AsyncTask. onCreate builds the dialog, and dialogRegister binds its views
 * and fills the name. onClick validates the input and starts RegisterThread, whose onPostExecute
 * stores the account locally and reports the outcome to LoginService. Every exit leads to another
 * screen: cancelling reopens YXLoginActivity, and closeRegistNormalDialog dismisses the dialog and
 * removes the top activity through AppManager.
 */
package com.yx19196.activity;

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
import android.widget.CheckBox;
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

import java.io.InputStream;
import java.util.Date;

/**
 * @ClassName: YXOneKeyRegisterActivity
 * @Description: 一键注册界面实现
 */
public class YXOneKeyRegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText userText2;
	private EditText pwdText2;
	private Button toRegisterFast;
	private CheckBox cb;
	private TextView tv_regist_normal, tv_agreement_text;
	private ImageView iv_back;
	private Context context;
	private AlertDialog registNormalDialog;
	/**
	 * Used only after a successful registration, to insert the full user record with its token;
	 * the credentials themselves go through a separate dao created in onPostExecute.
	 */
	private final UserLoginInfoDao mUserInfoDao = new UserLoginInfoDao(this);
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Kept as a field so the inner task and the listeners can use the activity for toasts,
		// inflation and the daos.
		context = this;

		// 获取视图布局文件一键注册界面
		int layoutId = getResources().getIdentifier("regist_normal", "layout", getPackageName());
		// Layout, style and view ids are all looked up by name with getIdentifier, so a renamed
		// resource fails only at runtime, where getIdentifier returns 0.
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent because this view becomes the whole content of the dialog window
		// below.
		view = inflater.inflate(layoutId, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context, getResources().getIdentifier("dialog", "style", getPackageName()));
		registNormalDialog = builder.create();

		// The dialog is shown before its content is set, because AlertDialog installs its own
		// layout when first shown and would replace a content view set earlier.
		registNormalDialog.show();

		// Touching outside does nothing, so only the back key cancels, and that runs the listener
		// below.
		registNormalDialog.setCanceledOnTouchOutside(false);
		// AlertDialog marks its window as not needing the input method when it is built without a
		// focusable view; clearing the flag lets the soft keyboard open for the EditTexts in the
		// custom view.
		registNormalDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		registNormalDialog.getWindow().setContentView(view);
		// Fixed width of 320 dp converted to pixels for the screen density; the height follows the
		// content.
		registNormalDialog.getWindow().setLayout(Utils.dip2px(context, 320.0F), LayoutParams.WRAP_CONTENT);
		registNormalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
				// Cancelling returns to the login screen and ends this activity, so it does not
				// linger with no visible UI.
				openActivity(YXLoginActivity.class, null);
				finish();
			}
		});
		// Must run after inflation because it looks up child views of view.
		dialogRegister();

	}

	/**
	 * @Title: dialogRegister
	 * @Description: 注册界面注册控件
	 * @return void
	 */
	private void dialogRegister() {

		// Views are found inside the inflated dialog view, because the activity itself never sets
		// a content view.
		userText2 = (EditText) view.findViewById(getResources().getIdentifier("loginaccount2", "id", getPackageName()));

		pwdText2 = (EditText) view.findViewById(getResources().getIdentifier("loginpassword2", "id", getPackageName()));

		toRegisterFast = (Button) view.findViewById(getResources().getIdentifier("login2", "id", getPackageName()));

		cb = (CheckBox) view.findViewById(getResources().getIdentifier("cb_regist_normal", "id", getPackageName()));

		tv_regist_normal = (TextView) view.findViewById(getResources().getIdentifier("tv_regist_normal", "id", getPackageName()));

		tv_agreement_text = (TextView) view.findViewById(getResources().getIdentifier("tv_agreement_text", "id", getPackageName()));

		iv_back = (ImageView) view.findViewById(getResources().getIdentifier("iv_back", "id", getPackageName()));

		// Clicks from all four views go to onClick, which tells them apart by reference.
		tv_agreement_text.setOnClickListener(this);
		tv_regist_normal.setOnClickListener(this);
		toRegisterFast.setOnClickListener(this);
		iv_back.setOnClickListener(this);

		// 自动填入随机用户名
		String dateTime = Util.getFormatDateTime(new Date(), "yyyyMMddHHmmss");

		// The name is two characters from Util.getRandomCharacter followed by the HHmmss part of
		// the timestamp (substring from index 8 of yyyyMMddHHmmss). At 14:05:09 the suffix is
		// "140509", giving 8 characters, inside the 6–20 range checked in onClick.
		loginName = new StringBuilder().append(Util.getRandomCharacter()).append(Util.getRandomCharacter())
				.append(dateTime.substring(8, dateTime.length())).toString();

		userText2.setText(loginName);

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (v == tv_agreement_text) {
			// The agreement text is read from a raw resource and passed to AgreementActivity in
			// the "agreement" extra, and the dialog stays open.
			InputStream inputStream = getResources().openRawResource(getResources().getIdentifier("yl_agreement", "raw", getPackageName()));
			String agreementText = Utils.getTXT2String(inputStream);
			Bundle bundle = new Bundle();
			bundle.putString("agreement", agreementText);
			openActivity(AgreementActivity.class, bundle);
		}

		if (v == tv_regist_normal) {
			// The new activity is started before this dialog and activity are closed.
			openActivity(VeriCodeActivity.class, null);
			closeRegistNormalDialog();
		}

		if (v == iv_back) {
			openActivity(YXLoginActivity.class, null);
			closeRegistNormalDialog();
		}
		// The register button is matched by its resolved id, not by reference like the other
		// views.
		if (id == getResources().getIdentifier("login2", "id", getPackageName())) {

			// Checks stop at the first failure: the name must not be blank, its length must be
			// 6–20 counted before trimming, and the trimmed name must be letters and digits; then
			// the password must not be blank.
			if (userText2.getText().toString() == null || userText2.getText().toString().trim().equals("")) {
				Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (userText2.getText().toString().length() < 6 || userText2.getText().toString().length() > 20) {
					Toast.makeText(context, "用户名长度需为6~20位数", Toast.LENGTH_SHORT).show();
					return;
				} else {
					if (!Util.isWordAndNum(userText2.getText().toString().trim())) {
						Toast.makeText(context, "用户名必须是字母或者数字", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}

			if (pwdText2.getText().toString() == null || pwdText2.getText().toString().trim().equals("")) {
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}

			// The agreement box must be ticked; otherwise only a toast is shown and nothing is
			// sent.
			if (!cb.isChecked()) {
				Toast.makeText(context, "你没有同意协议", Toast.LENGTH_SHORT).show();
			} else {
				new RegisterThread().execute();
			}
		}
	}

	/**
	 * The name and password it sends are kept in its fields, so onPostExecute saves exactly the
	 * values that were registered.
	 */
	class RegisterThread extends AsyncTask<String, String, HttpPostResultVo> {

		private String userName;
		private String userPassword;

		@Override
		protected void onPreExecute() {
			showLoading("注册中,请稍候...");
		}

		@Override
		protected HttpPostResultVo doInBackground(String... params) {

			userName = userText2.getText().toString().trim();
			userPassword = pwdText2.getText().toString().trim();

			HttpPostResultVo result = null;
			try {
				// false with a null code selects the non-phone registration path. A
				// NameNotFoundException is logged and leaves result null.
				result = LoginHttpRequest.getInstance().toRegister(userName, userPassword, null, context, false);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			dismissLoading();
			// Only a SUCCESS result code has its content parsed; otherwise the content itself is
			// shown as the message.
			if (result.getResultCode() == YXHttpPost.SUCCESS) {
				Gson gson = new Gson();
				LoginResponseVo resultVo = null;
				try {
					resultVo = gson.fromJson(result.getResultContent(), LoginResponseVo.class);
				} catch (Exception ex) {
					// Unparseable JSON is treated like no response and reported with the
					// network-failure toast below.
					resultVo = null;
				}

				if (resultVo != null) {
					Intent intent = new Intent();
					// State "1" means the account was created; any other value shows the server's
					// errcMsg.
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
						// The last-login time and the token time share one timestamp, because
						// registering also issues the token.
						user.setTokenTime(time);

						mUserInfoDao.insert(user);

						// 注册成功信息发给游戏
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("state", "success");
						intent.putExtra("userName", resultVo.getUsername());
						intent.putExtra("token", resultVo.getToken());
						// Success is reported to LoginService with the server's username and
						// token, and the dialog is closed afterwards.
						LoginService.getInstance().registerCallback(context, intent);
						closeRegistNormalDialog();
					} else {
						Toast.makeText(context, resultVo.getErrcMsg(), Toast.LENGTH_SHORT).show();
						// 注册失败发给游戏
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// On failure the callback carries only state "fail", and the dialog stays
						// open so the user can change the input and retry.
						intent.putExtra("state", "fail");
						LoginService.getInstance().registerCallback(context, intent);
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

	// 自动产生的用户名
	private String loginName = "";

	/**
	 * @Title: closeRegistNormalDialog
	 * @Description: 关闭dialog
	 * @return void
	 */
	private void closeRegistNormalDialog() {
		// dismiss does not fire the cancel listener, so this path does not reopen the login
		// screen; the activity is removed through AppManager instead.
		if (registNormalDialog != null) {
			registNormalDialog.dismiss();
			AppManager.getInstance().killTopActivity();
		}
	}

}
