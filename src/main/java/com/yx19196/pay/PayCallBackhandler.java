/*
 * Turns a returned activity result into a payment response and shows the outcome. PayResult builds
 * a UI callback, wraps the returned string in a PayResponseBean marked as SFTPAY, and hands it to
 * PayResponseManager. The callback set on that bean is whatever setCallBack last stored, so
 * setCallBack must run before a result arrives.
 */
package com.yx19196.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.yx19196.base.Constant;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.response.PayResponseBean;
import com.yx19196.service.PaymentService;
import com.yx19196.widget.YXAlertDialog;

public class PayCallBackhandler {

	/**
	 * Shared by every PayResult call; it stays null until setCallBack is called.
	 */
	private static IPaymentCallback mCallback;
	public static void PayResult(int requestCode, int resultCode, Intent data, final Context context){
		final YXAlertDialog mAlertDialog = new YXAlertDialog(context);
		final PayInfoWrapper mPayInfoBean = null;
		
		// The single button on every alert only closes the dialog.
		final View.OnClickListener mDialogButtonClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog.dimiss();
			}
		};
		
		final IPayUICallback mUiCallBackCallback= new IPayUICallback() {

			@Override
			public void onPrePay() {
				
				if(mPayInfoBean.getPayMethod() == Constant.PAY_TYPE.ALIPAY){
					Toast.makeText(context, "正在前往支付宝！", Toast.LENGTH_SHORT).show();
				} 
			
			}

			@Override
			public void onPayResponse(PayResponseBean payResponse) {
				// The loading dialog shown during payment is closed first, whatever the outcome.
				if(PaymentService.getInstance().getYxPayDialog().getmLoadingDialog() != null){
					PaymentService.getInstance().getYxPayDialog().getmLoadingDialog().dismiss();
				}
			
				PayResponseBean.PAY_RESULT_STATE state = payResponse.getPayResultState();
				if(state == PayResponseBean.PAY_RESULT_STATE.ERROR){
					// Network errors get a short toast with the message, server errors show the
					// message in a dialog, and any other error type shows a fixed retry message.
					if(payResponse.getErrorType() == Constant.ERROR_TYPE.NET_WORK_ERROR){
						Toast.makeText(context, payResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
					} else if (payResponse.getErrorType() == Constant.ERROR_TYPE.SERVER_ERROR) {
						mAlertDialog.setTitle("充值失败");
						mAlertDialog.setMessage(payResponse.getErrorMsg());
						mAlertDialog.setPositiveButton("确定", mDialogButtonClick);
						mAlertDialog.show();
					} else {
						mAlertDialog.setTitle("充值失败");
						mAlertDialog.setMessage("充值未成功，请返回游戏重新下单!");
						mAlertDialog.setPositiveButton("确定", mDialogButtonClick);
						mAlertDialog.show();
					}
				} else if (state == PayResponseBean.PAY_RESULT_STATE.SUCCESS) {
					mAlertDialog.setTitle("充值成功");
					mAlertDialog.setMessage("充值成功，点击回到游戏！");
					mAlertDialog.setPositiveButton("确定", mDialogButtonClick);
					mAlertDialog.show();
				}  else if (state == PayResponseBean.PAY_RESULT_STATE.CANCLE) {
					mAlertDialog.setTitle("充值失败");
					mAlertDialog.setMessage("充值未成功，请返回游戏重新下单!");
					mAlertDialog.setPositiveButton("确定", mDialogButtonClick);
					mAlertDialog.show();
				} else if (state == PayResponseBean.PAY_RESULT_STATE.CHECKING) {
			
					
				}
			}
		}
	;
		
		// Only this exact pair of request and result codes is handled; any other activity result
		// is ignored.
		if(requestCode == 1001 && resultCode == 1002){
			String returnValue = data.getStringExtra("returnValue");
			PayResponseBean responseBean = new PayResponseBean();
			// The bean carries both callbacks, so the handler chosen downstream can update the UI
			// and notify the caller.
			responseBean.setPayUICallback(mUiCallBackCallback);
			responseBean.setPaymethod(Constant.PAY_TYPE.SFTPAY);
			responseBean.setPayResult(returnValue);
			responseBean.setPaymentCallback(mCallback);
			PayResponseManager responseManager = new PayResponseManager(context, responseBean);
			responseManager.doPayResponse();
		}
	}
	public static void setCallBack(IPaymentCallback callback){
		mCallback=callback;
	}
}
