/*
 * Handles card payments, whose result is settled in an HTML5 page, so the local state is only ever
 * CHECKING or a SUCCESS that was already set. Reporting follows the same order as the other
 * handlers: the JSON is built, the UI callback runs, then the payment callback runs unless the
 * state is ERROR with a network error.
 */
package com.yx19196.pay.response;

import android.content.Context;

import com.yx19196.base.Constant;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

/**
 * 卡支付（卡支付以HTML5展示内容，因此支付请求和响应的处理有别于其它支付方式）支付请求响应处理类
 *
 */
public class CardPayResponseHandler extends PayResponseHandler {

    public CardPayResponseHandler(Context context,PayResponseBean payResonse) {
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
        //卡支付，支付请求之后的操作将在H5页面中实现，所以本地暂时是返回支付确认中的状态码
        if(response.getPayResultState() == PAY_RESULT_STATE.SUCCESS){
            //已为成功状态，不需要再进行其它处理
            return;
        }
        // This applies to every non-SUCCESS state, including ERROR and null, so card results
        // report err_code 2 and the network-error skip in doPayResponse never triggers.
        response.setPayResultState(PAY_RESULT_STATE.CHECKING);
    }
 
}
