/*
 * Carries one payment outcome from the request side to a response handler. The request fills in
 * the method, the callbacks and the raw payResult; the handler sets payResultState, and
 * getReponseJson stores the JSON it sends on in responseJson. errorType, together with an ERROR
 * state, decides whether the payment callback is called at all.
 */
package com.yx19196.pay.response;

import com.yx19196.base.Constant;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.IPayUICallback;

/**
 * 支付请求响应内容描述类
 *
 */
public class PayResponseBean {
    /**用户所选择的支付方式 **/
    private Constant.PAY_TYPE paymethod;
    /** 用户支付的返回后调整的接口 **/
    private IPaymentCallback paymentCallback;
    /** 用户支付时的UI回调处理接口 **/
    private IPayUICallback payUICallback;
    /**错误信息**/
    private String errorMsg;
    /**要传递给服务端的支付确认参数**/
    private String responseJson;
    /**错误类型，网络错误、其它错误**/
    private Constant.ERROR_TYPE errorType;
    /**支付结果状态,失败、成功、取消、确认中**/
    private PAY_RESULT_STATE payResultState;
    /**支付请求结果**/
    private Object payResult;
    
    /**
     * 支付结果状态
     * <pre>各支付方式的错误、成功、取消、确认中的处理交给各自的实现类进行处理</pre>
     */
    public enum PAY_RESULT_STATE{
           /**
            * getReponseJson maps each state to an err_code: ERROR to 0, SUCCESS to 1, CANCLE to -1
            * and CHECKING to 2.
            */
           ERROR,
           SUCCESS,
           CANCLE,
           CHECKING
    }

    public Constant.PAY_TYPE getPaymethod() {
        return paymethod;
    }
    public void setPaymethod(Constant.PAY_TYPE paymethod) {
        this.paymethod = paymethod;
    }

    public IPaymentCallback getPaymentCallback() {
        return paymentCallback;
    }
    public void setPaymentCallback(IPaymentCallback payMentCallback) {
        this.paymentCallback = payMentCallback;
    }

    public IPayUICallback getPayUICallback() {
        return payUICallback;
    }
    public void setPayUICallback(IPayUICallback payUICallback) {
        this.payUICallback = payUICallback;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getResponseJson() {
        return responseJson;
    }
    /**
     * Written by getReponseJson each time it builds the JSON, replacing any earlier value.
     */
    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public Constant.ERROR_TYPE getErrorType() {
        return errorType;
    }
    public void setErrorType(Constant.ERROR_TYPE errorType) {
        this.errorType = errorType;
    }

    public PAY_RESULT_STATE getPayResultState() {
        return payResultState;
    }
    public void setPayResultState(PAY_RESULT_STATE payResultState) {
        this.payResultState = payResultState;
    }
    /**
     * The handlers shown cast this value to String, so storing another type makes their
     * initResponseStatus throw ClassCastException.
     */
    public void setPayResult(Object payResult) {
        this.payResult = payResult;
    }
    public Object getPayResult() {
        return payResult;
    }
}
