/*
 * A minimal host game for the SDK: onCreate builds a vertical column of buttons, each calling one
 * YLGameSDK entry point, then initialises the SDK and starts login. The three account callbacks
 * are fields so that login and switchAccout receive the same objects. The login callback stores
 * loginState and userName, which sampleOrder and DemoGameLauncher read. onActivityResult passes
 * every activity result on to PayCallBackhandler.
 */
package com.example.sdkdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.callback.IAccountSwitchCallback;
import com.yx19196.callback.IExitDispatcherCallback;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.pay.PayCallBackhandler;
import com.yx19196.utils.YLGameSDK;

/**
 * The example game: it does what a game does with the SDK and no more. Each callback prints what it receives.
 */
public class DemoGameActivity extends Activity {

	/** The player's account, from the login callback. */
	String userName;
	/** The state of the last login callback. */
	String loginState;

	/**
	 * Every call sets loginState, but userName changes only when the state is "success". A failed
	 * later login therefore keeps the earlier name, and a failed first login leaves it null.
	 */
	final ILoginDispatcherCallback loginCallback = new ILoginDispatcherCallback() {
		@Override
		public void onFinished(Context context, Intent intent) {
			loginState = intent.getStringExtra("state");
			if ("success".equals(loginState)) {
				userName = intent.getStringExtra("userName");
			}
			System.out.println("login callback: state=" + intent.getStringExtra("state") + " userName="
					+ intent.getStringExtra("userName") + " gameName=" + intent.getStringExtra("gameName")
					+ " token=" + intent.getStringExtra("token"));
		}
	};
	final IRegisterDispatcherCallback registerCallback = new IRegisterDispatcherCallback() {
		@Override
		public void onFinished(Context context, Intent intent) {
			System.out.println("register callback: state=" + intent.getStringExtra("state") + " userName="
					+ intent.getStringExtra("userName") + " token=" + intent.getStringExtra("token"));
		}
	};
	final IAccountSwitchCallback switchCallback = new IAccountSwitchCallback() {
		@Override
		public void onSwitch(Context context, Intent intent) {
			System.out.println("switch callback: state=" + intent.getStringExtra("state"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		// The order is built fresh on each tap, so it carries the userName known at that moment,
		// which is null before a successful login.
		addButton(buttons, "充值6元", new View.OnClickListener() {
			public void onClick(View v) {
				YLGameSDK.performPay(DemoGameActivity.this, sampleOrder(), new IPaymentCallback() {
					public void onPaymentFinished(String result) {
						System.out.println("payment callback: " + result);
					}
				}, new ClosePaymentCallBack() {
					public void onClosePay(Context context, String userId) {
						System.out.println("close payment callback: " + userId);
					}
				});
			}
		});
		addButton(buttons, "悬浮菜单", new View.OnClickListener() {
			public void onClick(View v) {
				YLGameSDK.bindYxFloat(DemoGameActivity.this);
			}
		});
		addButton(buttons, "提交角色", new View.OnClickListener() {
			public void onClick(View v) {
				ExtendDataInfo role = new ExtendDataInfo();
				role.setRoleId("1");
				role.setRoleName("勇士");
				role.setRoleLevel("10");
				role.setZoneId("1");
				role.setZoneName("一区");
				YLGameSDK.submitExtendData(DemoGameActivity.this, role);
			}
		});
		addButton(buttons, "切换账号", new View.OnClickListener() {
			public void onClick(View v) {
				// Uses the same three callback objects as the first login, so whichever of them
				// the SDK invokes updates the same fields and log lines.
				YLGameSDK.switchAccout(DemoGameActivity.this, loginCallback, registerCallback, switchCallback);
			}
		});
		addButton(buttons, "注销", new View.OnClickListener() {
			public void onClick(View v) {
				YLGameSDK.logout(DemoGameActivity.this);
				System.out.println("logged out");
			}
		});
		addButton(buttons, "退出", new View.OnClickListener() {
			public void onClick(View v) {
				YLGameSDK.exit(DemoGameActivity.this, new IExitDispatcherCallback() {
					public void onExit(Context context, Intent intent) {
						System.out.println("exit callback: exit=" + intent.getStringExtra("exit"));
					}
				});
			}
		});
		// Login starts right after initYLsdk at the end of onCreate. DemoGameLauncher depends on
		// this, because it takes the next activity started after setup() to be the login screen.
		setContentView(buttons);
		YLGameSDK.initYLsdk(this);
		YLGameSDK.login(this, loginCallback, registerCallback, switchCallback);
	}

	/** The ShengPay checkout answers here: the game hands its result on to the SDK. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaches PayCallBackhandler along with this activity after the super call,
		// whatever its requestCode.
		PayCallBackhandler.PayResult(requestCode, resultCode, data, this);
	}

	/**
	 * Buttons are appended in call order, so the column shows them top to bottom in the order
	 * onCreate adds them.
	 */
	private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		parent.addView(button);
	}

	/** A 6 yuan order of the logged-in player. */
	OrderInfoVo sampleOrder() {
		OrderInfoVo order = new OrderInfoVo();
		order.setAmount("6");
		order.setUserName(userName);
		// The order id is "demo" followed by the current time in milliseconds, so taps in
		// different milliseconds get different ids, while two taps in the same millisecond would
		// share one.
		order.setOrder("demo" + System.currentTimeMillis());
		order.setServerNum("1");
		order.setPlayerName("勇士");
		order.setExtra("demo");
		order.setProductName("60钻石");
		return order;
	}
}
