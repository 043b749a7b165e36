/*
 * Classifies the Shengpay result string with the SDK's TransStatus checks and reports it in the
 * shared order: the JSON is built, the UI callback runs, then the payment callback runs unless the
 * state is ERROR with a network error type.
 */
package com.yx19196.pay.response;

import android.content.Context;
import android.text.TextUtils;

import com.shengpay.smc.enums.TransStatus;
import com.yx19196.base.Constant;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

/**
 * 盛付通(shengpay)支付结果处理类
 *
 */
public class SFTPayResponseHandler extends PayResponseHandler {

    public SFTPayResponseHandler(Context context,PayResponseBean payResonse) {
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

    @Override
    protected void initResponseStatus(PayResponseBean response) {

        // An earlier SUCCESS is kept. Failure is tested before success; a result that neither
        // check accepts, such as a cancel, becomes CANCLE, and a null or empty result becomes
        // ERROR.
        if(response.getPayResultState() == PAY_RESULT_STATE.SUCCESS){
            //已为成功状态，不需要再进行其它处理
            return;
        }
        
        // The state is written to mPayResponse rather than response; doPayResponse passes that
        // same bean, so both names refer to one object.
        String payResult = (String)response.getPayResult();
        if (!TextUtils.isEmpty(payResult)) {
            if(TransStatus.isFailed(payResult)) {//支付失败
                mPayResponse.setPayResultState(PAY_RESULT_STATE.ERROR);
            } else if(TransStatus.isSuccess(payResult)){//支付成功
                mPayResponse.setPayResultState(PAY_RESULT_STATE.SUCCESS);
            }else {//取消交易或其他错误
                mPayResponse.setPayResultState(PAY_RESULT_STATE.CANCLE);
            }
        }else {//无返回结果
            mPayResponse.setPayResultState(PAY_RESULT_STATE.ERROR);
         
        }
    }
}
