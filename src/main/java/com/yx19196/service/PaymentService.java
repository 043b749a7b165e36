/*
 * Fetches the player's vouchers for the order's server and user name on a background AsyncTask.
 * When the reply parses and its state is "1", it attaches them to the order. It then shows a
 * YxPayDialog for the order and registers the payment and close callbacks on static setters. If
 * the request does not succeed, the response content is shown as a toast and no dialog opens.
 */
package com.yx19196.service;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.window.YxPayDialog;
import com.yx19196.base.HttpRequest;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.bean.VoucherResponseVo;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.pay.PayCallBackhandler;

import java.util.List;

public class PaymentService {
	private static PaymentService instance;
	
	private PaymentService(){
		
	}
	//支付弹框
	YxPayDialog yxPayDialog ;
	
	/**
	 * Returns the dialog created by the latest performPay; it is null until the first call.
	 */
	public YxPayDialog getYxPayDialog() {
		return yxPayDialog;
	}


	/**
	 * Unsynchronized lazy singleton; the first call creates the instance.
	 */
	public static PaymentService getInstance(){
		if(instance == null){
			instance = new PaymentService();
		}
		return instance;
	}
	private ClosePaymentCallBack closePaymentCallBack;
	
	/**
	 * 游戏调用SDK方法进行付款
	 * 
	 * @param context
	 * @param orderInfo
	 * @param paymentCallback
	 * @param closePaymentCallBack
	 */
	public void performPay(final Context context, final OrderInfoVo orderInfo, final IPaymentCallback paymentCallback,final ClosePaymentCallBack closePaymentCallBack){
		final String serverNum = orderInfo.getServerNum();
		final String userName = orderInfo.getUserName();
		// Each call creates a new dialog and replaces the field before the request starts.
		yxPayDialog= new YxPayDialog(context);
		
		new AsyncTask<String, String, HttpPostResultVo>() {
			@Override
			protected HttpPostResultVo doInBackground(String... params) {
				// Runs off the main thread, so the network request does not block the UI.
				return HttpRequest.getInstance().searchVoucher(context, serverNum, userName);
			}
			
			@Override
			protected void onPostExecute(HttpPostResultVo result) {
				super.onPostExecute(result);
				// onPostExecute runs on the UI thread, which is where the dialog and toast must be
				// shown.
				if (result.getResultCode() == YXHttpPost.SUCCESS) {
				
					VoucherResponseVo resultVo;
					Gson mGson=new Gson();
				    try
				    {
				      resultVo =  mGson.fromJson(result.getResultContent(), VoucherResponseVo.class);  	
				    }catch(Exception ex){
				    	// Content that cannot be parsed counts as having no vouchers; the dialog
				    	// still opens for a successful request.
				    	resultVo = null;
				    }

					if (resultVo != null) {
						// Only state "1" replaces the order's voucher list; any other state leaves
						// the order as the game built it.
						if(resultVo.getState().equals("1")){
							List<PayVoucher> listVouchers = resultVo.getData();						
							orderInfo.setVoucher(listVouchers);
						}
						
					}

					yxPayDialog.setMess(orderInfo);
					yxPayDialog.show();
					// The callbacks are set on static members of PayCallBackhandler and
					// YxPayDialog, so a later payment replaces those of an earlier one.
					PayCallBackhandler.setCallBack(paymentCallback);
					YxPayDialog.setCallBack(paymentCallback);
					YxPayDialog.setClosePayCallBack(closePaymentCallBack);
				} else {
					Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
				}

			};
			
		}.execute();
	}
	
}
