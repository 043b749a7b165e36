/*
 * Builds the personal-center screen and hands its views to separate handler and listener classes.
 * onCreate inflates the layout by name, shows a loading dialog and looks up every view in init().
 * It then starts two PersonalCenterThread fetches, one per Constant.USER_INFO_FLAG value, each
 * paired with its own handler. The username is filled in at once from Constant.USERNAME, and the
 * listener is built last, after the views exist. The remaining members are getters and setters
 * that expose the views, dialog, threads and handlers, and the activity also publishes itself
 * through the static instanceActivity field.
 */
package com.yx19196.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx19196.base.Constant;
import com.yx19196.base.FloatBaseActivity;
import com.yx19196.bean.PayVoucher;
import com.yx19196.handler.PersonalCenterHandler;
import com.yx19196.handler.PersonalCenterThread;
import com.yx19196.handler.UserInfoOtherHandler;
import com.yx19196.listener.FloatPersonalMainListener;
import com.yx19196.widget.LoadingDialog;

import java.util.List;

/**
 * 侧边栏个人中心页面
 */
public class FloatPersonalMainActivity extends FloatBaseActivity {
	private TextView tvUsername;//用户名
	private TextView tvUserState;//用户状态
	private TextView tvVouNum;//代金券张数
	private TextView tvLB;//余额
	private EditText etNickName;
	private Button btnUpdateIName;//点击后保存
	private ImageView ivUpdateIName;//更改昵称
	/**
	 * Holds null until setBindingPhoneNum is called; nothing in this class assigns it otherwise.
	 */
	private String bindingPhoneNum;//用来判断该用户是否绑定过手机
	private LinearLayout updatePwdLayout, userSafetyLayout, payRecordLayout, myVoucherLayout, lbPayLayout;//底部修改密码，账户安全，充值记录，我的代金券，消费
	PersonalCenterHandler handler;//接收来自联网请求的信息
	UserInfoOtherHandler userOtherHandler;//接收联网获取账户安全信息
	private LoadingDialog loadingDialog;//联网加载对话框
	private TextView tvNickName;
	private Button btnSwitchAccount;//切换账户
	
	FloatPersonalMainListener personalMainListener;//底部几个按钮监听器
	/**
	 * thread fetches with the USERINFO flag and reports to handler; threadOther fetches with
	 * USERINFOOTHER and reports to userOtherHandler.
	 */
	PersonalCenterThread thread,threadOther;//联网获取数据的线程	
	/**
	 * Stays null until setVouchersList stores a list; this class never fills it itself.
	 */
	List<PayVoucher> vouchersList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, so the static reference points at this activity while the rest
		// of onCreate runs.
		instanceActivity = this;
		// getIdentifier looks the layout up by name at run time and returns 0 when no such
		// resource exists, so float_personal_info must be present in the app package.
		int resourceId=getResources().getIdentifier("float_personal_info", "layout", getPackageName());
		setContentView(resourceId);
		setTitle("个人中心");
		// A close button and no back button, unlike the pages that open from here, which show back
		// instead.
		mTopClose.setVisibility(View.VISIBLE);
		mTopBack.setVisibility(View.INVISIBLE);
		loadingDialog=new LoadingDialog(this);
		loadingDialog.setMessage("加载中...");
		// Shown before the fetches start; this class never dismisses it and only exposes it
		// through getLoadingDialog.
		loadingDialog.show();
		// Must run before the handlers and threads are built so the view fields are no longer null
		// when work on them begins.
		init();
		handler=new PersonalCenterHandler(this);
		userOtherHandler=new UserInfoOtherHandler(this);
		thread=new PersonalCenterThread(this, handler, Constant.USER_INFO_FLAG.USERINFO);
		threadOther=new PersonalCenterThread(this, userOtherHandler, Constant.USER_INFO_FLAG.USERINFOOTHER);
		
