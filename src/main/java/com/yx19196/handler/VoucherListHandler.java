/*
 * Receives the voucher list result that VoucherListThread puts under "vouchList" and warns about
 * vouchers close to expiry. It parses the content with Gson, counts the vouchers whose end time
 * falls within 72 hours of now, and shows a VoucherWarnDialog with the total count and the
 * expiring count. A failed request or parse shows nothing.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.bean.VoucherResponseVo;
import com.yx19196.utils.Utils;
import com.yx19196.widget.VoucherWarnDialog;

import java.util.List;

public class VoucherListHandler extends Handler {
	private Context mContext;
	private VoucherWarnDialog dialog;

	public VoucherListHandler(Context context) {
		this.mContext = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		HttpPostResultVo resultVoucher = (HttpPostResultVo) data.get("vouchList");
		if (resultVoucher != null && resultVoucher.getResultCode() == YXHttpPost.SUCCESS) {
			Gson gson = new Gson();
			VoucherResponseVo response = null;
			try {
				response = gson.fromJson(resultVoucher.getResultContent(), VoucherResponseVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) { // 代金券列表的时间,提示即将过期几张代金券
				if (response.getState().equals("1")) {
					List<PayVoucher> vouchersList = response.getData();
					int num = 0;
					for (PayVoucher voucher : vouchersList) {
						String endTime = voucher.getType_etime(); // 代金券过期时间戳(秒)
						// type_etime is in seconds, so it is scaled to milliseconds before
						// subtracting now; for example, an end time 3600 seconds ahead gives
						// 3,600,000 ms remaining.
						long currentTimeMinus = Long.valueOf(endTime) * 1000L - System.currentTimeMillis();
						// Vouchers that have already expired give a negative difference and are
						// counted too.
						if (currentTimeMinus < Utils.getOneHourToLong(72)) { // 距离72小时内
							num++;
						}

					}
					// The dialog is created only once per handler, so later messages do not show
					// it again or update its counts.
					if(dialog == null){
						dialog = new VoucherWarnDialog(mContext, vouchersList.size(), num);
						dialog.show();
					}
				}
			}
		}
	}
}
