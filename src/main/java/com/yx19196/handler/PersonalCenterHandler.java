/*
 * Applies the three results bundled by PersonalCenterThread to the personal-center screen: bound
 * phone state, voucher count and coin balance. Each result is handled on its own, so one failing
 * only shows its own toast and the others still update. The loading dialog is dismissed at the
 * end.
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
import com.yx19196.bean.LBBalanceResponseVo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.bean.UserInfoResultVo;
import com.yx19196.bean.VoucherResponseVo;

import java.util.List;

public class PersonalCenterHandler extends Handler {
	private FloatPersonalMainActivity activity;

	public PersonalCenterHandler(FloatPersonalMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// These keys must match the ones PersonalCenterThread writes. When the thread ran with a
		// flag other than USERINFO, vouchList and lbBalance are null and their fallback toasts are
		// shown.
		Bundle data = msg.getData();
		HttpPostResultVo resultUserInfo = (HttpPostResultVo) data.get("userInfo");

		HttpPostResultVo resultVoucher = (HttpPostResultVo) data.get("vouchList");

		HttpPostResultVo resultLbBalance = (HttpPostResultVo) data.get("lbBalance");

		if (resultUserInfo != null && resultUserInfo.getResultCode() == YXHttpPost.SUCCESS) {
			Gson gson = new Gson();
			UserInfoResultVo response = null;
			try {
				response = gson.fromJson(resultUserInfo.getResultContent(), UserInfoResultVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				if (response.getState().equals("1")) {
					String userBindPhone = response.getUser_phone();
					// A null or empty phone counts as not set; otherwise the number is stored on
					// the activity for later use.
					if (TextUtils.isEmpty(userBindPhone)) {
						activity.getTvUserState().setText("未设置");
					} else {
						activity.setBindingPhoneNum(userBindPhone);
						activity.getTvUserState().setText("已绑定");
					}

				} else {
					activity.getTvUserState().setText("未设置");
					Toast.makeText(activity, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, resultUserInfo != null ? resultUserInfo.getResultContent() : "获取用户信息失败！", Toast.LENGTH_SHORT).show();
		}

		if (resultVoucher != null && resultVoucher.getResultCode() == YXHttpPost.SUCCESS) {
			Gson gson = new Gson();
			VoucherResponseVo response = null;
			try {
				response = gson.fromJson(resultVoucher.getResultContent(), VoucherResponseVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				if (response.getState().equals("1")) {
					List<PayVoucher> vouchersList = response.getData();
					activity.setVouchersList(vouchersList);
					// The count comes from the list size, e.g. 3 vouchers show "3张".
					activity.getTvVouNum().setText(vouchersList.size() + "张");
				} else {
					activity.getTvVouNum().setText("0 张");
				}
			} else {
				Toast.makeText(activity, "获取代金券数据失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, resultVoucher != null ? resultVoucher.getResultContent() : "获取代金券数据失败！", Toast.LENGTH_SHORT).show();
		}

		if (resultLbBalance != null && resultLbBalance.getResultCode() == YXHttpPost.SUCCESS) {
			Gson gson = new Gson();
			LBBalanceResponseVo response = null;
			try {
				response = gson.fromJson(resultLbBalance.getResultContent(), LBBalanceResponseVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				// A state other than "1" leaves the balance text unchanged and shows no toast.
				if (response.getState().equals("1")) {
					int lbBalance = response.getCoin();
					activity.getTvLB().setText("龙币余额：" + lbBalance);
				}
			} else {
				Toast.makeText(activity, "获取龙币信息失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, resultLbBalance != null ? resultLbBalance.getResultContent() : "获取龙币信息失败！", Toast.LENGTH_SHORT).show();
		}

		if (activity.getLoadingDialog() != null) {
			activity.getLoadingDialog().dismiss();
		}
	}
}
