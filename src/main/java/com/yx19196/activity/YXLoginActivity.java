/*
 * Shows a custom login dialog on top of an untitled activity, validates the typed account and
 * password, and sends the login through LoginAsyncTask, whose result comes back in
 * onTaskCompleted. When launched with a true "flag" extra and the saved-login file present,
 * onCreate logs in at once from the saved name and password, then still builds the dialog. Saved
 * accounts from UserLoginInfoDao are reloaded into mUsers on every resume and feed a drop-down
 * popup whose row taps arrive in handleMessage. Each outcome is reported through
 * LoginService.loginCallback with a "state" extra of "success", "fail" or "cancel"; success and
 * cancel also close all activities via AppManager.
 */
package com.yx19196.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.AppManager;
import com.yx19196.base.BaseActivity;
import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LoginResponseVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.LoginService;
import com.yx19196.utils.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener, the text watcher for both fields and the Handler callback for the
 * drop-down rows.
 */
public class YXLoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, TextWatcher, Serializable {

	private static final long serialVersionUID = -7148690664103254029L;
	private Context context;
    private EditText userText, pwdText;
    private Button toLogon, toRegister;
    private TextView forgetPwd;
    private PopupWindow selectPopupWindow = null;
    private OptionsAdapter optAdapter = null;
    private LinearLayout dropdownWidth;
    private LinearLayout rl_login;
    private int pwidth;

    private ImageView imgDropDown;//下拉选框
    private ListView listView = null;
    private Handler handler;
    private boolean flag = false;//下拉弹窗是否已初始化
    private boolean isSelect = false;//下拉框图片选中和非选中状态

    // 用户数据
    private UserLoginInfoDao mUserLoginDao;
    private List<UserLoginInfoVo> mUsers;
    private UserLoginInfoVo mCurrentUser;
    private LoginAsyncTask mLoginTask;
    private AlertDialog mExitDialog;
    private View view;
    private AlertDialog loginDialog;
    
    //for login
	private String userName, rawPass;
	/**
	 * userString and pwdString are refreshed from the fields on every click, including the
	 * drop-down and register buttons; userName and rawPass are set only when a login starts, and
	 * onTaskCompleted saves them to file.
	 */
	private String userString, pwdString;

	/**
	 * 自动登录
	 */
	public static boolean isAuto = false;
	private UserLoginInfoDao info;

	public static File file = new File(UserLoginInfoDao.FILE_NAME_SAVE);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = YXLoginActivity.this;
        
        if(getIntent().getExtras()!=null) {
        	// The "flag" extra must be a Boolean, because it is cast directly.
        	if(getIntent().getExtras().get("flag")!=null) {
        		isAuto = (Boolean) getIntent().getExtras().get("flag");
        	}
        }
        
        // Auto-login needs both the file and isAuto; if either is missing, only the manual dialog
        // is shown.
        if (file.exists() && isAuto) {
        	info = new UserLoginInfoDao(context);
    		String userJson = info.readData2();
    		String userStr = "", pwdStr = "";
			try {
				JSONObject jsonObject = new JSONObject(userJson);
				userStr = (String) jsonObject.get("username");
				pwdStr = (String) jsonObject.get("password");
			} catch (JSONException e) {
				Log.i("解析失败 ", "error");
				// If the file is not valid JSON or lacks either key, LoginService.normalLogin
				// takes over and onCreate returns before any dialog or view is built.
				LoginService.getInstance().normalLogin(context);
				return;
			}
			mCurrentUser = new UserLoginInfoVo();
			// the saved-login file is written again from these on success, as after a login click
			userName = userStr;
			rawPass = pwdStr;
			mCurrentUser.setUserName(userStr);
			mCurrentUser.setPassWord(pwdStr);
			// remberPass 1 makes onTaskCompleted keep the password and clear the token, unless
			// getAutoLogin() returns 1.
			mCurrentUser.setRemberPass(1);
			doLogin(mCurrentUser);
		}
		// Layouts, styles, ids and dimens are all looked up by name at runtime, so they must exist
		// under these exact names in the host package; a missing name gives id 0.
		int layoutId = getResources().getIdentifier("login", "layout", getPackageName());

		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(layoutId, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, getResources().getIdentifier("dialog", "style", getPackageName()));
		loginDialog = builder.create();
		loginDialog.show();
		loginDialog.setCanceledOnTouchOutside(false);
		// AlertDialog sets this flag when it has no focusable views at creation; clearing it lets
		// the soft keyboard open for the EditTexts in the custom view set below.
		loginDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		loginDialog.getWindow().setContentView(view);
		// Fixed width of 320 dp, converted to pixels for the screen density; the height follows
		// the content.
		loginDialog.getWindow().setLayout(Utils.dip2px(context, 320), WindowManager.LayoutParams.WRAP_CONTENT);

