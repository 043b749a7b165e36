/*
 * Base request for pay parameters: getPayParams gathers the order fields, posts them to the
 * subclass's path on a new thread, and the main-looper Handler routes the HttpPostResultVo that
 * comes back. A network failure goes to onError. Otherwise onResult checks for state "1" and calls
 * onParams, which by default wraps the content in a PayResponseBean for PayResponseManager. The
 * Ali and SFT subclasses instead parse the content into a params bean and call performPay. Either
 * way, the pay method and callbacks are copied from the wrapper onto the bean that is built.
 */
package com.yx19196.pay.params;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.pay.PayInfoWrapper;
import com.yx19196.pay.PayRequestManager;
import com.yx19196.pay.PayResponseManager;
import com.yx19196.pay.response.PayResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 向平台请求订单的支付参数（子线程请求，主线程处理结果），
 * 支付宝、盛付通在onParams中调起各自的支付
 */
public abstract class PayParamsRequest {

	protected Context mContext;
	protected PayInfoWrapper mPayInfo;
	private String mPath;

	/**
	 * Bound to the main looper, so onResult, onError and the UI callbacks always run on the main
	 * thread, whichever thread posted the message.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			HttpPostResultVo result = (HttpPostResultVo) msg.obj;
			if (result.getResultCode() == YXHttpPost.SUCCESS) {
				onResult(result.getResultContent());
			} else {
				onError(Constant.ERROR_TYPE.NET_WORK_ERROR, result.getResultContent());
			}
		}
	};

	public PayParamsRequest(Context context, PayInfoWrapper payInfo, String path) {
		mContext = context;
		mPayInfo = payInfo;
		mPath = path;
	}

	public void getPayParams() {
		// onPrePay fires synchronously on the calling thread before the request starts; a null
		// payUICallback throws a NullPointerException here.
		mPayInfo.getPayUICallback().onPrePay();
		final Map<String, String> map = new HashMap<String, String>();
		map.put("username", mPayInfo.getUserName());
		map.put("amount", mPayInfo.getAmount());
		map.put("order", mPayInfo.getOrder());
		map.put("server", mPayInfo.getServerNum());
		map.put("player", mPayInfo.getPlayerName());
		map.put("extra", mPayInfo.getExtra());
		map.put("product", mPayInfo.getProductName());
		map.put("vouType", mPayInfo.getVouType());
		map.put("vouKey", mPayInfo.getVouKey());
		map.put("deduction", mPayInfo.getDeduction());
		map.put("cps", mPayInfo.getCps());
		// The post runs on its own thread, so the calling thread isn't held while it waits. The
		// map is final so the anonymous thread can capture it.
		new Thread() {
			@Override
			public void run() {
				mHandler.obtainMessage(0, HttpRequest.getInstance().post(mContext, mPath, map, mPayInfo.getUserName()))
						.sendToTarget();
			}
		}.start();
	}

	/**
	 * 平台返回state为"1"时交给onParams，否则按服务端错误处理
	 */
	protected void onResult(String content) {
		// A parse failure leaves response null, which is reported as SERVER_ERROR with the fixed
		// parse-failure message rather than thrown.
		BaseResponse response = null;
		try {
			response = new Gson().fromJson(content, BaseResponse.class);
		} catch (Exception e) {
		}
		if (response != null && "1".equals(response.getState())) {
			onParams(content);
		} else {
			onError(Constant.ERROR_TYPE.SERVER_ERROR, response == null ? "数据解析失败！" : response.getErrcMsg());
		}
	}

	/**
	 * 卡支付、龙币、龙赚：请求结果即支付结果，交给PayResponseManager
	 */
	protected void onParams(String content) {
		PayResponseBean response = newResponse();
		response.setPayResult(content);
		new PayResponseManager(mContext, response).doPayResponse();
	}

	/**
	 * 支付宝、盛付通：参数交给PayRequestManager调起支付
	 */
	protected void performPay(PayParamsBean params) {
		params.setPayMethod(mPayInfo.getPayMethod());
		params.setPaymentCallback(mPayInfo.getPaymentCallback());
		params.setPayUICallback(mPayInfo.getPayUICallback());
		new PayRequestManager(mContext, params).performPay();
	}

	private PayResponseBean newResponse() {
		PayResponseBean response = new PayResponseBean();
		response.setPaymethod(mPayInfo.getPayMethod());
		response.setPaymentCallback(mPayInfo.getPaymentCallback());
		response.setPayUICallback(mPayInfo.getPayUICallback());
		return response;
	}

	/**
	 * Always reports state ERROR with the given type; every type except NET_WORK_ERROR also goes
	 * through PayResponseManager.
	 */
	private void onError(Constant.ERROR_TYPE errorType, String errorMsg) {
		PayResponseBean response = newResponse();
		response.setPayResultState(PayResponseBean.PAY_RESULT_STATE.ERROR);
		response.setErrorType(errorType);
		response.setErrorMsg(errorMsg);
		if (errorType == Constant.ERROR_TYPE.NET_WORK_ERROR) {
			// 同各响应处理类：网络出错只通知UI，不更新服务端支付状态
			mPayInfo.getPayUICallback().onPayResponse(response);
		} else {
			new PayResponseManager(mContext, response).doPayResponse();
		}
	}
}
