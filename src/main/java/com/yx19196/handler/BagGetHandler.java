/*
 * Handles the reply to a claim-gift request on the main thread: closes the optional loading
 * dialog, decodes the body into a YxBaseResponse and, when errorCode is "0", marks the row at the
 * stored position as claimed and refreshes the activity's adapter. The caller must set position,
 * and the dialog if one is shown, before the reply is handled, because both are read only inside
 * handleMessage. Transport, parse and server errors each show a Toast and leave the list
 * unchanged. The mDataset field is only stored and returned; the update goes through the
 * activity's adapter.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.BagInfo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.YxBaseResponse;
import com.yx19196.widget.LoadingDialog;

import java.util.List;

public class BagGetHandler extends Handler {

	WinBagActivity activity;

	private int position;

	private LoadingDialog loadingDialog;

	private List<BagInfo> mDataset;

	public BagGetHandler(WinBagActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Closing the dialog first means it is dismissed on every outcome, failures included.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
			System.out.println(result.getResultContent());
			Gson mGson = new Gson();
			YxBaseResponse response = null;
			try {
				response = mGson.fromJson(result.getResultContent(),
						YxBaseResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (response != null) {
				if (response.getErrorCode().equals("0")) {
					Toast.makeText(activity, "领取成功！", Toast.LENGTH_SHORT).show();
					// Setting gift_key to "1" changes the item inside the adapter's own list;
					// position is the value last passed to setPosition and defaults to 0.
					activity.getmAdapter().getmDataset().get(position)
							.setGift_key("1");
					activity.getmAdapter().notifyDataSetChanged();
				} else {
					Toast.makeText(activity, response.getErrorMessge(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "获取数据失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, result != null ? result.getResultContent() : "获取数据失败！",
					Toast.LENGTH_SHORT).show();
		}
	}

	public List<BagInfo> getmDataset() {
		return mDataset;
	}

	public void setmDataset(List<BagInfo> mDataset) {
		this.mDataset = mDataset;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

}
