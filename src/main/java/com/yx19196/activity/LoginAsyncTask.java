/*
 * Runs the login request off the main thread with the entered name and password. It then hands the
 * result to YXLoginActivity.onTaskCompleted on the main thread; the result is null when toLogin
 * throws NameNotFoundException.
 */
package com.yx19196.activity;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.service.LoginHttpRequest;

import java.io.Serializable;

/**
 * 后台登录任务, 结果交给 YXLoginActivity.onTaskCompleted
 */
public class LoginAsyncTask extends AsyncTask<UserLoginInfoVo, Void, HttpPostResultVo> implements Serializable {

	/**
	 * The field is transient, so it is not serialized. setActivity replaces it, and onPostExecute
	 * drops the result while it is null.
	 */
	private transient YXLoginActivity activity;

	public LoginAsyncTask(YXLoginActivity activity) {
		this.activity = activity;
	}

	public void setActivity(YXLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected HttpPostResultVo doInBackground(UserLoginInfoVo... params) {
		UserLoginInfoVo user = params[0];
		try {
			return LoginHttpRequest.getInstance().toLogin(user.getUserName(), user.getPassWord(), activity);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(HttpPostResultVo result) {
		if (activity != null) {
			activity.onTaskCompleted(result);
		}
	}
}
