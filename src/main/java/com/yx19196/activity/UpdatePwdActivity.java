/*
 * Shows a reset-password dialog over this activity: the user types a new password, which is posted
 * for the user name from the intent. The request runs in an AsyncTask through FindPwdHttpRequest,
 * and the JSON reply is parsed with Gson into BaseResponse. On success the password is saved twice
 * locally (UserLoginInfoDao.saveData and a fresh row), an automatic login runs through
 * LoginService, and every activity is closed through AppManager. The dialog's own links go to
 * registration or login, and cancelling goes to login.
 */
package com.yx19196.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.AppManager;
import com.yx19196.base.BaseActivity;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.FindPwdHttpRequest;
import com.yx19196.service.LoginService;
import com.yx19196.utils.Utils;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener{
	private FindPwdHttpRequest mFindPwdService;
	private Button mBtnConfirm;
	private EditText mEtPassWord;
	private String mUserName;
	private Gson mGson;
    private String mUpdatePwd;
    private View view;
	private TextView tv_regist_normal;
	private ImageView back;
	private AlertDialog updatePasswordDialog;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = getResources().getIdentifier("reset_password", "layout", getPackageName());
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated into a standalone view and later set on the dialog's window, so
		// every lookup in initView goes through view.findViewById.
		view = inflater.inflate(layoutId, null);
		updatePasswordDialog = new AlertDialog.Builder(context,getResources().getIdentifier("Dialog", "style", getPackageName())).create();
		// The content view is set on the window after show(), replacing the default alert layout
		// with the inflated one.
		updatePasswordDialog.show();
		updatePasswordDialog.setCanceledOnTouchOutside(false);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the password field inside the dialog bring up the
		// soft keyboard.
		updatePasswordDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		updatePasswordDialog.getWindow().setContentView(view);
		updatePasswordDialog.getWindow().setLayout(Utils.dip2px(context, 320f), LayoutParams.WRAP_CONTENT);
		// Cancelling, for example with the back key since outside touches are off, returns to
		// login and finishes this activity.
		updatePasswordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	openActivity(YXLoginActivity.class, null);
            	finish();
            }
        });
		initView();

		initData();
		mGson = new Gson();
	}

	private void initData() {
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		// The userName extra is needed; it becomes the account sent with the new password.
		mUserName = data.getString("userName");

		mFindPwdService = new FindPwdHttpRequest(this);
	}

	private void initView() {
		int btnConfirmId = view.getResources().getIdentifier("update_btn_pwd", "id", getPackageName());
		int etPassWordId = view.getResources().getIdentifier("update_pwd_et_pwd", "id", getPackageName());
		tv_regist_normal = (TextView) view.findViewById(getResources().getIdentifier("tv_regist_normal", "id", getPackageName()));
		tv_regist_normal.setOnClickListener(this);
		back = (ImageView) view.findViewById(getResources().getIdentifier("iv_back", "id", getPackageName()));
		back.setOnClickListener(this);
		mBtnConfirm = (Button) view.findViewById(btnConfirmId);
		mBtnConfirm.setOnClickListener(this);
		
		mEtPassWord = (EditText) view.findViewById(etPassWordId);
	}

	@Override
	public void onClick(View v) {
		// Both links open their target first, then closeUpdatePasswordDialog dismisses the dialog
		// and pops the top activity.
		if(v == tv_regist_normal){
			openActivity(YXOneKeyRegisterActivity.class, null);
			closeUpdatePasswordDialog();
			return;
		}
		if(v == back){
			openActivity(YXLoginActivity.class, null);
			closeUpdatePasswordDialog();
			return;
		}
		if(v == mBtnConfirm){
			updatePwd();
		}
	}

	private void updatePwd() {
		mUpdatePwd = mEtPassWord.getText().toString().trim();
		boolean valid = validatePassWord(mUpdatePwd);
		// Empty input stops here with its own toast; otherwise the 6–20 length check decides.
		if(TextUtils.isEmpty(mUpdatePwd)){
			Toast.makeText(UpdatePwdActivity.this, "请输入确认密码！", Toast.LENGTH_SHORT).show();
			return ;
		}
		if(!valid){
			return ;
		}
		
		new AsyncTask<Void, Integer, HttpPostResultVo>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoading("正在提交...");
			}

			@Override
			protected HttpPostResultVo doInBackground(Void... params) {
				 HttpPostResultVo result = null;
				try {
					// If the request throws NameNotFoundException, the result stays null and is
					// handled as a failure below.
					result = mFindPwdService.updatePwd(mUserName,mUpdatePwd);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(HttpPostResultVo result) {
				dismissLoading();
				// Success needs a non-null result with the SUCCESS code. The body is parsed as
				// BaseResponse; if parsing fails, response becomes null and the network-failure
				// toast is shown.
				if(result != null && result.getResultCode() == YXHttpPost.SUCCESS){
					BaseResponse response = null;
					try {
						response = mGson.fromJson(result.getResultContent(), BaseResponse.class);
					} catch (Exception e) {
						response = null;
					}
					if(response != null){
						// State "1" is the only success value; any other state shows the server's
						// error message.
						if(response.getState().equals("1")){//提交密码成功
							updatePasswordDialog.dismiss();
							UserLoginInfoDao userLoginInfoDao = new UserLoginInfoDao(UpdatePwdActivity.this.getApplicationContext());
							userLoginInfoDao.saveData(mUserName,mUpdatePwd);
							LoginService.getInstance().autoOtherLogin(mUserName, mUpdatePwd);
							
							updateUserDb();
							ShowToast("修改密码成功！");
						 	// All activities close only after credentials are stored, the
						 	// automatic login has started and the database row is written.
						 	AppManager.getInstance().killAllActivity();
						}else{
							ShowToast(response.getErrcMsg());
						}
					}else{
						ShowToast("修改密码失败，请检查网络是否正常，稍后重试！");
					}
				
				}else{
					// A non-success result shows its content text as the message.
					ShowToast(result.getResultContent());
				}
				super.onPostExecute(result);
			}
			
		}.execute();
	}
	
	//本地数据库更新登录账户信息 ( 登录用户 )
	private void updateUserDb() {
	
		// The new row keeps only user name, new password and current time; token and token time
		// are set blank.
		UserLoginInfoVo infoVo = new UserLoginInfoVo();
		infoVo.setUserName(mUserName);
		infoVo.setPassWord(mUpdatePwd);
		infoVo.setToken("");
		infoVo.setTokenTime("");
		infoVo.setLastLoginTime(Utils.getCurrentTime());
		
		UserLoginInfoDao dao = new UserLoginInfoDao(UpdatePwdActivity.this);
		dao.insert(infoVo);
	
	}
	
	private boolean validatePassWord(String passWord){
		if(TextUtils.isEmpty(passWord)){
			ShowToast("请输入密码!");
		}
		
		// Accepts 6 to 20 characters inclusive: abc12 (5) is rejected, abc123 (6) passes.
		if(passWord.length() <6 || passWord.length() >20){
			ShowToast("密码为6-20位数字或字母!");
			return false;
		}
		return true;
	}
	
	 /**
	   * 关闭修改密码Dialog
	   */
	 private void closeUpdatePasswordDialog() {
		// Runs only when the dialog exists; besides dismissing it, it kills the top activity
		// through AppManager.
		if (updatePasswordDialog != null) {
			updatePasswordDialog.dismiss();
			AppManager.getInstance().killTopActivity();
		} 
	}
}
