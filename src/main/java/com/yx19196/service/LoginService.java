/*
 * Keeps the login, register, account-switch and exit callbacks the game supplies, together with
 * the most recent Context, in one shared instance. The entry methods store these and then either
 * open YXLoginActivity or pass saved credentials to AutoLoginService. The public callback methods
 * later forward results to whatever was stored, so toLogin, switchAccout or exit must run first
 * for the matching callback to be set. A successful login first shows a switch prompt, and the
 * game only receives the result if that prompt closes without a switch.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.callback.IAccountSwitchCallback;
import com.yx19196.callback.IExitDispatcherCallback;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.handler.NoticeHandler;
import com.yx19196.handler.NoticeThread;
import com.yx19196.handler.VoucherListHandler;
import com.yx19196.handler.VoucherListThread;
import com.yx19196.widget.ExitLoginDialog;
import com.yx19196.widget.SwitchAccoutDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService {
	
	private static LoginService instance = null;
	private Context mContext;
	private String cUserName;
	private String cPassWord;
	private UserLoginInfoDao userDao;
	
	private ILoginDispatcherCallback loginCallback;
	private IRegisterDispatcherCallback registerCallback;
	private IAccountSwitchCallback switchCallback;
	private IExitDispatcherCallback exitCallback;
	
	private LoginService(){
		
	}

	/**
	 * Lazy singleton with no synchronization: the first call creates the instance and every later
	 * call returns it, so stored callbacks and context persist between calls.
	 */
	public static LoginService getInstance(){
		if(instance == null){
			instance = new LoginService();
		}
		return instance;
	}
	
	/**
	 * 切换账号
	 */
	public void switchAccout(Context context,ILoginDispatcherCallback loginCallbak,IRegisterDispatcherCallback registerCallback,IAccountSwitchCallback switchCallback){
		// Clears the global user name and replaces all three stored callbacks, so the results of
		// the login screen opened here go to the callbacks passed in this call.
		mContext = context;
		Constant.USERNAME="";
		Intent intent =new Intent();	
		intent.putExtra("flag", false);
		intent.setClass(context, YXLoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required by Android when the Context passed in is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		loginCallback = loginCallbak;
		this.registerCallback = registerCallback;
		this.switchCallback = switchCallback;
		context.startActivity(intent);
		
	}
	
	/**
	 * 开始登陆
	 * 
	 * @param context
	 * @param loginIDispatcherCallback
	 * @param registerIDispatcherCallback
	 * @param accountSwitchCallback
	 */
	public void toLogin(Context context,
			ILoginDispatcherCallback loginIDispatcherCallback,
			IRegisterDispatcherCallback registerIDispatcherCallback,
			IAccountSwitchCallback accountSwitchCallback) {
		mContext = context;
		// The callbacks are stored before branching, so both the auto-login path and the
		// login-screen path report through them.
		loginCallback = loginIDispatcherCallback;
		registerCallback = registerIDispatcherCallback;
		switchCallback = accountSwitchCallback;
		userDao = new UserLoginInfoDao(context);
		
		// Auto-login needs both the saved file and isAuto; YLGameSDK.login sets isAuto only when
		// that file exists.
		if (YXLoginActivity.file.exists() && YXLoginActivity.isAuto) {
			userDao = new UserLoginInfoDao(context);
			String jsonText = userDao.readData2();
			JSONObject jsonObject;
			try {
				// Text that is not valid JSON, or that has no "username" or "password" key, throws
				// JSONException and falls back to the login screen.
				jsonObject = new JSONObject(jsonText);
				cUserName = (String) jsonObject.get("username");
				cPassWord = (String) jsonObject.get("password");
			} catch (JSONException e) {
				Log.i("解析失败 ", "error");
				normalLogin(mContext);
				return;
			}
			
			// Relies on the fields just set: autoOtherLogin reads mContext, loginCallback and
			// registerCallback.
			autoOtherLogin(cUserName, cPassWord);
			
		} else {
			normalLogin(mContext);
		}
		
	}
	
	/**
	 * 注销
	 * 
	 * @param context
	 */
	public void logout(Context context){
		// Clears the user name and deletes the saved file so the next toLogin opens the login
		// screen instead of logging in automatically.
		mContext = context;
		Constant.USERNAME="";
		YXLoginActivity.file.delete();
		
		UserLoginInfoDao dao = new UserLoginInfoDao(context);
		
		// If getUserLoginInfo(1) returns any record, the first one keeps its user name but has
		// password, token and token time blanked and autoLogin set to 0.
		if (dao.getUserLoginInfo(1).size() > 0) {
			UserLoginInfoVo user = dao.getUserLoginInfo(1).get(0);
			user.setPassWord("");
			user.setToken("");
			user.setAutoLogin(0);
			user.setTokenTime("");
			dao.update(user);
		}
		
	}
	
	/**
	 * 自动登录
	 * 
	 * @param name
	 * @param pwd
	 */
	public void autoOtherLogin(String name, String pwd) {
		// A new AutoLoginService is built on every call from the current fields, so toLogin or
		// switchAccout must have set the context and callbacks first.
		AutoLoginService autoLogin = new AutoLoginService(name, pwd, mContext, loginCallback, registerCallback);
		autoLogin.doAutoOtherLogin();
	}
	
	/**
	 * 跳转到登录界面
	 * 
	 * @param context
	 */
	public void normalLogin(Context context){
		// Only opens the login screen; it leaves the stored callbacks and mContext untouched.
		Intent intent =new Intent();	
		intent.putExtra("flag", false);
		intent.setClass(context, YXLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * 退出游戏
	 * 
	 * @param context
	 */
	public void exit(final Context context,IExitDispatcherCallback exitCallback){
		mContext = context;
		// The dialog's exit button does all the work; if the dialog is never confirmed, nothing is
		// stopped.
		this.exitCallback = exitCallback;
		final ExitLoginDialog exitDialog = new ExitLoginDialog(mContext);
		exitDialog.setExit(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The floating-icon service is stopped and the game is notified through
				// exitCallback before the home screen starts; System.exit(0) then ends the
				// process, so it must stay last.
				AppStatusService.open = false;
				Intent mintent = new Intent(context, AppStatusService.class);
				context.stopService(mintent);
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setAction(Intent.ACTION_MAIN);
				intent.putExtra("exit","success");
				exitCallback(context,intent);
				exitDialog.dimiss();
				context.startActivity(intent);
				Constant.USERNAME="";
				Constant.GAMENAME="";
				System.exit(0);  
			}
		});
		exitDialog.show();
	}
	
	/**
	 * 退出游戏回调
	 * 
	 * @param context
	 * @param intent
	 */
	public void exitCallback(Context context,Intent intent){
		// Uses the callback stored by exit, so exit must have run before this is called.
		exitCallback.onExit(context, intent);
	}
	
	/**
	 * 登录回调
	 * 
	 * @param context
	 * @param intent
	 */
	public void loginCallback(Context context,final Intent intent){
		// A missing or empty "state" extra drops the result without notifying anyone.
		String state = intent.getStringExtra("state");
		if(TextUtils.isEmpty(state)){
			return;
		}
		// "success" is held back for the switch prompt. Any other state goes straight to the
		// game's login callback with the stored mContext rather than the context passed in.
		if(state.equals("success")){
			showSwitchDialog(intent);
		}else{
			loginCallback.onFinished(mContext,intent);
		}
	}
	
	/**
	 * 注册回调
	 * 
	 * @param context
	 * @param intent
	 */
	public void registerCallback(Context context,Intent intent){
		// Forwards to the register callback stored by toLogin or switchAccout, using the context
		// passed in.
		registerCallback.onFinished(context,intent);
	}
	
	/**
	 * 切换账号回调
	 * 
	 * @param context
	 * @param intent
	 */
	public void switchCallback(Context context,Intent intent){
		switchCallback.onSwitch(context,intent);
	}
    /**
     * 显示切换框 
     * @param intent
     */
	private void showSwitchDialog(final Intent intent){
		// Clicking the prompt sends an intent with state "switch" to the switch callback, marks
		// the dialog as switched, and reopens the login screen.
		final String uName = intent.getStringExtra("userName");
		final SwitchAccoutDialog switchDialog = new SwitchAccoutDialog(mContext);
		switchDialog.setUserName(uName);
		switchDialog.addOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("state", "switch");
				LoginService.this.switchCallback(LoginService.this.mContext,i);
				switchDialog.dimiss();
				switchDialog.setIsSwitchAccount(true);
				LoginService.this.normalLogin(LoginService.this.mContext);
			}
		});
		switchDialog.show(2000);
		 //切换框消失没有切换登陆回调给登陆
		 switchDialog.setDimssListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				//玩家没有选择账号直接进入游戏
				 if(!switchDialog.isSwitchAccount()){
					 // Runs only when no switch was chosen. The login intent's user and game names
					 // become global, the original success intent reaches the game's login
					 // callback, and the voucher-list and notice threads start, with the notice
					 // thread getting the user name.
					 Constant.USERNAME =intent.getStringExtra("userName");
					 Constant.GAMENAME =intent.getStringExtra("gameName");
					 loginCallback.onFinished(mContext, intent);
					 VoucherListHandler voucherListHandler = new VoucherListHandler(mContext);
			    	 VoucherListThread vouListThread = new VoucherListThread(mContext,voucherListHandler);
			    	 vouListThread.start();
			    	 NoticeHandler noticeHandler = new NoticeHandler(mContext);
			    	 NoticeThread noticeThread = new NoticeThread(mContext,noticeHandler,uName);
			    	 noticeThread.start();
				 }
				
			}
		}); 
	
	}

	
}
