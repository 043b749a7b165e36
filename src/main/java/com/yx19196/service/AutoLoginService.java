/*
 * Signs in with saved credentials without showing the login form. doAutoOtherLogin runs an
 * AsyncTask: it shows a loading dialog, calls LoginHttpRequest.toLogin in the background, and then
 * handles the reply on the UI thread. A reply with state "1" is saved through UserLoginInfoDao
 * together with the token and login time, and its game name, user name and token go to
 * LoginService.loginCallback. Any other state shows a toast and opens YXLoginActivity two seconds
 * later, with the user name filled in.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LoginResponseVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.widget.LoadingDialog;

public class AutoLoginService {

	String mPassWord;
	String mUserName;
	private Context mContext;
	private UserLoginInfoVo mUser;

	private LoadingDialog mLoadingDialog;
	private ILoginDispatcherCallback loginCallback;
	private IRegisterDispatcherCallback registerCallback;
	private UserLoginInfoDao mUserInfoDao;
	
	
	/**
	 * The Context is used by onPostExecute for the dialog, the toasts, the DAO and for starting
	 * YXLoginActivity.
	 */
	public AutoLoginService(String userName,String password,Context mContext,ILoginDispatcherCallback loginCallback,IRegisterDispatcherCallback registerCallback){
		this.mUserName = userName;
		this.mPassWord = password;
		this.mContext = mContext;
		this.mUserInfoDao = new UserLoginInfoDao(mContext);
		this.loginCallback = loginCallback;
		this.registerCallback = registerCallback;
	}
	
	/**
	 * The name and password are copied out of the saved record. mUser keeps the record itself.
	 */
	public AutoLoginService(UserLoginInfoVo user,Context mContext,ILoginDispatcherCallback loginCallback,IRegisterDispatcherCallback registerCallback){
		this.mUser = user;
		this.mUserName = user.getUserName();
		this.mPassWord = user.getPassWord();
		this.mContext = mContext;
		this.mUserInfoDao = new UserLoginInfoDao(mContext);
		this.loginCallback = loginCallback;
		this.registerCallback = registerCallback;
	}

	/**
	 * Each call creates a new task, because an AsyncTask instance can run only once. The task
	 * reads mUserName and mPassWord from this object.
	 */
	public void doAutoOtherLogin() {
		new autoOtherLoginThread().execute();
	}

	private class autoOtherLoginThread extends
			AsyncTask<String, String, HttpPostResultVo> {
		@Override
		protected void onPreExecute() {
			// 初始化LoadingDialog
			if (mLoadingDialog == null) {
				// The dialog is created only when the field is null, so it belongs to this object
				// rather than to one task.
				mLoadingDialog = new LoadingDialog(mContext);
				mLoadingDialog.setMessage("正在登录,请稍候...");
				mLoadingDialog.show();
			}
		}

		@Override
		protected HttpPostResultVo doInBackground(String... params) {
			// A NameNotFoundException from the meta-data lookup leaves result null. onPostExecute
			// then skips every branch and shows no message.
			HttpPostResultVo result = null;
			try {
				result = LoginHttpRequest.getInstance()
						.toLogin(mUserName, mPassWord, mContext);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			// 取消等待框
			mLoadingDialog.dismiss();

			if (result != null) {

				// Only a SUCCESS result code is parsed as JSON. Any other code shows the result
				// content text itself as the toast.
				if (result.getResultCode() == YXHttpPost.SUCCESS) {

					Gson gson = new Gson();

					LoginResponseVo resultVo = null;

					try {
						// A parse failure leaves resultVo null and leads to the network-error
						// toast below.
						resultVo = gson.fromJson(result.getResultContent(),
								LoginResponseVo.class);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (resultVo != null) {
						// "1" is the only state value that is handled as a successful login.
						if (resultVo.getState().equals("1")) {
							

							// 保存登录用户的相关数据
							UserLoginInfoVo user = new UserLoginInfoVo();
							user.setUserName(mUserName);
							user.setPassWord(mPassWord);
						
							// Remember-password and auto-login are both set to 1. One timestamp is
							// used as both the last login time and the token time.
							user.setRemberPass(1);
							user.setAutoLogin(1);
							// 更新登录时间
							String time = Util.getCurrentTime();
							user.setLastLoginTime(time);
							user.setToken(resultVo.getToken());
							user.setTokenTime(time);

							// 保存用户数据
							mUserInfoDao.insert(user);

							// 数据分发
							Intent intent = new Intent();
							// The extras come from the server reply, not from the local fields,
							// and state is always "success" on this path.
							intent.putExtra("gameName", resultVo.getGamename());
							intent.putExtra("userName", resultVo.getUsername());
							intent.putExtra("token", resultVo.getToken());
							intent.putExtra("state", "success");
							LoginService.getInstance().loginCallback(mContext,
									intent);

						} else {
							// 自动登录超时 跳转到登录界面
							if (mLoadingDialog.isShowing()) {
								mLoadingDialog.dismiss();
							}

							Toast.makeText(mContext, "自动登录超时，请重新登录！",
									Toast.LENGTH_LONG).show();

							// The Handler is created in onPostExecute on the UI thread, so the
							// delayed launch also runs there. It passes the user name as
							// cursorName and false as flag.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent();
									intent.setClass(mContext,
											YXLoginActivity.class);
									intent.putExtra("cursorName", mUserName);
									intent.putExtra("flag", false);
									mContext.startActivity(intent);

								}
							}, 2000);
						}
					} else {
						Toast.makeText(mContext, "登陆异常，请检查网络是否正常，稍后重试！",
								Toast.LENGTH_LONG).show();
					}
				} else {
					// 提示错误消息
					Toast.makeText(mContext, result.getResultContent(),
							Toast.LENGTH_LONG).show();
				}
			}

		}

	}

	// 保存用户
	private void saveLoginUser(UserLoginInfoVo user) {
		UserLoginInfoDao userDao = new UserLoginInfoDao(mContext);
		userDao.update(user);
		userDao.saveData(mUserName, mPassWord);
	}
}
