/*
 * Processes the game-info reply on the main thread: a successful GameInfoResponse supplies the
 * game id, stored on WinBagActivity, and the logo URL, loaded into the activity's logo view
 * through the shared ImageLoader. Server errors show their message, while a body that fails to
 * parse is dropped after its stack trace is printed. As in BagCenterHandler, it then shuts down
 * the activity's single-task executor and closes the loading dialog only if that executor has
 * already terminated.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.GameInfoResponse;
import com.yx19196.bean.HttpPostResultVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BagGiftInfoHandler extends Handler {

	WinBagActivity activity;

	public BagGiftInfoHandler(WinBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		HttpPostResultVo result = (HttpPostResultVo) msg.obj;

		if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {

			Gson mGson = new Gson();
			GameInfoResponse response = null;
			try {
				response = mGson.fromJson(result.getResultContent(),
						GameInfoResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (response != null) {
				if (response.getErrorCode().equals("0")) {
					String imageUrl = response.getData().getGame_log();

					// The game id is stored before the image load starts, so it is available even
					// while the logo is still loading.
					activity.setGameId(response.getData().getId());

					ImageLoader.getInstance().displayImage(imageUrl,
							activity.getWin_bag_gamelog());

				} else {
					Toast.makeText(activity, response.getErrorMessge(),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(activity, result.getResultContent(),
					Toast.LENGTH_SHORT).show();
		}
		activity.getSingleTaskExecutor().shutdown();
		if (activity.getSingleTaskExecutor().isTerminated()) {
			if (activity.getLoadingDialog() != null) {
				activity.getLoadingDialog().dismiss();
			}
		}
	}

}
