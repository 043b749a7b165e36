/*
 * Runs a phone-number registration step inside a fixed-width dialog that overlays this activity.
 * Get-code first checks the number locally, then asks the server whether it is already registered,
 * and only if not requests an SMS code. On success it starts a 60-second countdown that disables
 * the button. Send-code checks the agreement box, the number and a 6-character code, then asks the
 * server to verify the pair; on success it opens the phone registration screen with both values.
 * The fields phoneNum and phoneCode are refreshed from the inputs on each click and keystroke, and
 * every background task reads them.
 */
package com.yx19196.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.yx19196.service.CheckPhoneCodeService;
import com.yx19196.service.CheckUserInfoService;
import com.yx19196.utils.Utils;

import java.io.InputStream;

public class VeriCodeActivity extends BaseActivity implements View.OnClickListener,TextWatcher{
	private Context context;
	private EditText tv_label_phone; //电话号码
	private EditText et_phone_code; //验证码
	private Button getPhoneCode; //获取验证码
	private Button sendPhoneCode; //发送验证码
	/**
	 * The dialog that holds every view of this screen; closing it through closeRegsitDialog also
	 * pops the top activity from AppManager.
	 */
	private AlertDialog regsitDialog;
	private TextView tv_regist_normal;
	private CheckBox cb;
	private View view;
	private TextView tv_agreement_text;  //点击查看协议
	private ImageView regist_back;
	
	/**
	 * View ids are resolved at runtime by resource name and compared with View.getId() in onClick;
	 * getIdentifier yields 0 for a name it cannot find.
	 */
	private int labelPhoneId,etPhoneCodeId,getPhoneCodeId,sendPhoneCodeId; //手机号ID,验证码ID,获取验证码按钮ID,发送验证码按钮ID
	private int registNormalId;
	private int registBackId;
	/**
	 * The only message code timerUI acts on; other codes are ignored.
	 */
	private final int UPDATE_TIMER=  1 ;
	/**
	 * Countdown value written by the MyTimer thread and read by timerUI on the main thread; each
	 * successful code request resets it to 60.
	 */
	public int seconds=60;
	/**
	 * The countdown thread; whether it is alive decides if a new one must be started and if typing
	 * may re-enable the get-code button.
	 */
	private Thread timer;
	public EditText et_veri_code;
	/**
	 * Refreshed from the phone field on every click and text change, so the tasks below send
	 * whatever was typed last.
	 */
	public String phoneNum;  // 手机号码
	public String phoneCode;  //验证码
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		YXLoginActivity.isAuto= false;
		// The layout is found by name rather than by a compiled R constant, then inflated without
		// a parent because the dialog window becomes its host.
		int id = getResources().getIdentifier("regist_phone", "layout", getPackageName());
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(id, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, getResources().getIdentifier("Dialog", "style", getPackageName()));
		regsitDialog = builder.create();
		// show() comes before the window calls below so that the content view and size set next
		// replace what the dialog installs when it is shown.
		regsitDialog.show();
		regsitDialog.setCanceledOnTouchOutside(false);
		// Clearing this flag lets the text fields inside the dialog bring up the soft keyboard.
		regsitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		regsitDialog.getWindow().setContentView(view);
		// Width is 320dp converted to pixels for this screen's density; height follows the
		// content.
		regsitDialog.getWindow().setLayout(Utils.dip2px(context, 320), WindowManager.LayoutParams.WRAP_CONTENT);
		
