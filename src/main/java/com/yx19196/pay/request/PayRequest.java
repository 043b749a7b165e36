/*
 * Base of the per-channel payment requests: it holds the context and parameters that a subclass
 * reads in performPay, and getPayParams lets each channel return its own parameter type, a String
 * for Alipay and a JSONObject for SFT.
 */
package com.yx19196.pay.request;

import android.content.Context;

import com.yx19196.pay.params.PayParamsBean;

/**
 * 支付请求的处理类的基类，
 * 不同的支付方式需要实现各自的支付请求处理逻辑
 *
 */
abstract public class PayRequest {
    
    protected PayParamsBean mPayParams;
    protected Context mContext;
    
    public PayRequest(Context context,PayParamsBean payParams){
        mContext = context;
        mPayParams = payParams;
    }
    
    public abstract void performPay();
    public abstract <T> T getPayParams();
}