		// Touching outside cannot cancel the dialog, so this runs on the back key: it reports
		// "cancel" and closes every activity, not just this one.
		loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Intent intent = new Intent();
				intent.putExtra("state", "cancel");
				LoginService.getInstance().loginCallback(YXLoginActivity.this.context, intent);
				AppManager.getInstance().killAllActivity();
				finish();
			}
		});
        initView();
        mUserLoginDao = new UserLoginInfoDao(this);
        mUsers = new ArrayList<UserLoginInfoVo>();
    }
    

	/**
	 * Does nothing when v is null.
	 */
	public static void showSoftInputMethod(Context context, final View v) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, 0);
		}
	}

    private void initView() {
    	// The views belong to the inflated dialog view, not the activity's content, so lookups go
    	// through view.
    	userText = (EditText) view.findViewById(getResources().getIdentifier("loginaccount", "id", getPackageName()));
    	pwdText = (EditText) view.findViewById(getResources().getIdentifier("loginpassword", "id", getPackageName()));
    	toLogon = (Button) view.findViewById(getResources().getIdentifier("login", "id", getPackageName()));
    	toRegister = (Button) view.findViewById(getResources().getIdentifier("register", "id", getPackageName()));
    	forgetPwd = (TextView) view.findViewById(getResources().getIdentifier("tv_find_pwd", "id", getPackageName()));

    	forgetPwd.setOnClickListener(this);
    	toLogon.setOnClickListener(this);
    	toRegister.setOnClickListener(this);

		/* 初始化edittext的下拉选项 */
    	dropdownWidth = (LinearLayout) view.findViewById(getResources().getIdentifier("dropdownWidth", "id", getPackageName()));
    	rl_login = (LinearLayout) view.findViewById(getResources().getIdentifier("rl_login", "id", getPackageName()));
    	imgDropDown = (ImageView) view.findViewById(getResources().getIdentifier("btn_select", "id", getPackageName()));
    	imgDropDown.setOnClickListener(this);

    	userText.addTextChangedListener(this);
    	pwdText.addTextChangedListener(this);
    }

    /**
     * Runs on the first drop-down click, after the dialog is laid out, so getWidth returns the
     * measured width and not 0; the popup keeps that width from then on. The handler is also
     * created only here, so row messages can arrive only after this call.
     */
    private void initWedget() {
    	handler = new Handler(this);
    	pwidth = dropdownWidth.getWidth();
    	initPopuWindow();
    }

    private void initDatas() {
        mUsers.clear();
        // clear() first, so repeated resumes do not duplicate entries.
        mUsers.addAll(mUserLoginDao.getUserLoginInfo(5));
    }

    private void initPopuWindow() {
    	View loginwindow = this.getLayoutInflater().inflate(getResources().getIdentifier("options", "layout", getPackageName()), null);
    	listView = (ListView) loginwindow.findViewById(getResources().getIdentifier("list", "id", getPackageName()));
    	optAdapter = new OptionsAdapter(this, handler, mUsers);
    	listView.setAdapter(optAdapter);
    	// Passing true makes the popup focusable; together with outside touch and a background
    	// drawable, a tap outside dismisses it.
    	selectPopupWindow = new PopupWindow(loginwindow, pwidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void popupWindwShowing() {
		float popuHeightSpace = this.getResources().getDimension(getResources().getIdentifier("login_input_line_padding", "dimen", getPackageName()));
    	selectPopupWindow.showAsDropDown(rl_login, 0, 0);
    }

	private void dismissPopWindow(){
		selectPopupWindow.dismiss();
	}

	public boolean handleMessage(Message message) {
		Bundle data = message.getData();
		// Both actions read the row index from the "selIndex" key before the switch, so it must be
		// a valid index into mUsers.
		int selIndex = data.getInt("selIndex");
		mCurrentUser = mUsers.get(selIndex);
	    switch(message.what) {
		case 1://selIndex
			initLoginData(mCurrentUser);
			dismissPopWindow();
			break;
		case 2://delIndex
			// The record is removed from the database, then from the list; both fields are cleared
			// even if a different account was shown.
			mUserLoginDao.delete(mCurrentUser);
			userText.setText("");
			pwdText.setText("");
			mUsers.remove(selIndex);
			// The popup closes only after the last saved account is deleted; otherwise it stays
			// open and the adapter refresh removes the row.
			if (mUsers != null && mUsers.size() == 0) {
				dismissPopWindow();
			}
			optAdapter.notifyDataSetChanged(); // 更新UI
	    	break;
	    }
	    return false;
	}
	
	public void onClick(View v) {
		userString = userText.getText().toString().trim();
		pwdString = pwdText.getText().toString().trim();
		int id = v.getId();
		if (v == toLogon) {
			// Checks run in order and the first failure shows its toast and stops; for example
			// "abc12" (5 characters after trim) fails the length check before the password is
			// examined.
			if (null == userString || userString.equals("")) {
				Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
				return;
			}
			if (userString.length() < 6 || userString.length() >20) {
				Toast.makeText(context, "用户名长度需为6~20位数", Toast.LENGTH_SHORT).show();
				return;
			}
			if (null == pwdString || pwdString.equals("")) {
				Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}

			userName = userText.getText().toString().trim();
			rawPass = pwdText.getText().toString().trim();
			// The current record is kept only when the typed name matches it, as after picking a
			// saved account or matching the record chosen in onResume; otherwise a fresh record
			// starts.
			if (mCurrentUser == null || !userName.equals(mCurrentUser.getUserName())) {
				mCurrentUser = new UserLoginInfoVo();

			}
			// A record with no stored password (a fresh one, or one saved blank) gets the typed
			// password through Util.getEncryptStr; a record that already holds a password stores
			// the typed text unchanged.
			if (TextUtils.isEmpty(mCurrentUser.getPassWord())){
				mCurrentUser.setPassWord(Util.getEncryptStr(rawPass));
			} else {
				mCurrentUser.setPassWord(rawPass);
			}
			mCurrentUser.setUserName(userName);
			
			doLogin(mCurrentUser);
		} else if (v == toRegister) {
			// 注册
			openActivity(VeriCodeActivity.class, null);
			closeLoginDialog();
		}else if(id == getResources().getIdentifier("btn_select", "id", getPackageName())) {
			if (isSelect == false) {
				isSelect = true;
				imgDropDown.setSelected(isSelect);
			} else {
				isSelect = false;
				imgDropDown.setSelected(isSelect);
			}

			// The body runs at most once because flag is set inside it; later clicks only show the
			// popup.
			while(!flag) {
				initWedget();
				flag = true;
			}
			if(flag == true){
				popupWindwShowing();
			}
		} else if (id == getResources().getIdentifier("tv_find_pwd", "id", getPackageName())) {
			openActivity(FindPwdActivity.class, null);
			closeLoginDialog();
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
		// The button is disabled only when both trimmed fields are blank; one non-empty field
		// enables it, and onClick does the remaining checks.
		if ("".equals(userText.getText().toString().trim()) && "".equals(pwdText.getText().toString().trim())) {
			toLogon .setEnabled(false);
		} else {
			toLogon.setEnabled(true);
		}
	}

	@Override
	protected void onResume() {
        super.onResume();
        initDatas();
        if (mUsers != null && mUsers.size() > 0) {
            // The first loaded record becomes current without filling the fields; onClick keeps it
            // only if the typed name matches.
            mCurrentUser = mUsers.get(0);
        }
	}

	/**
	 * 填充用户信息到输入框
	 */
	private void initLoginData(UserLoginInfoVo user) {
		userText.setText(user.getUserName());
		pwdText.setText(user.getPassWord().trim());
	}

	/**
	 * 保存用户信息
	 *
	 * @param user
	 */
	private void saveLoginUser(UserLoginInfoVo user) {
		mUserLoginDao.insert(user);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mLoginTask != null){
			// The task is detached before it is saved, so the saved state holds no reference to
			// this instance; doLogin reattaches it to the new one.
			mLoginTask.setActivity(null);
			outState.putSerializable("LoginTask", mLoginTask);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mLoginTask = (LoginAsyncTask) savedInstanceState.getSerializable("LoginTask");
	}

	/**
	 * Success with state "1" saves and closes everything; any other state reports "fail" and
	 * leaves the dialog open; an unparsable body or a failed request only shows a toast, with no
	 * callback. Clearing mLoginTask at the end lets the next doLogin start a new task.
	 */
	void onTaskCompleted(HttpPostResultVo result) {
		if (result != null && (result.getResultCode() == YXHttpPost.SUCCESS)) {
			Gson gson = new Gson();
			LoginResponseVo resultVo = null;
			try {
				// A parse error is swallowed and leaves resultVo null, which leads to the network
				// toast below.
				resultVo = gson.fromJson(result.getResultContent(), LoginResponseVo.class);
			} catch (Exception ex) {
			}
			if (resultVo != null) {
				if (resultVo.getState().equals("1")){
					Toast.makeText(context, "用户登录成功!", Toast.LENGTH_SHORT).show();
					info = new UserLoginInfoDao(context);
					// Saves userName and rawPass, the trimmed typed text, not the possibly
					// encrypted password held in mCurrentUser.
					info.saveData(userName, rawPass);
					String time = Util.getCurrentTime();
					// A token is stored only for auto-login records and only when non-empty.
					// Remember-password records keep the password and drop the token. All others
					// are saved with a blank password, so the next login on them takes the
					// encryption branch in onClick.
					if (mCurrentUser.getAutoLogin() == 1) {
						if (!TextUtils.isEmpty(resultVo.getToken())) {
							mCurrentUser.setToken(resultVo.getToken());
							mCurrentUser.setTokenTime(time);
						}
					} else if (mCurrentUser.getRemberPass() == 1) {
						mCurrentUser.setToken("");
						mCurrentUser.setTokenTime("");
					} else {
						mCurrentUser.setPassWord("");
						mCurrentUser.setToken("");
						mCurrentUser.setTokenTime("");
					}
					mCurrentUser.setLastLoginTime(time);
					saveLoginUser(mCurrentUser);

					Intent intent = new Intent();
					intent.putExtra("gameName",resultVo.getGamename());
					intent.putExtra("userName",resultVo.getUsername());
					intent.putExtra("token",resultVo.getToken());
					intent.putExtra("state","success");
					LoginService.getInstance().loginCallback(this, intent);
					AppManager.getInstance().killAllActivity();
				} else {
					Toast.makeText(context, resultVo.getErrcMsg(), Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.putExtra("state","fail");
					LoginService.getInstance().loginCallback(this, intent);
				}
			} else {
				Toast.makeText(context, "登陆异常，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
			}
		} else {
			// A non-null result with a failing code shows its content as the message.
			Toast.makeText(context, result != null ? result.getResultContent() : "登陆异常，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
		}
		mLoginTask = null;
	}

	private void doLogin(UserLoginInfoVo user){
		// A running or restored task is only re-pointed at this activity; in that case user is
		// ignored and no second request starts.
		if(mLoginTask != null){
			mLoginTask.setActivity(YXLoginActivity.this);
		} else {
			mLoginTask = new LoginAsyncTask(YXLoginActivity.this);
			mLoginTask.setActivity(YXLoginActivity.this);
			mLoginTask.execute(user);
		}
	}
	
	@Override
    protected void onDestroy(){
    	super.onDestroy();
    	// Dismissing here stops either dialog from outliving the activity's window.
    	if (mExitDialog != null && mExitDialog.isShowing()) {
    		mExitDialog.dismiss();
    	}
    	if (loginDialog != null && loginDialog.isShowing()) {
    		loginDialog.dismiss();
    	}
    }

	private void closeLoginDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
			// This activity is removed through AppManager only when the dialog exists; the
			// activity just opened stays.
			AppManager.getInstance().killActivity(this);
		}
	}
    
}
