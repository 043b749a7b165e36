/*
 * Plain holder for the chosen payment method and the two callbacks, the same three values that
 * PayResponseBean carries; it has no logic, and its setters accept null.
 */
package com.yx19196.pay.request;

import com.yx19196.base.Constant;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.IPayUICallback;

public class PayRequestInfoBean {
    /**用户所选择的支付方式 **/
    private Constant.PAY_TYPE paymethod;
    /** 用户支付的返回后调整的接口 **/
    private IPaymentCallback payMentCallback;
    /** 用户支付时的UI回调处理接口 **/
    private IPayUICallback payUICallback;
    

    public Constant.PAY_TYPE getPaymethod() {
        return paymethod;
    }
    public void setPaymethod(Constant.PAY_TYPE paymethod) {
        this.paymethod = paymethod;
    }

    /**
     * Named getPayMentCallback here, while PayResponseBean spells the same accessor
     * getPaymentCallback.
     */
    public IPaymentCallback getPayMentCallback() {
        return payMentCallback;
    }
    public void setPayMentCallback(IPaymentCallback payMentCallback) {
        this.payMentCallback = payMentCallback;
    }
    public IPayUICallback getPayUICallback() {
        return payUICallback;
    }
    public void setPayUICallback(IPayUICallback payUICallback) {
        this.payUICallback = payUICallback;
    }
    

    
}
