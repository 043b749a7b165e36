/*
 * Shows a notice dialog when the notice request returns state "1", using the reply's data as the
 * notice URL. Transport failures show the result content as a toast.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LoginResponseVo;
import com.yx19196.widget.NoticeDialog;

public class NoticeHandler extends Handler {

	private Context mContext;
	NoticeDialog noticeDialog;

	public NoticeHandler(Context context) {
		mContext = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		// No reply (the request could not be made) shows nothing, as a reply that fails to parse.
		if (result == null) {
			return;
		}
		if (result.getResultCode() == YXHttpPost.SUCCESS) {
			LoginResponseVo response = null;
			Gson gson = new Gson();
			try {
				response = gson.fromJson(result.getResultContent(), LoginResponseVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (response == null) {
				return;
			}

			// Replies with any other state show nothing.
			if (response.getState().equals("1")) {
				String noticeURL = (String) response.getData();
				// The dialog is kept in a field, so each handler instance opens at most one notice
				// dialog.
				if (null == noticeDialog)
					noticeDialog = NoticeDialog.showNoticeDialog(mContext, noticeURL);
			}

		} else {
			Toast.makeText(mContext, result.getResultContent(), Toast.LENGTH_SHORT).show();
		}
	}
}
