/*
 * Base of the per-channel response handlers. Each subclass classifies the raw result in
 * initResponseStatus and drives reporting in doPayResponse, while getReponseJson turns the
 * resulting state into the JSON string passed to the payment callback. The state must be set
 * before getReponseJson runs, because it switches on that state.
 */
package com.yx19196.pay.response;

import android.content.Context;

import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

/**
 * 用户支付请求结果结果分析逻辑，
 * 不同的支付方式需实现各自的分析逻辑
 *
 */
public abstract class PayResponseHandler {
    protected PayResponseBean mPayResponse;
    protected Context mContext;
    
    public PayResponseHandler(Context context,PayResponseBean payResonse){
        mPayResponse = payResonse;
        mContext = context;
    }
    public abstract void doPayResponse();
    protected abstract void initResponseStatus(PayResponseBean response);
    /**
     * Builds the JSON by hand; content is always an empty string and the raw result is not
     * included. For CANCLE the output is {"err_code":"-1","err_msg":"取消支付","content":""}, and the
     * same string is also stored in the bean's responseJson.
     */
    protected String getReponseJson(PayResponseBean response){
        StringBuilder strBuilder = new StringBuilder();
        PAY_RESULT_STATE payResultState = response.getPayResultState();
        strBuilder.append("{");
        // Switching on a null state throws NullPointerException, so initResponseStatus must leave
        // a state set.
        switch (payResultState) {
            case ERROR:
                strBuilder.append("\"err_code\":\"0\",");
                strBuilder.append("\"err_msg\":\"支付失败\",");
                break;
            case SUCCESS:
                strBuilder.append("\"err_code\":\"1\",");
                strBuilder.append("\"err_msg\":\"支付成功\",");
                break;
            case CANCLE:
                strBuilder.append("\"err_code\":\"-1\",");
                strBuilder.append("\"err_msg\":\"取消支付\",");
                break;
            case CHECKING:
                strBuilder.append("\"err_code\":\"2\",");
                strBuilder.append("\"err_msg\":\"支付结果确认中\",");
              break;
            default:
                break;
        }
        
        strBuilder.append("\"content\":");
        strBuilder.append("\"\"");
        strBuilder.append("}");
        
        String resultJson = strBuilder.toString();
        response.setResponseJson(resultJson);
        return resultJson;
    }
}
