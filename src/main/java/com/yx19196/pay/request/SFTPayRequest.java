/*
 * Starts a Shengpay payment. getPayParams copies the SFTPayParamsBean fields into a JSONObject,
 * and performPay passes that object as a string extra to HybridClientActivity, which is launched
 * for result with request code 1001. The outcome comes back through the host Activity's
 * onActivityResult, not through this class, so whoever handles that request code must build the
 * response. The context must be an Activity.
 */
package com.yx19196.pay.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.shengpay.smc.HybridClientActivity;
import com.shengpay.smc.enums.Stage;
import com.yx19196.pay.params.PayParamsBean;
import com.yx19196.pay.params.SFTPayParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盛付通(shengpay)支付请求的处理类
 *
 */
public class SFTPayRequest extends PayRequest{
    public SFTPayRequest(Context context,PayParamsBean payParams) {
        super(context,payParams);
    }

    @Override
    public void performPay() {
        // getPayParams always returns an object, though some fields may be missing after a
        // JSONException.
        JSONObject orderJson = getPayParams();
        if (orderJson != null) {
            // Any exception while building or starting the intent, including a failed Activity
            // cast, is caught and dropped, so the caller gets no signal that nothing was launched.
            try {
                //初始化并设置第三方交易参数orderInfo(JSONObject)
                Intent i = new Intent();
                i.putExtra("orderInfo", orderJson.toString());
                
                //测试环境填入Test，生产环境填入Prod
                i.putExtra("stage", Stage.PROD.toString());
                
                //调试环境设置
                i.putExtra("isDebug", false);
                i.setClass(mContext, HybridClientActivity.class);
                
                //启动盛付通业务，请求码:1001
                ((Activity)mContext).startActivityForResult(i, 1001);
            } catch (Exception e) {
             
            }
        }
    }

    @Override
    public JSONObject getPayParams() {
        // The keys match the field names the Shengpay client reads from orderInfo. With org.json,
        // putting a null value removes the key, so unset fields are absent rather than null.
        JSONObject result = new JSONObject();
        SFTPayParamsBean orderParams = (SFTPayParamsBean)mPayParams;
        try {
            result.put("serviceCode", orderParams.getServiceCode());
            result.put("version", orderParams.getVersion());
            result.put("charset", orderParams.getCharset());
            result.put("traceNo", orderParams.getTraceNo());
            result.put("senderId", orderParams.getSenderId());
            result.put("sendTime", orderParams.getSendTime());
            result.put("orderNo", orderParams.getOrderNo());
            result.put("orderAmount", orderParams.getOrderAmount());
            result.put("orderTime", orderParams.getOrderTime());            
            result.put("currency", orderParams.getCurrency());
            result.put("pageUrl", orderParams.getPageUrl());
            result.put("notifyUrl", orderParams.getNotifyUrl());
            
            result.put("productName", orderParams.getProductName());            
            result.put("buyerIp", orderParams.getBuyerIp());            
            // signFromClient is stored as a boolean; the other values are stored as whatever type
            // their getters return.
            result.put("signFromClient", orderParams.isSignFromClient());
            result.put("signType", orderParams.getSignType());
            result.put("signMsg", orderParams.getSignMsg());
            result.put("ext1", orderParams.getExt1());
        } catch (JSONException e) {
            // A JSONException stops filling at the failing key, and the keys already put are still
            // returned.
            e.printStackTrace();
        }
        return result;
    }

}
