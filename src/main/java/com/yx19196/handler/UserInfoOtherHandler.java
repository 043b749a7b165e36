/*
 * Handles a message carrying the result of a user-info request and shows the nickname on
 * FloatPersonalMainActivity. It takes an HttpPostResultVo from the message bundle, parses its
 * content with Gson and writes the nickname into the activity's nickname view. An empty nickname
 * or a state other than "1" falls back to a default label. An unparseable body, or a failed or
 * missing result, shows a toast instead.
 */
package com.yx19196.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserOtherInfoResultVo;

public class UserInfoOtherHandler extends Handler{
	private FloatPersonalMainActivity activity;

	public UserInfoOtherHandler(FloatPersonalMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		// The key "userInfo" must match the key the sender used when putting the result into the
		// bundle.
		HttpPostResultVo resultUserInfoOther = (HttpPostResultVo) data.get("userInfo");
		if(resultUserInfoOther!=null && resultUserInfoOther.getResultCode() == YXHttpPost.SUCCESS){
			Gson gson = new Gson();  
			UserOtherInfoResultVo response = null;
			try {
				 response = gson.fromJson(resultUserInfoOther.getResultContent(), UserOtherInfoResultVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if(response != null){
				if(response.getState().equals("1")){
					String userIName = response.getOther_nickname();
					if(TextUtils.isEmpty(userIName)){
						activity.getTvNickName().setText("19196玩家昵称");
					}else {
						activity.getTvNickName().setText(userIName);
					}
				}else {
					activity.getTvNickName().setText("19196玩家昵称");
				}
			}else {
				Toast.makeText(activity, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			}
		}else {
			// A failed request shows the server's content as its message; a missing result shows
			// the generic failure text.
			Toast.makeText(activity, resultUserInfoOther != null ? resultUserInfoOther.getResultContent() : "获取用户信息失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
