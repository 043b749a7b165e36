/*
 * Turns the raw Alipay result string into a PayResponseBean state and reports it. doPayResponse
 * classifies the result and builds the err_code JSON through the base class. It always notifies
 * the UI callback first, then forwards the JSON to the payment callback unless the state is ERROR
 * with a network error type. Both callbacks must be set on the bean, or those calls throw
 * NullPointerException.
 */
package com.yx19196.pay.response;

import android.content.Context;

import com.yx19196.base.Constant;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

/**
 * 支付宝支付请求响应处理类
 *
 */
public class AliPayResponseHandler extends PayResponseHandler {

    public AliPayResponseHandler(Context context,PayResponseBean payResonse) {
        super(context,payResonse);
    }

    @Override
    public void doPayResponse() {
        //对返回数据进行处理，生成指定格式的字符串
        initResponseStatus(mPayResponse);
        String resultJson = getReponseJson(mPayResponse);

        //处理处UI回调逻辑结果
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
     * An existing SUCCESS is kept. Otherwise the string is split on semicolons and the
     * resultStatus segment decides the state: for resultStatus={9000};memo={} the value 9000 gives
     * SUCCESS, 6001 gives CANCLE, 8000 gives CHECKING, and anything else gives ERROR. A null
     * result throws inside the try and leaves the status empty, which maps to ERROR.
     */
    @Override
    protected void initResponseStatus(PayResponseBean response) {
        if(response.getPayResultState() == PAY_RESULT_STATE.SUCCESS){
            //已为成功状态，不需要再进行其它处理
            return;
        }
        
        String payResult = (String)response.getPayResult();
        String resultStatus="";
        mPayResponse.setPaymethod(Constant.PAY_TYPE.ALIPAY);
        mPayResponse.setPaymentCallback(mPayResponse.getPaymentCallback());
        mPayResponse.setPayUICallback(mPayResponse.getPayUICallback());     
        try {
            String[] resultParams = payResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                } 
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
     
        //支付请求状态设置
        if (resultStatus != null) {
            if (resultStatus.trim().equals("6001")) {
                mPayResponse.setPayResultState(PAY_RESULT_STATE.CANCLE);
            }else if(resultStatus.trim().equals("9000")){
                mPayResponse.setPayResultState(PAY_RESULT_STATE.SUCCESS);
            }else if(resultStatus.trim().equals("8000")){
                mPayResponse.setPayResultState(PAY_RESULT_STATE.CHECKING);
            } else {
                mPayResponse.setPayResultState(PAY_RESULT_STATE.ERROR);
            }
        }
    }
    
    
    /**
     * Returns the text between key={ and the first closing brace in content, so
     * resultStatus={6001} gives 6001. It is called once per segment, so that brace belongs to the
     * same segment.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.indexOf("}"));
    }
}
