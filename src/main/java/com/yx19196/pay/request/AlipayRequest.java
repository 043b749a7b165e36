/*
 * Runs an Alipay payment. getPayParams flattens the AliPayParamsBean into a quoted key=value order
 * string, and performPay hands that string to the SDK's PayTask on a new worker thread. The raw
 * result string is posted back through mHandler, which wraps it with the ALIPAY type and both
 * callbacks from the request params into a PayResponseBean and passes it to PayResponseManager.
 * The context must be an Activity, because it is cast for PayTask.
 */
package com.yx19196.pay.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.yx19196.base.Constant;
import com.yx19196.pay.PayResponseManager;
import com.yx19196.pay.params.AliPayParamsBean;
import com.yx19196.pay.params.PayParamsBean;
import com.yx19196.pay.response.PayResponseBean;

public class AlipayRequest extends PayRequest {
    
    /**
     * Message code that tags the Alipay result; handleMessage ignores any other what value.
     */
    private static final int RQF_PAY = 1;
    
    public AlipayRequest(Context context,PayParamsBean payParams) {
        super(context,payParams);
    }

    @Override
    public void performPay() {
        // Built on the calling thread before the worker starts, so the worker only reads the
        // finished string.
        final String payParams = getPayParams();
        Thread payThread = new Thread(){
            @Override
            public void run() {
                // PayTask.pay blocks until the payment screen returns, which is why it runs off
                // the calling thread.
                PayTask alipay = new PayTask((Activity)mContext);
                String result = alipay.pay(payParams);
                Message msg = new Message();
                msg.what = RQF_PAY;
                msg.obj = result;
                // Hands the result back to the thread whose Looper mHandler is bound to, so the
                // response path does not run on the worker thread.
                mHandler.sendMessage(msg);
            }
        };

        payThread.start();
    }

    @Override
    public String getPayParams() {
        // The cast throws ClassCastException if the request was built with another PayParamsBean
        // subtype. Every value is wrapped in double quotes and joined with & without escaping, and
        // a null getter becomes the text null, for example partner="null".
        AliPayParamsBean params = (AliPayParamsBean)mPayParams;
        //组合订单信息
        String orderInfo = "partner=" + "\"" + params.getPartner() + "\"";
        orderInfo += "&";
        orderInfo += "total_fee=" + "\"" + params.getTotal_fee() + "\"";
        orderInfo += "&";
        orderInfo += "notify_url=" + "\"" + params.getNotify_url() + "\"";
        orderInfo += "&";
        orderInfo += "seller_id=" + "\"" + params.getSeller_id() + "\"";
        orderInfo += "&";
        orderInfo += "out_trade_no=" + "\"" + params.getOut_trade_no() + "\"";
        orderInfo += "&";
        orderInfo += "subject=" + "\"" + params.getSubject() + "\"";
        orderInfo += "&";
        orderInfo += "body=" + "\"" + params.getBody() + "\"";
        // service and payment_type are fixed values; sign and sign_type are appended last, taken
        // from the bean as given.
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"" + params.get_input_charset() + "\"";
        orderInfo += "&sign=" + "\"" + params.getSign() + "\"" + "&"
                + "sign_type=" + "\"" + params.getSign_type() + "\"";
        return orderInfo;

    }
    
    /**
     * Created with the no-argument constructor while the instance is being built, so it uses the
     * Looper of the thread that constructs this request, and that thread must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
          switch (msg.what) {
              case RQF_PAY:
                  String alipayResponse = (String)msg.obj;
                  PayResponseBean payResponse = new PayResponseBean();
                  payResponse.setPaymethod(Constant.PAY_TYPE.ALIPAY);
                  payResponse.setPayResult(alipayResponse);
                  payResponse.setPayUICallback(mPayParams.getPayUICallback());
                  payResponse.setPaymentCallback(mPayParams.getPaymentCallback());
                  PayResponseManager payReponseManager = new PayResponseManager(mContext,payResponse);
                  payReponseManager.doPayResponse();
                  break;
              default:
          }
        }
      };
      
      
}