		// Both fetches run at the same time, so their results can arrive in either order.
		thread.start();
		threadOther.start();
		// Taken from the static constant rather than from either fetch, so the name is visible
		// while the dialog is still loading.
		tvUsername.setText(Constant.USERNAME);
		// Built only after init(), so every view the listener gets through this activity's getters
		// has already been looked up.
		personalMainListener=new FloatPersonalMainListener(this);
		
	}
	
	/**
	 * Every view is found by resource name, not by a generated id constant; a name missing from
	 * the layout gives id 0 and a null field.
	 */
	private void init() {
		tvUsername = (TextView) findViewById(getResources().getIdentifier("tv_float_username", "id", getPackageName()));
		tvUserState = (TextView) findViewById(getResources().getIdentifier("tv_safety_state", "id", getPackageName()));
		tvVouNum = (TextView) findViewById(getResources().getIdentifier("tv_voucher_num", "id", getPackageName()));
		tvLB = (TextView) findViewById(getResources().getIdentifier("tv_lb_balance", "id", getPackageName()));
		// The nickname label uses the id et_personal_iname, while the editable nickname field at
		// the next line uses et_nickname, so the two are different views.
		tvNickName = (TextView) findViewById(getResources().getIdentifier("et_personal_iname", "id", getPackageName()));
		etNickName = (EditText) findViewById(getResources().getIdentifier("et_nickname", "id", getPackageName()));
		ivUpdateIName = (ImageView) findViewById(getResources().getIdentifier("iv_personal_iname", "id", getPackageName()));
		btnUpdateIName = (Button) findViewById(getResources().getIdentifier("btn_update_iname", "id", getPackageName()));
		btnSwitchAccount = (Button) findViewById(getResources().getIdentifier("bnt_switch_account", "id", getPackageName()));
		updatePwdLayout = (LinearLayout) findViewById(getResources().getIdentifier("layout_update_pwd", "id", getPackageName()));
		userSafetyLayout = (LinearLayout) findViewById(getResources().getIdentifier("layout_user_safety", "id", getPackageName()));
		payRecordLayout = (LinearLayout) findViewById(getResources().getIdentifier("layout_pay_record", "id", getPackageName()));
		myVoucherLayout = (LinearLayout) findViewById(getResources().getIdentifier("layout_voucher", "id", getPackageName()));
		lbPayLayout = (LinearLayout) findViewById(getResources().getIdentifier("layout_lb_pay", "id", getPackageName()));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Getters and setters from here on give the handlers and listener access to the views; the
	 * setters only replace the field and do not touch the layout.
	 */
	public TextView getTvUserState() {
		return tvUserState;
	}
	public void setTvUserState(TextView tvUserState) {
		this.tvUserState = tvUserState;
	}
	public TextView getTvVouNum() {
		return tvVouNum;
	}
	public void setTvVouNum(TextView tvVouNum) {
		this.tvVouNum = tvVouNum;
	}
	public TextView getTvLB() {
		return tvLB;
	}

	public void setTvLB(TextView tvLB) {
		this.tvLB = tvLB;
	}

	public List<PayVoucher> getVouchersList() {
		return vouchersList;
	}
	public void setVouchersList(List<PayVoucher> vouchersList) {
		this.vouchersList = vouchersList;
	}

	public Button getBtnUpdateIName() {
		return btnUpdateIName;
	}

	public void setBtnUpdateIName(Button btnUpdateIName) {
		this.btnUpdateIName = btnUpdateIName;
	}

	public ImageView getIvUpdateIName() {
		return ivUpdateIName;
	}

	public void setIvUpdateIName(ImageView ivUpdateIName) {
		this.ivUpdateIName = ivUpdateIName;
	}

	public String getBindingPhoneNum() {
		return bindingPhoneNum;
	}

	public void setBindingPhoneNum(String bindingPhoneNum) {
		this.bindingPhoneNum = bindingPhoneNum;
	}

	public TextView getTvNickName() {
		return tvNickName;
	}

	public void setTvNickName(TextView tvNickName) {
		this.tvNickName = tvNickName;
	}

	public EditText getEtNickName() {
		return etNickName;
	}

	public void setEtNickName(EditText etNickName) {
		this.etNickName = etNickName;
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	public LinearLayout getUpdatePwdLayout() {
		return updatePwdLayout;
	}

	public void setUpdatePwdLayout(LinearLayout updatePwdLayout) {
		this.updatePwdLayout = updatePwdLayout;
	}

	public LinearLayout getUserSafetyLayout() {
		return userSafetyLayout;
	}

	public void setUserSafetyLayout(LinearLayout userSafetyLayout) {
		this.userSafetyLayout = userSafetyLayout;
	}

	public LinearLayout getPayRecordLayout() {
		return payRecordLayout;
	}

	public void setPayRecordLayout(LinearLayout payRecordLayout) {
		this.payRecordLayout = payRecordLayout;
	}

	public LinearLayout getMyVoucherLayout() {
		return myVoucherLayout;
	}

	public void setMyVoucherLayout(LinearLayout myVoucherLayout) {
		this.myVoucherLayout = myVoucherLayout;
	}

	public LinearLayout getLbPayLayout() {
		return lbPayLayout;
	}

	public void setLbPayLayout(LinearLayout lbPayLayout) {
		this.lbPayLayout = lbPayLayout;
	}

	public TextView getTvUsername() {
		return tvUsername;
	}

	public void setTvUsername(TextView tvUsername) {
		this.tvUsername = tvUsername;
	}

	public FloatPersonalMainListener getPersonalMainListener() {
		return personalMainListener;
	}

	public void setPersonalMainListener(FloatPersonalMainListener personalMainListener) {
		this.personalMainListener = personalMainListener;
	}

	public PersonalCenterHandler getHandler() {
		return handler;
	}

	public void setHandler(PersonalCenterHandler handler) {
		this.handler = handler;
	}

	public UserInfoOtherHandler getUserOtherHandler() {
		return userOtherHandler;
	}

	public void setUserOtherHandler(UserInfoOtherHandler userOtherHandler) {
		this.userOtherHandler = userOtherHandler;
	}

	public PersonalCenterThread getThread() {
		return thread;
	}

	public void setThread(PersonalCenterThread thread) {
		this.thread = thread;
	}

	public PersonalCenterThread getThreadOther() {
		return threadOther;
	}

	public void setThreadOther(PersonalCenterThread threadOther) {
		this.threadOther = threadOther;
	}

	public Button getBtnSwitchAccount() {
		return btnSwitchAccount;
	}

	public void setBtnSwitchAccount(Button btnSwitchAccount) {
		this.btnSwitchAccount = btnSwitchAccount;
	}

	/**
	 * Null until the first onCreate; if more than one instance is created, it refers to the most
	 * recent one.
	 */
	public static FloatPersonalMainActivity instanceActivity=null;
}
