/*
 * Checks a user's current password with the server and then branches on the calling screen.
 * doInBackground queries CheckUserInfoService with the name and the original password, and
 * onPostExecute decodes the reply as LoginResponseVo. When state is "1", the next step runs, so
 * the password change only happens after the check succeeds. Other states show the server message,
 * and parse or network failures show a generic login-error Toast.
 */
package com.yx19196.handler;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LoginResponseVo;
import com.yx19196.service.CheckUserInfoService;

public class CheckPwdAsynctask extends AsyncTask<String, Integer, HttpPostResultVo> {
    public Activity activity;

    private String mUserName;

    private String mUserOriPwd;
    private String mChangePwd;

    private UpdatePwdAsnycTask mPwdAsnycTask;

    public String from;

    public CheckPwdAsynctask(Activity activity) {
        this.activity = activity;

    }

    /**
     * Stays null when the service throws NameNotFoundException, which onPostExecute treats as a
     * failed request.
     */
    HttpPostResultVo result = null;

    @Override
    protected HttpPostResultVo doInBackground(String... params) {

        // The expected order is user name, original password, new password; the third value is
        // only kept so it can be passed to the update task.
        mUserName = params[0];
        mUserOriPwd = params[1];
        mChangePwd = params[2];
        try {
            result = CheckUserInfoService.getInstance().getUserInfo(Constant.USER_INFO_FLAG.USERINFO,
                    mUserName, mUserOriPwd, activity);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(HttpPostResultVo result) {
        super.onPostExecute(result);
        if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {

            Gson mGson = new Gson();
            LoginResponseVo resultVo = null;
            try {
                resultVo = mGson.fromJson(result.getResultContent(),
                        LoginResponseVo.class);
            } catch (Exception e1) {
                // A parse exception is swallowed and handled the same way as a missing response.
                resultVo = null;
            }
            if (resultVo != null) {
                if (resultVo.getState().equals("1")) {
                    // On the security screen go on to the next step, elsewhere change the password directly
                    if (activity.getLocalClassName().equals("com.yx19196.activity.PersonalSecurityActivity")) {
                        ((PersonalSecurityActivity) activity).secondStage();
                    } else {
                        // The update is started as a separate AsyncTask from onPostExecute, which
                        // runs on the main thread, and it receives only the name and the new
                        // password.
                        mPwdAsnycTask = new UpdatePwdAsnycTask(
                                activity);
                        mPwdAsnycTask.execute(mUserName,
                                mChangePwd);
                    }
                } else {
                    Toast.makeText(activity,
                            resultVo.getErrcMsg(),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity,
                        "登陆异常，请检查网络是否正常，稍后重试！",
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity, result != null ? result.getResultContent() : "登陆异常，请检查网络是否正常，稍后重试！",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
