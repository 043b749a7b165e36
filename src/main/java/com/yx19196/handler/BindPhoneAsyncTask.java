/*
 * Binds a phone number to an account using an AsyncTask. doInBackground sends user name, phone and
 * code through BindPhoneHttpRequest, and onPostExecute decodes the reply on the main thread as
 * CheckResponseVo. A state of "1" moves PersonalSecurityActivity on to its third stage, and any
 * other state shows the server's message. A NameNotFoundException or a transport failure ends in a
 * Toast with a generic network message.
 */
package com.yx19196.handler;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.CheckResponseVo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.BindPhoneHttpRequest;

public class BindPhoneAsyncTask extends AsyncTask<String, Integer, HttpPostResultVo> {

    private PersonalSecurityActivity activity;
    private BindPhoneHttpRequest mBindPhoneHttpRequest;

    public BindPhoneAsyncTask(PersonalSecurityActivity activity) {

        this.activity = activity;
        // A single request helper is created per task, bound to the activity that started it.
        mBindPhoneHttpRequest = new BindPhoneHttpRequest(activity);

    }

    String userName = "";
    String userPhone = "";
    String code = "";

    @Override
    protected HttpPostResultVo doInBackground(String... params) {

        // execute must receive at least three strings in this order: user name, phone, code; with
        // fewer, the array access throws in the background thread.
        userName = params[0];
        userPhone = params[1];
        code = params[2];
        HttpPostResultVo resultVo = null;
        try {
            resultVo = mBindPhoneHttpRequest.bindPhone(userName, userPhone, code);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null sends onPostExecute into its generic-failure branch.
            resultVo = null;
            e.printStackTrace();
        }

        return resultVo;

    }

    @Override
    protected void onPostExecute(HttpPostResultVo result) {

        if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
            Gson mGson = new Gson();

            CheckResponseVo checkResponseVo = mGson.fromJson(
                    result.getResultContent(), CheckResponseVo.class);
            if (checkResponseVo.getState().equals("1")) {
                activity.thirdStage();
            } else {
                Toast.makeText(activity, checkResponseVo.getErrcMsg(),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, result != null ? result.getResultContent() : "操作失败，请检查网络是否正常，稍后重试！",
                    Toast.LENGTH_SHORT).show();

        }
    }
}
