/*
 * Requests a verify code for a phone number in the background and, on success, runs a countdown on
 * the activity's get-code button. doInBackground passes the number to BindPhoneHttpRequest.
 * onPostExecute parses the reply with Gson and starts a MyTimer thread. That thread lowers the
 * shared seconds field once a second and posts message 1 to timerUI, which updates the button on
 * the thread that created the task.
 */
package com.yx19196.handler;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.GetVerifyResponseVo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.BindPhoneHttpRequest;

public class GetCodeAsyncTask extends AsyncTask<String, Integer, HttpPostResultVo> {
	private PersonalSecurityActivity activity;
	private BindPhoneHttpRequest mBindPhoneHttpRequest;

	public GetCodeAsyncTask(PersonalSecurityActivity activity) {
		this.activity = activity;
		mBindPhoneHttpRequest = new BindPhoneHttpRequest(activity);
	}

	/**
	 * Written by the MyTimer thread and read by timerUI; onPostExecute resets it to 60 before each
	 * countdown.
	 */
	private int seconds = 60;
	String userPhone = "";

	@Override
	protected HttpPostResultVo doInBackground(String... params) {
		HttpPostResultVo result = null;
		// The phone number must be the first argument; calling execute with no arguments throws
		// here.
		userPhone = params[0];

		try {
			// If the package lookup fails, result stays null and onPostExecute shows the fallback
			// toast.
			result = mBindPhoneHttpRequest.getVerify(userPhone);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(HttpPostResultVo result) {
		// Only result code YXHttpPost.SUCCESS is parsed. State "1" starts the countdown, and any other state
		// shows the server's message.
		if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
			Gson gson = new Gson();
			GetVerifyResponseVo verifyCodeVo = gson.fromJson(result.getResultContent(), GetVerifyResponseVo.class);
			if (verifyCodeVo.getState().equals("1")) {
				seconds = 60;
				new Thread(new MyTimer()).start();
			} else {
				Toast.makeText(activity, verifyCodeVo.getErrcMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, result != null ? result.getResultContent() : "获取验证码失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Lowers seconds before each sleep and message. From 60 it posts for 59 down to -1, so 61
	 * messages in all, and the last two hit the re-enable branch.
	 */
	public class MyTimer implements Runnable {

		@Override
		public void run() {
			do {
				seconds--;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				timerUI.obtainMessage(1).sendToTarget();
			} while (seconds >= 0);
		}
	}

	/**
	 * Bound to the thread that creates the task. seconds is read when each message is handled, not
	 * when it was sent.
	 */
	@SuppressLint("HandlerLeak")
	public Handler timerUI = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// Both 0 and -1 land here, so the button is enabled and its label restored once
				// the count runs out.
				if (seconds <= 0) {
					activity.btnGetCode.setEnabled(true);
					activity.btnGetCode.setText("获取验证码");
				} else {
					activity.btnGetCode.setText(new StringBuilder().append(seconds).append("S").toString());
					activity.btnGetCode.setEnabled(false);
				}
				break;

			default:
				break;
			}
		}
	};
}
