/*
 * Submits game data as soon as it is constructed. Despite extending nothing, it starts its own
 * worker thread, which posts the data and passes the result to the handler field. The handler then
 * shows a toast on the thread that created the object.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.base.HttpRequest;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserOtherInfoResultVo;

public class SubmitGameInfoThread {

	private Context context;

	public SubmitGameInfoThread(final Context context, final ExtendDataInfo data) {
		this.context = context;
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpPostResultVo resultVo = HttpRequest.getInstance().submitGameData(context, data);
				// The handler field is set by its initializer before the constructor body runs, so
				// it is not null when this worker uses it.
				Message msg = handler.obtainMessage();
				msg.obj = resultVo;
				handler.sendMessage(msg);
			}
		}).start();
	}

	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			HttpPostResultVo result = (HttpPostResultVo) msg.obj;

			if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
				Gson gson = new Gson();
				BaseResponse response = null;
				try {
					// The reply is parsed as UserOtherInfoResultVo, but only the state from
					// BaseResponse is read.
					response = gson.fromJson(result.getResultContent(), UserOtherInfoResultVo.class);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (response != null) {
					// A state other than "1" shows no toast.
					if (response.getState().equals("1")) {
						Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "提交失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
			}
		}
	};

}