		// Touching outside is disabled above, so cancel comes from the back key; it returns to
		// login and finishes this activity as well as popping AppManager's top entry.
		regsitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				//返回登录界面
				openActivity(YXLoginActivity.class, null);
				AppManager.getInstance().killTopActivity();
				VeriCodeActivity.this.finish();
			}
		});
		
		// Must run after the view is inflated, because every lookup goes through it.
		getResouceId();
	}
	
	private void getResouceId() {
		labelPhoneId = view.getResources().getIdentifier("et_label_phone", "id", getPackageName());
		etPhoneCodeId = view.getResources().getIdentifier("et_phone_code", "id", getPackageName());
		getPhoneCodeId = view.getResources().getIdentifier("getPhoneCode", "id", getPackageName());
		sendPhoneCodeId = view.getResources().getIdentifier("sendPhoneCode", "id", getPackageName());
		registNormalId = view.getResources().getIdentifier("tv_regist_normal", "id", getPackageName());
		registBackId = view.getResources().getIdentifier("regist_back", "id", getPackageName());
		tv_label_phone = (EditText)view.findViewById(labelPhoneId);
		// Keeps phoneNum and the get-code button's enabled state current while the number is
		// typed.
		tv_label_phone.addTextChangedListener(this);
		// Any editor action on the phone field, such as the keyboard's done key, requests a code;
		// returning true consumes the event.
		tv_label_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				getCode();
				return true;
			}
		});
		
		et_phone_code = (EditText)view.findViewById(etPhoneCodeId);
		getPhoneCode = (Button)view.findViewById(getPhoneCodeId);
		getPhoneCode.setOnClickListener(this);
		sendPhoneCode = (Button)view.findViewById(sendPhoneCodeId);
		sendPhoneCode.setOnClickListener(this);
		

		tv_regist_normal = (TextView)view.findViewById(registNormalId);
		tv_regist_normal.setOnClickListener(this);
		// Agreement checkbox; sendCode refuses to proceed until it is ticked.
		cb = (CheckBox)view.findViewById(getResources().getIdentifier("cb_regist_phone", "id", getPackageName()));
		regist_back = (ImageView)view.findViewById(registBackId);
		regist_back.setOnClickListener(this);

		tv_agreement_text = (TextView)view.findViewById(getResources().getIdentifier("tv_agreement_text", "id", getPackageName()));
		tv_agreement_text.setOnClickListener(this);
	}
	
	
	
	/**
	 * Counts seconds down once per second and posts each value to the UI thread. Starting from 60,
	 * posts carry 59 down to -1, which is 61 posts over about 61 seconds, and the loop ends after
	 * the -1 post.
	 */
	private class MyTimer implements Runnable{

        @Override
        public void run() {
            while(true){
                seconds-=1;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The message is posted after the sleep, so the UI shows the already decremented
                // value one second later, even when the sleep was interrupted.
                timerUI.obtainMessage(UPDATE_TIMER).sendToTarget();
                if(seconds<0){
                    break;
                }
            }

        }

    }
	
	 /**
	  * Created while the activity is constructed on the main thread, so the button updates run
	  * there; for example, seconds 59 shows the 59-second label with the button disabled, and
	  * seconds 0 or -1 re-enables it.
	  */
	 @SuppressLint("HandlerLeak")
	public Handler timerUI = new Handler(){

	        public void handleMessage(Message msg) {
	            switch (msg.what) {

	            case UPDATE_TIMER:
	            	if(seconds <= 0){
	            		getPhoneCode.setEnabled(true);
	            		getPhoneCode.setText("重新获取验证码");
	            	}else{
	            		getPhoneCode.setText(seconds+"秒后重新获取验证码");
	            		getPhoneCode.setEnabled(false);
	            	}
	                break;

	            default:
	                break;
	            }
	        }
	    };
	 

	    
	@Override
	public void onClick(View v) {
		 // Both inputs are read before dispatch so that whichever task starts below sees the
		 // current text.
		 phoneNum = tv_label_phone.getText().toString().trim();
		 phoneCode = et_phone_code.getText().toString().trim();
		 int btnNextId = getResources().getIdentifier("btn_next_step", "id", getPackageName());
		 int id = v.getId();
		 // Handled outside the else-if chain; the agreement is read from a raw text resource and
		 // handed over as a string in the bundle under "agreement".
		 if(v == tv_agreement_text){
			//查看用户协议
			InputStream inputStream = getResources().openRawResource(getResources().getIdentifier("yl_agreement", "raw", getPackageName()));
			String agreementText = Utils.getTXT2String(inputStream);
			Bundle bundle = new Bundle();
			bundle.putString("agreement", agreementText);
			openActivity(AgreementActivity.class, bundle);
		 }
		if (id == btnNextId) {
			onNextStep();
		}else if (id == getPhoneCodeId) {//获取验证码
			getCode();
		} else if(id == sendPhoneCodeId){ //发送验证码
			sendCode();
		}else if(id == registNormalId){ //注册正常账号
			// Switching to normal registration also closes the dialog and pops the top activity.
			openActivity(YXOneKeyRegisterActivity.class, null);
			closeRegsitDialog();
		}else if(id == registBackId){
			openActivity(YXLoginActivity.class, null);
			closeRegsitDialog();
		}
	}
	/**
	 * Requests an SMS code for phoneNum; it is started only by isExistUserThread once the number
	 * is known to be unregistered.
	 */
	class GetCodeThread extends
			AsyncTask<String, String, HttpPostResultVo> {

		@Override
		protected HttpPostResultVo doInBackground(
				String... params) {
			HttpPostResultVo result = null;
			try {
				// A NameNotFoundException leaves result null, which onPostExecute reports as a
				// failure toast.
				result = CheckPhoneCodeService.getInstance().getCode(phoneNum,context);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			dismissLoading();
			// YXHttpPost.SUCCESS is treated as transport success. After that, the JSON "state" decides: "1"
			// means the code was sent, and anything else shows the server message.
			if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {// 验证码发送获取成功
				Gson gson = new Gson();
				GetVerifyResponseVo resultVo = null;
				try {
					resultVo = gson.fromJson(result.getResultContent(),
							GetVerifyResponseVo.class);
				} catch (Exception e) {
					resultVo = null;
				}
				if (resultVo != null) {
					if(!resultVo.getState().equals("1")) {
						ShowToast(resultVo.getErrcMsg());
					}else{
						if(resultVo.getState().equals("1")){
							ShowToast("已将验证码发送到您的手机!");
							//显示倒计时
							seconds = 60;
							// One countdown at a time: a running one starts again from 60
							if (timer == null || !timer.isAlive()) {
								timer = new Thread(new MyTimer());
								timer.start();
							}
						}
					}
				} else {
					ShowToast("获取验证码失败！");
				}
			}else {
				// A transport failure shows the returned content as the message; a null result
				// shows the generic text.
				ShowToast(result != null ? result.getResultContent() : "获取验证码失败！");
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading("正在获取验证码,请稍候...");
		}
	}
	
	/**
	 * Verifies the phoneNum and phoneCode pair with the server, after sendCode has checked both
	 * locally.
	 */
	class SendCodeThread extends
	AsyncTask<String, String, HttpPostResultVo> {

		@Override
		protected HttpPostResultVo doInBackground(
				String... params) {
			HttpPostResultVo result = null;
			try {
				result = CheckPhoneCodeService.getInstance().checkCode(phoneNum,phoneCode, context);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			dismissLoading();
			if(result != null && result.getResultCode()==YXHttpPost.SUCCESS ){//验证码校验接口
				Gson gson = new Gson();
				CheckResponseVo resultVo = null;
				try{
					resultVo = gson.fromJson(result.getResultContent(),
							CheckResponseVo.class);
				}catch(Exception e){
					resultVo = null;
				}
				if(resultVo !=null){
					// State "0" shows the server message and "1" moves on; for any other state
					// only the loading indicator is dismissed.
					if(resultVo.getState().equals("0")){
						ShowToast(resultVo.getErrcMsg());
					}else if(resultVo.getState().equals("1")){
						//将手机号码，验证码，一起带过去一起产生用户
						Bundle bundle = new Bundle();
						// The next screen receives the number and code under the keys "phone" and
						// "code".
						bundle.putString("phone", phoneNum);
						bundle.putString("code", phoneCode);
						openActivity(YXRegisterByPhoneActivity.class, bundle);
						closeRegsitDialog();
					}
				}else{
					ShowToast("验证失败，请检查网络是否正常，稍后重试！");
				}
			}else{
				ShowToast(result != null ? result.getResultContent() : "验证失败，请检查网络是否正常，稍后重试！");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading("验证码校验中,请稍候...");
		}
	}
	
	/**
	 * Checks run in order, empty number first and then format, and only a number that passes both
	 * starts the existence check that may lead to a code request.
	 */
	public void getCode(){// 获取手机验证码
		if (Util.isNullOrEmpty(phoneNum)) {
			ShowToast("请输入手机号");
		} else if (!Util.isMobileNo(phoneNum)) {
			ShowToast("请输入正确的手机号");
		} else {
			new isExistUserThread().execute();
		}
	}
	
	public void sendCode(){
		// The agreement check comes first, so no other message appears until the box is ticked.
		if (cb.isChecked()) {
			if (Util.isNullOrEmpty(phoneNum)) {
				ShowToast("请输入手机号");
			} else if (!Util.isMobileNo(phoneNum)) {
				ShowToast("请输入正确的手机号");
			}else if(Util.isNullOrEmpty(phoneCode)|| 6 != phoneCode.length() ){
				ShowToast("请输入6位的验证码");
			} else {
				new SendCodeThread().execute();
			}
		}else {
			ShowToast("请同意19196平台协议");
		}
	}
	/**
	 * Asks the server whether phoneNum already belongs to a user; state "1" means registered and
	 * shows a toast, and any other state starts GetCodeThread from the main thread.
	 */
	class isExistUserThread extends
	AsyncTask<String, String, HttpPostResultVo> {

		@Override
		protected HttpPostResultVo doInBackground(
				String... params) {
			HttpPostResultVo result = null;
			try {
				result = CheckUserInfoService.getInstance().getUserInfo(Constant.USER_INFO_FLAG.USERINFO, phoneNum, null,context);//查询手机号码是否存在
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			dismissLoading();
			if(result != null && result.getResultCode()==YXHttpPost.SUCCESS ){//查询手机号码接口
				Gson gson = new Gson();
				CheckResponseVo resultVo = null;
				try{
					resultVo = gson.fromJson(result.getResultContent(),
							CheckResponseVo.class);
				}catch(Exception e){
					resultVo = null;
				}
				if(resultVo !=null){
					if(!resultVo.getState().equals("1")){
						//可以获取验证码
						new GetCodeThread().execute("");
					}else if(resultVo.getState().equals("1")){
						ShowToast("该手机已被注册!");
					}
				}else{
					ShowToast("验证码获取失败，请检查网络是否正常，稍后重试！");
				}
			}else{
				// When result is null, the generic network message is shown instead of its
				// content.
				Toast.makeText(context, result != null ? result.getResultContent() : "验证码获取失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading("正在获取验证码，请稍候...");
		}
	}
	
	public void onNextStep(){ 
		String veri_code = et_veri_code.getText().toString();
		if(veri_code.length()==0){
			ShowToast("请输入手机验证码");
			return;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Updated on every keystroke so the editor-action path, which bypasses onClick, still
		// sends the current number.
		phoneNum = tv_label_phone.getText().toString().trim();
		// An empty or whitespace-only number disables the get-code button; a running countdown keeps it
		// disabled.
		if("".equals(tv_label_phone.getText().toString().trim())){
			getPhoneCode.setEnabled(false);
		}else if(timer == null || !timer.isAlive()){
			getPhoneCode.setEnabled(true);
		}
	}
	/**
	 * Does nothing when the dialog was never created; otherwise it dismisses the dialog and then
	 * pops the top activity.
	 */
	private void closeRegsitDialog() {
		if(regsitDialog != null){
			regsitDialog.dismiss();
			AppManager.getInstance().killTopActivity();
		}
	}
}
