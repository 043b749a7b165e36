/*
 * Runs password recovery by phone inside a custom AlertDialog shown over this activity. The user
 * types an account; resend looks up the account's bound phone and requests a verification code for
 * it, and submit checks the entered code. Each request runs in an AsyncTask whose onPostExecute
 * starts the next step: GetBindPhoneTask feeds GetVerifyTask, and verifySubmit re-reads user info
 * before checkVerify. The userName and bindUserPhoneStr fields carry state between these steps,
 * while a MyTimer thread counts down and the timerUI handler shows the count on the resend button.
 * A matching code opens UpdatePwdActivity; back or cancel returns to YXLoginActivity.
 */
package com.yx19196.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.AppManager;
import com.yx19196.base.BaseActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.CheckResponseVo;
import com.yx19196.bean.GetVerifyResponseVo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserInfoResultVo;
import com.yx19196.service.CheckUserInfoService;
import com.yx19196.service.FindPwdHttpRequest;
import com.yx19196.utils.Utils;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

 /**
  * Message code the timer thread posts and timerUI checks; messages with any other code are
  * ignored.
  */
 private final int UPDATE_TIMER = 1;
 /**
  * Remaining countdown; GetVerifyTask resets it, MyTimer decrements it off the main thread, and
  * timerUI reads it to label the button.
  */
 private int seconds = 60;
 /**
  * At most one countdown thread is started at a time: GetVerifyTask makes a new one only when this
  * is null or has finished.
  */
 private Thread timer;

 private EditText mTextUserName;
 private EditText mEtVerifyCode;
 private Button mBtnResendVerify;
 private Button mBtnCheckVerify;

 /**
  * Ids resolved by name at run time and kept so onClick can dispatch on the clicked view's id.
  */
 private int resendVerifyId;
 private int verifySubmitId;
 private FindPwdHttpRequest mFindPwdService;
 private Gson mGson;

 private ImageView iv_back;

 /**
  * 存储绑定手机号码
  */
 private String bindUserPhoneStr = "";
 /**
  * Trimmed account text refreshed by onTextChanged; getCode validates this copy, not the EditText
  * itself.
  */
 String userName = "";



 /**
  * Content of the dialog; every input view is looked up in it, not in the activity's own layout.
  */
 private View view;
 private AlertDialog resetPasswordDialog;

 @Override
 @SuppressLint("NewApi")
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  YXLoginActivity.isAuto = false;

  // 创建Dialog
  int resetPasswordLayoutId = getResources().getIdentifier(
    "reset_password_by_phone", "layout", getPackageName());
  LayoutInflater inflater = LayoutInflater.from(context);
  view = inflater.inflate(resetPasswordLayoutId, null);

  AlertDialog.Builder builder = new AlertDialog.Builder(context,
          getResources().getIdentifier("Dialog", "style", getPackageName()));

  resetPasswordDialog = builder.create();
  // The dialog is shown before its window content is set, and the custom view then replaces the
  // default AlertDialog content.
  resetPasswordDialog.show();
  // Outside touches don't close it; only back (a cancel) or iv_back leave, and both open
  // YXLoginActivity.
  resetPasswordDialog.setCanceledOnTouchOutside(false);
  // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts in a custom AlertDialog view bring up the
  // soft keyboard.
  resetPasswordDialog.getWindow().clearFlags(
    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
  resetPasswordDialog.getWindow().setContentView(view);
  // Width is 320 passed through Utils.dip2px; height wraps the content.
  resetPasswordDialog.getWindow().setLayout(
          Utils.dip2px(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
  resetPasswordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

   @Override
   public void onCancel(DialogInterface dialog) {
    openActivity(YXLoginActivity.class, null);
    closeResetPasswordDialog();
   }
  });

  initView();

  mFindPwdService = new FindPwdHttpRequest(this);
 }

 private void initView() {
  int txtUserNameId = view.getResources().getIdentifier(
          "findpwd_index_et_username", "id", getPackageName());
  mTextUserName = (EditText) view.findViewById(txtUserNameId);
  mTextUserName.addTextChangedListener(this);
  // Any editor action, such as the keyboard's done key, requests a code just like the resend
  // button; returning true consumes the action.
  mTextUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    getCode();
    return true;
   }
  });

  resendVerifyId = view.getResources().getIdentifier(
    "btn_resend_veri_code", "id", getPackageName());
  verifySubmitId = view.getResources().getIdentifier(
    "findpwd_verify_btn_submit", "id", getPackageName());
  iv_back = (ImageView) view.findViewById(getResources().getIdentifier("iv_back", "id", getPackageName()));
  iv_back.setOnClickListener(this);

  int etVerifyCodeId = view.getResources().getIdentifier("et_veri_code",
    "id", getPackageName());
  mBtnResendVerify = (Button) view.findViewById(resendVerifyId);
  mBtnCheckVerify = (Button) view.findViewById(verifySubmitId);
  mEtVerifyCode = (EditText) view.findViewById(etVerifyCodeId);

  mBtnResendVerify.setOnClickListener(this);
  mBtnCheckVerify.setOnClickListener(this);

  mGson = new Gson();
 }

 public void onClick(View view) {
  int id = view.getId();
  // iv_back is matched by reference and is not part of the else-if chain, so the id checks below
  // still run for it.
  if(view == iv_back){
   openActivity(YXLoginActivity.class, null);
   closeResetPasswordDialog();
  }
  if (id == resendVerifyId) {
   getCode();
  } else if (id == verifySubmitId) {
   verifySubmit();
  }
 }

 private void getCode() {

  // On a rejected name validateUserName has already shown its message, so no request is sent.
  if (!validateUserName(userName)) {
   return;
  }

  // 查询之前，先通过userName去查询绑定手机的号码
  new GetBindPhoneTask().execute(userName);

 }

 /**
  * First resend step: fetches user info for the account, and when its state is "1" and the bound
  * phone passes Util.isMobileNo, starts GetVerifyTask with that phone. State "0" shows the server
  * message; any other state ends with no feedback.
  */
 private class GetBindPhoneTask extends
   AsyncTask<String, Integer, HttpPostResultVo> {
  String myUserName;

  @Override
  protected void onPreExecute() {
   showLoading("正在请求...");

  }

  @Override
  protected HttpPostResultVo doInBackground(String... params) {
   myUserName = params[0];
   HttpPostResultVo result = null;
   try {
    result = CheckUserInfoService.getInstance().getUserInfo(Constant.USER_INFO_FLAG.USERINFO, myUserName, null,context);
   } catch (PackageManager.NameNotFoundException e) {
    e.printStackTrace();
    result = null;
   }
   return result;
  }

  protected void onPostExecute(HttpPostResultVo result) {

   dismissLoading();

   // Only result code YXHttpPost.SUCCESS carries user-info JSON. For any other code, resultContent is shown as
   // the message.
   if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
    UserInfoResultVo userInfo = null;
    try {
     userInfo = mGson.fromJson(
             result.getResultContent(),
             UserInfoResultVo.class);
     // Set only when parsing succeeds; Gson returns null for empty content, the getter call then
     // throws and is caught, and the old value stays.
     bindUserPhoneStr = userInfo.getUser_phone();
    } catch (Exception ex) {
     userInfo = null;
    }
    if (userInfo != null) {

     if (userInfo.getState().equals("0")) {
      ShowToast(userInfo.getErrcMsg());
      return;
     } else if (userInfo.getState().equals("1")) {


      // With no bound phone the user is sent to FindPwdByOtherActivity while this dialog stays
      // open.
      if (TextUtils.isEmpty(bindUserPhoneStr)) {
       ShowToast("请先绑定手机号码！");
       openActivity(FindPwdByOtherActivity.class, null);
       return;
      }
      if(!Util.isMobileNo(bindUserPhoneStr)){
       ShowToast("您绑定的为非手机号码，请联系平台客服！");
       return;
      }
      new GetVerifyTask().execute(bindUserPhoneStr);
     }

    } else {

     ShowToast("操作失败，请检查网络是否正常，稍后重试！");

    }
   } else {
    ShowToast(result != null ? result.getResultContent() : "操作失败，请检查网络是否正常，稍后重试！");
   }

  }

 };

 private boolean validateUserName(String userName) {
  String message = mFindPwdService.validateUsername(userName);
  if (!TextUtils.isEmpty(message)) {
   Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
   return false;
  }
  return true;
 }

 /**
  * Requests a code for the phone given as the first parameter; state "1" restarts the countdown,
  * any other state shows the server message.
  */
 private class GetVerifyTask extends
   AsyncTask<String, Integer, HttpPostResultVo> {
  private String phoneNum = "";

  @Override
  protected void onPreExecute() {
   showLoading("正在获取验证码...");

  }

  @Override
  protected HttpPostResultVo doInBackground(String... params) {
   phoneNum = params[0];

   HttpPostResultVo resultVo = null;
   try {
    resultVo = mFindPwdService.getVerify(phoneNum);
   } catch (PackageManager.NameNotFoundException e) {
    e.printStackTrace();
    resultVo = null;
   }
   return resultVo;
  }

  @Override
  protected void onPostExecute(HttpPostResultVo result) {
   dismissLoading();

   if (result != null) {
    if (result.getResultCode() == YXHttpPost.SUCCESS) {

     GetVerifyResponseVo verifyCodeVo = mGson.fromJson(result.getResultContent(), GetVerifyResponseVo.class);
     if (verifyCodeVo.getState().equals("1")) {

      // The countdown restarts from 60 on every successful send, on the one timer thread.
      seconds = 60;
      // If a countdown thread is still alive, resetting seconds is enough: it keeps ticking from
      // 60.
      if (timer == null || !timer.isAlive()) {
       timer = new Thread(new MyTimer());
       timer.start();
      }

     } else {
      Toast.makeText(FindPwdActivity.this, verifyCodeVo.getErrcMsg(), Toast.LENGTH_SHORT).show();
     }
    } else {
     Toast.makeText(FindPwdActivity.this, result.getResultContent(), Toast.LENGTH_SHORT).show();
    }
   } else {
    Toast.makeText(FindPwdActivity.this, "操作失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
   }
  }
 }


 /**
  * Masks characters 3 to 6 with one star each, e.g. "13812345678" gives "138****5678". Input
  * shorter than 7 characters makes substring throw StringIndexOutOfBoundsException.
  */
 private String getPhoneNumber(String phoneNum) {
  String startStr = phoneNum.substring(0, 3);
  String endStr = phoneNum.substring(7, phoneNum.length());
  String subString = phoneNum.substring(3, 7);

  StringBuffer centerStr = new StringBuffer("");

  char[] array = subString.toCharArray();
  for (int i = 0; i < array.length; i++) {
   String charStr = String.valueOf(array[i]).replace(String.valueOf(array[i]), "*");
   centerStr = centerStr.append(charStr);
  }

  return startStr + centerStr + endStr;
 }

 /**
  * Sends the typed code with the bound phone, or with the typed account when none is bound.
  * verifySubmit calls this only after refreshing bindUserPhoneStr for the typed account.
  */
 private void checkVerify() {

  final String userInput = mTextUserName.getText().toString().trim();
  final String userInputVerify = mEtVerifyCode.getText().toString().trim();
  // 未绑定手机时使用用户输入的账号
  final String sendPhone = TextUtils.isEmpty(bindUserPhoneStr) ? userInput : bindUserPhoneStr;

  new AsyncTask<String, Integer, HttpPostResultVo>() {

   protected void onPreExecute() {
    super.onPreExecute();
   }

   @Override
   protected HttpPostResultVo doInBackground(String... params) {

    HttpPostResultVo result = null;
    try {
     result = mFindPwdService.checkVerify(sendPhone, userInputVerify);
    } catch (PackageManager.NameNotFoundException e) {
     e.printStackTrace();
     result = null;
    }
    return result;
   }

   protected void onPostExecute(HttpPostResultVo result) {
    if (result != null) {


     if (result.getResultCode() == YXHttpPost.SUCCESS) {
      CheckResponseVo checkVerifyVo = null;
      try {
       checkVerifyVo = mGson.fromJson(
               result.getResultContent(),
               CheckResponseVo.class);

      } catch (Exception ex) {
       checkVerifyVo = null;
      }

      if (checkVerifyVo != null) {

       if (checkVerifyVo.getState().equals("1")) {
        // The top activity is removed through AppManager before UpdatePwdActivity starts; it
        // receives the typed account under "userName".
        AppManager.getInstance().killTopActivity();
        Intent intent = new Intent(FindPwdActivity.this, UpdatePwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userName", userInput);
        intent.putExtras(bundle);
        startActivity(intent);
        closeResetPasswordDialog();
       } else {
        ShowToast(checkVerifyVo.getErrcMsg());
       }
      } else {
       ShowToast("操作失败，请检查网络是否正常，稍后重试！");
      }
     } else {
      Toast.makeText(FindPwdActivity.this, result.getResultContent(), Toast.LENGTH_SHORT).show();
     }
    } else {
     Toast.makeText(FindPwdActivity.this, "操作失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
    }
    super.onPostExecute(result);
   }
  }.execute("");

 }

 /**
  * Local checks come first: the account must be non-empty and the code exactly 6 characters, so
  * "12345" is rejected without a request. It then re-fetches user info so bindUserPhoneStr matches
  * the typed account, and calls checkVerify only when the state is "1".
  */
 private void verifySubmit() {
  final String userInput = mTextUserName.getText().toString().trim();
  final String userInputVerify = mEtVerifyCode.getText().toString().trim();
  if (TextUtils.isEmpty(userInput)) {
   ShowToast("请输入账号!");
   return;
  }
  if (Util.isNullOrEmpty(userInputVerify) || 6 != userInputVerify.length()) {
   ShowToast("请输入6位的验证码!");
   return;
  }

  new AsyncTask<String, Integer, HttpPostResultVo>() {

   protected void onPreExecute() {
    super.onPreExecute();
   }

   @Override
   protected HttpPostResultVo doInBackground(String... params) {

    HttpPostResultVo result = null;
    try {
     result = CheckUserInfoService.getInstance().getUserInfo(Constant.USER_INFO_FLAG.USERINFO, userInput, null,context);
    } catch (PackageManager.NameNotFoundException e) {
     e.printStackTrace();
     result =  null;
    }
    return result;
   }

   protected void onPostExecute(HttpPostResultVo result) {

    dismissLoading();

    if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
     UserInfoResultVo userInfo = null;
     try {
      userInfo = mGson.fromJson(
              result.getResultContent(),
              UserInfoResultVo.class);
      bindUserPhoneStr = userInfo.getUser_phone();
     } catch (Exception ex) {
      userInfo = null;
     }
     if (userInfo != null) {

      if (userInfo.getState().equals("0")) {
       ShowToast(userInfo.getErrcMsg());
       return;
      } else if (userInfo.getState().equals("1")) {

       checkVerify();
      }

     } else {

      ShowToast("操作失败，请检查网络是否正常，稍后重试！");

     }
    } else {
     ShowToast(result != null ? result.getResultContent() : "操作失败，请检查网络是否正常，稍后重试！");
    }


   }
  }.execute("");

 }



 public void afterTextChanged(Editable s) {


 }

 @Override
 public void beforeTextChanged(CharSequence s, int start, int count,
                               int after) {

 }

 @Override
 public void onTextChanged(CharSequence s, int start, int before, int count) {
  // Reads the field rather than s, and trims it, so a whitespace-only entry disables the resend
  // button. A running countdown keeps it disabled.
  userName = mTextUserName.getText().toString().trim();
  if ("".equals(userName)) {
   mBtnResendVerify.setEnabled(false);
  } else if (timer == null || !timer.isAlive()) {
   mBtnResendVerify.setEnabled(true);
  }

 }

 /**
  * Created with no Looper argument, so it binds to the thread constructing the activity, the main
  * thread, and may change the button directly.
  */
 @SuppressLint("HandlerLeak")
 public Handler timerUI = new Handler() {
  @Override
  public void handleMessage(Message msg) {
   if (msg.what == UPDATE_TIMER) {
    // After a reset to 60 the first tick shows "59s"; at 0 the button is re-enabled and relabeled,
    // and one more tick at -1 repeats that before the thread exits.
    if (seconds <= 0) {
     mBtnResendVerify.setEnabled(true);
     mBtnResendVerify.setText("重新获取验证码");
    } else {
     mBtnResendVerify.setText(seconds + "s");
     mBtnResendVerify.setEnabled(false);
    }

   }
  }

 };

 /**
  * Each pass decrements first, sleeps one second, then posts UPDATE_TIMER; an interrupt only cuts
  * that sleep short. The loop ends once seconds drops below 0.
  */
 private class MyTimer implements Runnable {
  @Override
  public void run() {
   do {
    --seconds;
    try {
     Thread.sleep(1000);
    } catch (InterruptedException e) {
     e.printStackTrace();
    }
    timerUI.obtainMessage(UPDATE_TIMER).sendToTarget();
   } while (seconds >= 0);
  }
 }

 /**
  * Only dismisses the dialog; the activity itself is not finished here.
  */
 private void closeResetPasswordDialog() {
  if (resetPasswordDialog != null) {
   resetPasswordDialog.dismiss();
  }
 }
}
