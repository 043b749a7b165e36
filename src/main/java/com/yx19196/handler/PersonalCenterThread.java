/*
 * Fetches user info on a worker thread and, for the USERINFO flag only, also the user's vouchers
 * and coin balance. The three results go into one Bundle sent to the handler.
 */
package com.yx19196.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.CheckUserInfoService;

/**
 * 个人中心或者用户信息线程
 */
public class PersonalCenterThread extends Thread {
	private Context context;
	private Handler handler;
	private Constant.USER_INFO_FLAG userFlag;

	public PersonalCenterThread(Context context, Handler handler, Constant.USER_INFO_FLAG userFlag) {
		this.context = context;
		this.handler = handler;
		this.userFlag = userFlag;
	}

	@Override
	public void run() {
		HttpPostResultVo resultUserInfo = null;
		HttpPostResultVo resultVoucher = null;
		HttpPostResultVo resultLbBalance = null;

		try {
			resultUserInfo = CheckUserInfoService.getInstance().getUserInfo(userFlag, Constant.USERNAME, null, context);
			// For any other flag the voucher and balance results stay null.
			if (userFlag == Constant.USER_INFO_FLAG.USERINFO) {
				// 代金券
				resultVoucher = HttpRequest.getInstance().searchVoucher(context, "", Constant.USERNAME);
				// 龙币余额
				resultLbBalance = HttpRequest.getInstance().searchLB(Constant.LB_FLAG.GET_USER_COIN_URL, context, Constant.USERNAME);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		// Null results are stored under their keys as well; the handler checks each one for null.
		data.putSerializable("userInfo", resultUserInfo);
		data.putSerializable("vouchList", resultVoucher);
		data.putSerializable("lbBalance", resultLbBalance);
		msg.setData(data);
		handler.sendMessage(msg);

	}

}
