/*
 * Reports the LB payment outcome the same way as the other handlers: the result string is
 * classified and turned into err_code JSON, shown through the UI callback, then sent to the
 * payment callback unless the state is ERROR with a network error type.
 */
package com.yx19196.pay.response;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yx19196.base.Constant;
import com.yx19196.pay.params.PayParamsBean;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

/**
 * LB支付请求响应处理类
 *
 */
public class LBPayResponseHandler extends PayResponseHandler {

    public LBPayResponseHandler(Context context,PayResponseBean payResonse) {
        super(context,payResonse);
    }

    @Override
    public void doPayResponse() {
        //对返回数据进行处理，生成指定格式的字符串
        initResponseStatus(mPayResponse);
        String resultJson = getReponseJson(mPayResponse);
        
        //处理处UI回调逻辑
        mPayResponse.getPayUICallback().onPayResponse(mPayResponse);
        if(mPayResponse.getPayResultState() == PAY_RESULT_STATE.ERROR
                && mPayResponse.getErrorType() == Constant.ERROR_TYPE.NET_WORK_ERROR){
            //网络出错时不更新服务端支付状态
            return;
        }
      
        //处理支付结果，更新服务端支付状态
        mPayResponse.getPaymentCallback().onPaymentFinished(resultJson);
        
    }
    

    /**
     * Unlike the other handlers, it does not keep an earlier SUCCESS: a non-empty result always
     * decides the state again. The result is read as JSON into PayParamsBean and only its state
     * field is used, so {"state":"1"} gives SUCCESS, "0" gives ERROR, and any other value gives
     * CANCLE.
     */
    @Override
    protected void initResponseStatus(PayResponseBean response) {
        String payResult = (String)response.getPayResult();
        if (TextUtils.isEmpty(payResult)) {
            // A null or empty result leaves the state as it was.
            return;
        }
        
        PayParamsBean params = null;
        try {
            Gson gson = new Gson();
            // A malformed string is swallowed here and leaves params null, which becomes ERROR
            // below.
            params = gson.fromJson(payResult, PayParamsBean.class);
        } catch (Exception e) {
        }
        
        
        if (params != null) {
            String state = params.getState();
            if (state.trim().equals("1")) {// 支付成功
                response.setPayResultState(PAY_RESULT_STATE.SUCCESS);
            } else if (state.trim().equals("0")) {// 支付失败
                response.setPayResultState(PAY_RESULT_STATE.ERROR);
            } else {// 用户取消｜默认状态
                response.setPayResultState(PAY_RESULT_STATE.CANCLE);
            }
        } else {
            response.setPayResultState(PAY_RESULT_STATE.ERROR);
        }
        
        

    }
}
