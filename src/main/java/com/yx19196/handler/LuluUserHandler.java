/*
 * Handles the reply that looks up the Lulu user id and stores it in Constant.LULUID. It then shuts
 * down the activity's single-task executor and dismisses the loading dialog once that executor has
 * terminated.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LuluUser;

import java.util.concurrent.TimeUnit;

public class LuluUserHandler extends Handler {
	WinBagActivity activity;

	public LuluUserHandler(WinBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
			Gson gson = new Gson();
			LuluUser response = null;
			try {
				response = gson.fromJson(result.getResultContent(), LuluUser.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				// Error code "0" with no data stores -1; with data, the id from data is stored.
				if (response.getErrorCode().equals("0")) {
					if(response.getData() == null){
						Constant.LULUID = -1;
					}else{
						Constant.LULUID = response.getData().getId();
					}
				} else {
					Toast.makeText(activity, response.getErrorMessge(), Toast.LENGTH_SHORT).show();
				}
			}

		} else {
			Toast.makeText(activity, result.getResultContent(), Toast.LENGTH_SHORT).show();
		}
		
		// This is the last of the three queued tasks: its worker may still be returning from run(), so
		// the executor is given a moment to terminate before the loading dialog is dismissed.
		activity.getSingleTaskExecutor().shutdown();
		try {
			// Blocks the handling thread for up to one second.
			activity.getSingleTaskExecutor().awaitTermination(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// If the executor has not terminated within that second, the dialog is left showing.
		if (activity.getSingleTaskExecutor().isTerminated() && activity.getLoadingDialog() != null) {
			activity.getLoadingDialog().dismiss();
		}
	}
}
