/*
 * Applies the reply to a nickname update. On state "1" the screen switches from edit mode back to
 * display mode; otherwise the server's message is shown.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.HttpPostResultVo;

/**
 * 完善用户信息Handler
 */
public class PersonalInfoUpdateHandler extends Handler {

	private FloatPersonalMainActivity activity;

	public PersonalInfoUpdateHandler(FloatPersonalMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		// Null results, other result codes and replies that do not parse are dropped with no message.
		if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
			Gson gson = new Gson();
			BaseResponse response = null;
			try {
				response = gson.fromJson(result.getResultContent(), BaseResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (response == null) {
				return;
			}
			if (response.getState().equals("1")) {
				// The nickname shown is taken from the edit field when the reply is handled, not
				// from the value that was sent.
				activity.getTvNickName().setText(activity.getEtNickName().getText().toString());
				activity.getTvNickName().setVisibility(View.VISIBLE);
				activity.getEtNickName().setVisibility(View.GONE);
				activity.getBtnUpdateIName().setVisibility(View.GONE);
				activity.getIvUpdateIName().setVisibility(View.VISIBLE);
			} else {
				// Shown as a long toast, unlike the short toasts used elsewhere in these handlers.
				Toast.makeText(activity, response.getErrcMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
