/*
 * Runs a payment dialog for one order. The constructor builds the dialog and wires its listeners.
 * setMess stores the order, fills the summary, preselects a voucher and fetches the payment
 * methods on a worker thread, with the result coming back through payHandler. Tapping a method in
 * the grid records its id. For LBPAY it also queries two balances, and mHandler passes them to
 * checkBalance, which sets the pay button state. The pay button builds a PayInfoWrapper in
 * getPayInfo and hands it to PayParamsManager. The outcome returns through mUiCallBackCallback.
 * setMess must run before any listener fires, since they all read orderInfo.
 */
package com.yx19196.activity.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.adapter.RechargeGridAdapter;
import com.yx19196.activity.adapter.RechargeMoAdapter;
import com.yx19196.base.CacheManager;
import com.yx19196.base.Constant;
import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.base.Constant.PAY_TYPE;
import com.yx19196.base.HttpRequest;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LBBalanceResponseVo;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.bean.PayImage;
import com.yx19196.bean.PayListInfo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.pay.IPayUICallback;
import com.yx19196.pay.PayInfoWrapper;
import com.yx19196.pay.PayParamsManager;
import com.yx19196.pay.response.PayResponseBean;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;
import com.yx19196.service.PaymentService;
import com.yx19196.widget.LoadingDialog;
import com.yx19196.widget.YXAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds all state for a single payment session. The two callback fields are static, so every
 * instance shares whatever was last set.
 */
public class YxPayDialog {

	/**
	 * Ids that toPay compares with payMethodId. They must match the ids of the PayImage entries
	 * returned by the server list.
	 */
	private static final int ALIPAY = 1;
	private static final int SFTPAY = 2;
	private static final int LBPAY = 3;
	private static final int CARDPAY = 4;

	/**
	 * Stays -1 until a grid item is tapped. toPay sends -1 to card payment.
	 */
	private int payMethodId = -1;

	private PayInfoWrapper mPayInfoBean;

	private OrderInfoVo orderInfo;

	/**
	 * Set through setCallBack and copied into every PayInfoWrapper by getPayInfo.
	 */
	private static IPaymentCallback mCallback;

	private Context mContext;
	private LoadingDialog mLoadingDialog;
	private AlertDialog dialog;
	private Window dialogWindow;
	private ImageView closeBtn;
	private TextView moneyText, gameText, accountText, titleText;
	private TextView sumText, sumProcesstText, lbBalanceText, lbPaymoneyText,
			ChooseVouchersText, lbStateText, lbOtherText;
	private CheckBox cbUseLBOther;
	private RelativeLayout chitLayout, paymodLayout, calculateLayout,
			lbExlusiveLayout;
	private LinearLayout lbLayout;
	private ListView chitList;
	private Button payBtn, refresh;
	private View payView;
	private GridView gridView;
	private RechargeGridAdapter rechargeGridAdapter;
	private RechargeMoAdapter rechargeMoAdapter;
	private YXAlerDialogCg mAlertDialogCg;
	private YXAlertDialog mAlertDialog;
	private View viewLine;
	private ImageView arrowVouchers;
	private ImageView arrowPay;
	/**
	 * Taken from the order in setMess. When it is not empty, index 0 holds a "no voucher" entry
	 * added after preselection.
	 */
	private List<PayVoucher> payVoucherList;
	private List<PayVoucher> payVoucherListCp;
	/**
	 * Drawable ids resolved by name in the constructor. getIdentifier returns 0 for a name the
	 * package does not have.
	 */
	private int up, down, payTn, payTn_false;
	/**
	 * Name of the selected voucher, shown on the voucher row when the list is collapsed.
	 */
	private String voucher;

	/**
	 * Identity and deduction of the chosen voucher. The pay button copies them into the order, and
	 * getPayInfo copies them into the wrapper.
	 */
	private String mVoucherId, mVoucherKey, mVoucherDeducion;

	/**
	 * Both are -1 until a balance reply is parsed. checkBalanceOther treats any value of 0 or
	 * below as having no second balance.
	 */
	private int mLBBalance = -1, mLBOther = -1;

	/**
	 * Starts true. initPayVoucher clears it when no voucher name was found, and listClickListener
	 * sets it again when a voucher is picked.
	 */
	boolean isUsingVoucher = true;
	boolean isUsingLBOther;

	public WebView webView;

	private Dialog alert;

	/**
	 * imageList is the full method list from the server. imageListCp is what the grid shows after
	 * the first tap: the same list without the chosen method.
	 */
	private List<PayImage> imageList;
	private List<PayImage> imageListCp;
	/**
	 * Set through setClosePayCallBack and called by closePayCallback when the user confirms
	 * leaving.
	 */
	private static ClosePaymentCallBack closePaymentCallBack;
	/**
	 * Set to true when a balance reply has coinstate "0".
	 */
	private boolean lbIsIce = false;
	private boolean lbZSIsIce = false;
	/**
	 * voucherAmount is the numeric form of mVoucherDeducion. A using value of "1" makes the pay
	 * button refuse to pay.
	 */
	private double voucherAmount = 0;
	private String using = "0";

	/**
	 * Shows the loading dialog at once. getPayList later toggles it off, and payHandler dismisses
	 * it if it is still showing.
	 */
	public YxPayDialog(Context context) {
		this.mContext = context;
		imageListCp = new ArrayList<PayImage>();

		if (null == mAlertDialog) {
			mAlertDialog = new YXAlertDialog(mContext);
		}
		if (null == mLoadingDialog) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		if (null == mAlertDialogCg) {
			mAlertDialogCg = new YXAlerDialogCg(mContext);
		}

		mLoadingDialog.show();
		up = context.getResources().getIdentifier("arrow_up", "drawable",
				context.getPackageName());
		down = context.getResources().getIdentifier("arrow_down", "drawable",
				context.getPackageName());
		payTn = context.getResources().getIdentifier("recharge_btn",
				"drawable", context.getPackageName());
		payTn_false = context.getResources().getIdentifier(
				"_yl_btn_phone_code_gray", "drawable",
				context.getPackageName());
		// payVoucherList is still null here. setMess hands the real list to the adapter through
		// setList.
		rechargeMoAdapter = new RechargeMoAdapter(mContext, payVoucherList);

		initDialog();

	}

	/**
	 * Layout and view ids are looked up by name at run time. A name missing from the host package
	 * gives id 0 and null views.
	 */
	private void initDialog() {
		dialog = new AlertDialog.Builder(mContext).create();

		int layout = mContext.getResources().getIdentifier(
				"activity_payment_v", "layout", mContext.getPackageName());

		// show then dismiss forces the AlertDialog to build its window first. Without this, the
		// dialog's own content would replace the custom layout set on the next line when it is
		// shown.
		dialog.show();
		dialog.dismiss();
		dialog.setContentView(layout);
		dialogWindow = dialog.getWindow();
		// An empty drawable replaces the default window background, so only the layout's own
		// background is drawn.
		dialogWindow.setBackgroundDrawable(new BitmapDrawable());
		dialog.setCanceledOnTouchOutside(false);// 设为不可点击取消
		dialog.setCancelable(true);
		intView();
		addListen();
		// 返回键弹出退出支付确认框
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only the first back press opens the exit confirmation. Repeated key events
				// return false and are not consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					showCloseDialogCg();
					return true;
				} else {
					return false;
				}
			}
		});

	}

	/**
	 * Most lookups search inside payView or recharge_bar rather than the whole window, so those
	 * ids must sit under those containers in the layout.
	 */
	private void intView() {
		View inView = dialogWindow.findViewById(mContext.getResources()
				.getIdentifier("recharge_bar", "id", mContext.getPackageName()));
		titleText = (TextView) inView.findViewById(mContext.getResources()
				.getIdentifier("recharge_title", "id",
						mContext.getPackageName()));
		closeBtn = (ImageView) inView.findViewById(mContext.getResources()
				.getIdentifier("recharge_close", "id",
						mContext.getPackageName()));
		moneyText = (TextView) dialogWindow.findViewById(mContext
				.getResources().getIdentifier("recharge_money", "id",
						mContext.getPackageName()));
		gameText = (TextView) dialogWindow.findViewById(mContext.getResources()
				.getIdentifier("recharge_game", "id", mContext.getPackageName()));
		accountText = (TextView) dialogWindow.findViewById(mContext
				.getResources().getIdentifier("recharge_account", "id",
						mContext.getPackageName()));

		gridView = (GridView) dialogWindow.findViewById(mContext.getResources()
				.getIdentifier("recharge_grid", "id", mContext.getPackageName()));
		viewLine = dialogWindow.findViewById(mContext.getResources()
				.getIdentifier("view_line", "id", mContext.getPackageName()));
		payView = dialogWindow.findViewById(mContext.getResources()
				.getIdentifier("pay", "id", mContext.getPackageName()));
		payBtn = (Button) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_pay", "id", mContext.getPackageName()));
		chitLayout = (RelativeLayout) payView.findViewById(mContext
				.getResources().getIdentifier("recharge_chit", "id",
						mContext.getPackageName()));
		paymodLayout = (RelativeLayout) payView.findViewById(mContext
				.getResources().getIdentifier("recharge_pay_mod", "id",
						mContext.getPackageName()));
		chitList = (ListView) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_chit_list", "id",
						mContext.getPackageName()));
		lbLayout = (LinearLayout) payView.findViewById(mContext.getResources()
				.getIdentifier("lb", "id", mContext.getPackageName()));
		sumText = (TextView) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_sum", "id", mContext.getPackageName()));
		sumProcesstText = (TextView) payView.findViewById(mContext
				.getResources().getIdentifier("recharge_sum_process", "id",
						mContext.getPackageName()));
		calculateLayout = (RelativeLayout) payView.findViewById(mContext
				.getResources().getIdentifier("recharge_calculate", "id",
						mContext.getPackageName()));
		// 龙赚
		lbExlusiveLayout = (RelativeLayout) payView.findViewById(mContext
				.getResources().getIdentifier("rl_lb_exlusive", "id",
						mContext.getPackageName()));
		cbUseLBOther = (CheckBox) payView.findViewById(mContext.getResources()
				.getIdentifier("cb_lb_exlusive", "id", mContext.getPackageName()));
		lbOtherText = (TextView) payView.findViewById(mContext.getResources()
				.getIdentifier("lb_exlusive", "id", mContext.getPackageName()));

		// 龙币
		lbBalanceText = (TextView) payView.findViewById(mContext
				.getResources().getIdentifier("lb_balance", "id",
						mContext.getPackageName()));
		lbPaymoneyText = (TextView) payView.findViewById(mContext
				.getResources().getIdentifier("lb_paymoney", "id",
						mContext.getPackageName()));
		// The text views here are the labels that the voucher, balance and total logic later
		// rewrites.
		ChooseVouchersText = (TextView) payView.findViewById(mContext
				.getResources().getIdentifier("choose_vouchers", "id",
						mContext.getPackageName()));
		ChooseVouchersText = (TextView) payView.findViewById(mContext
				.getResources().getIdentifier("choose_vouchers", "id",
						mContext.getPackageName()));

		arrowVouchers = (ImageView) payView.findViewById(mContext
				.getResources().getIdentifier("recharge_arrow_1", "id",
						mContext.getPackageName()));
		arrowPay = (ImageView) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_arrow_2", "id", mContext.getPackageName()));
		refresh = (Button) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_refresh", "id",
						mContext.getPackageName()));
		lbStateText = (TextView) payView.findViewById(mContext.getResources()
				.getIdentifier("lbState", "id", mContext.getPackageName()));

		// The divider stays hidden until gridClickListener shows it on the first method tap.
		viewLine.setVisibility(View.GONE);
		// An empty ColorDrawable as the selector removes the grid's default press highlight.
		gridView.setSelector(new ColorDrawable());
		// rechargeGridAdapter is still null at this point. payHandler creates the real adapter
		// once the method list arrives.
		gridView.setAdapter(rechargeGridAdapter);
		chitList.setAdapter(rechargeMoAdapter);
	}

	/**
	 * Toggles the voucher list. While it is open, the label shows the generic coupon string
	 * resource. On close it shows the selected voucher's name if one is in use, and the generic
	 * string otherwise.
	 */
	OnClickListener chitClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int couponStr = mContext.getResources().getIdentifier("coupon",
					"string", mContext.getPackageName());
			// With no vouchers the row only shows a toast, and the list is never opened.
			if (payVoucherList == null || payVoucherList.size() == 0) {
				Toast.makeText(mContext, "没有代金券", Toast.LENGTH_SHORT).show();
			} else {
				if (chitList.isShown()) {
					chitList.setVisibility(View.GONE);
					arrowVouchers.setImageResource(down);
					if (isUsingVoucher) {
						ChooseVouchersText.setText(voucher);
					} else {
						ChooseVouchersText.setText(couponStr);
					}
				} else {
					arrowVouchers.setImageResource(up);
					ChooseVouchersText.setText(couponStr);
					chitList.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	/**
	 * 刷新龙币
	 */
	OnClickListener refreshClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			searchLB();
		}
	};

	/**
	 * Toggles the payment method grid and flips its arrow between the up and down drawables.
	 */
	OnClickListener paymodClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (gridView.isShown()) {
				arrowPay.setImageResource(down);
				gridView.setVisibility(View.GONE);
			} else {
				gridView.setVisibility(View.VISIBLE);
				arrowPay.setImageResource(up);
			}
		}
	};

	/**
	 * A tap on an entry already selected (isSelect not "0") clears every selection and resets the
	 * deduction to 0. A tap on an unselected entry makes it the only selection, provided the order
	 * amount meets its minimum.
	 */
	OnItemClickListener listClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String isSelect = payVoucherList.get(position).getIsSelect();
			double amount = 0;
			double s = 0;
			// The order amount is parsed on every tap, so a non-numeric amount throws
			// NumberFormatException here.
			amount = Double.parseDouble(orderInfo.getAmount());

			if (!isSelect.equals("0")) {
				isUsingVoucher = false;
				for (int i = 0; i < payVoucherList.size(); i++) {
					if (i == position) {
						payVoucherList.get(i).setIsSelect("1");
					} else {
						payVoucherList.get(i).setIsSelect("0");
					}
				}
				payVoucherList.get(position).setIsSelect("0");
				payVoucherList.set(position, payVoucherList.get(position));
				mVoucherId = "";
				mVoucherKey = "";
				mVoucherDeducion = "0.0";
				voucherAmount = 0;

			} else {
				// For example, with an order of 50 and a voucher minimum of 100, only the toast is
				// shown and the previous selection stays.
				if (amount < Double.parseDouble(payVoucherList.get(position)
						.getType_Minimum())) {
					Toast.makeText(
							mContext,
							"充值金额大于"
									+ payVoucherList.get(position).getType_Minimum()
									+ "元才能使用该代金券", Toast.LENGTH_SHORT).show();
				} else {
					// The placeholder at index 0 has minimum 0 and amount 0. Picking it sets
					// isUsingVoucher with id "-1" and a deduction of 0.
					isUsingVoucher = true;
					for (int i = 0; i < payVoucherList.size(); i++) {
						if (i == position) {
							payVoucherList.get(i).setIsSelect("1");
							voucher = payVoucherList.get(i).getType_name();
						} else {
							payVoucherList.get(i).setIsSelect("0");
						}
					}
					mVoucherId = payVoucherList.get(position).getType_id();
					mVoucherKey = payVoucherList.get(position).getVoucher_key();
					mVoucherDeducion = payVoucherList.get(position)
							.getType_amount();
					voucherAmount = Double.parseDouble(mVoucherDeducion);
					using = payVoucherList.get(position).getUsing();
				}

			}
			// For example, an amount of 100 and a voucher of 10 show "100.0-10.0=" and "90.0". A
			// voucher of 150 on an amount of 100 is clamped to "0.0".
			s = amount - voucherAmount;

			if (s < 0) {
				s = 0;
			}
			rechargeMoAdapter.setList(payVoucherList);
			rechargeMoAdapter.notifyDataSetChanged();

			sumProcesstText.setText(amount + "-" + voucherAmount + "=");
			sumText.setText(s + "");

		}
	};

	OnItemClickListener gridClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The first tap on any method reveals the divider and gives the pay button its enabled
			// background.
			if (!viewLine.isShown()) {
				viewLine.setVisibility(View.VISIBLE);
			}

			payBtn.setBackgroundResource(payTn);

			// position indexes imageListCp, which is the list the grid currently shows. So markId has
			// to be read before imageListCp is rebuilt. For example, with ids [1,2,3,4] and id 3
			// tapped, the grid then shows [1,2,4]. removeId stays 0 if markId is not found.
			int markId = imageListCp.get(position).getId();
			int removeId = 0;

			for (int i = 0; i < imageList.size(); i++) {
				if (imageList.get(i).getId() == markId) {
					removeId = i;
				}
			}

			if (null != imageListCp) {
				imageListCp.clear();
			}
			imageListCp.addAll(imageList);

			imageListCp.remove(removeId);
			rechargeGridAdapter.setList(imageListCp);
			rechargeGridAdapter.notifyDataSetChanged();
			// payMethodId holds the method id, not the grid index. toPay sends 1, 2 and 3 to their
			// own methods and every other value, including the initial -1, to card payment.
			payMethodId = markId;

			// Updates the title, and for LBPAY also starts the balance query. This must come after
			// payMethodId is set, so toPay matches what the screen shows.
			changeBtnPayText(markId);
			payView.setVisibility(View.VISIBLE);

		}
	};

	/**
	 * Called once from initDialog, after intView has resolved every view these listeners use.
	 */
	private void addListen() {
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCloseDialogCg();
			}
		});

		payBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Payment is refused while the selected voucher is flagged as in use, "1".
				if (isUsingVoucher && using.equals("1")) {
					Toast.makeText(mContext, "该代金券使用中，请稍后再试！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The selection is copied into the order before toPay, because getPayInfo
					// reads the voucher type and deduction back from orderInfo.
					orderInfo.setVouType(mVoucherId);
					orderInfo.setVouKey(mVoucherKey);
					orderInfo.setDeduction(mVoucherDeducion);
					toPay(payMethodId);
					// The main dialog closes as soon as payment starts. Its outcome is handled
					// later by mUiCallBackCallback.
					dialog.dismiss();
				}
			}
		});

		refresh.setOnClickListener(refreshClickListener);// 查龙币
		chitList.setOnItemClickListener(listClickListener);
		gridView.setOnItemClickListener(gridClickListener);
		chitLayout.setOnClickListener(chitClickListener);
		paymodLayout.setOnClickListener(paymodClickListener);

		// Recolours the second-balance text orange when checked and grey when unchecked, then
		// recomputes the pay button state from the main balance.
		cbUseLBOther.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder = new SpannableStringBuilder(lbOtherText.getText()
						.toString());
				// 龙赚使用状态
				if (cbUseLBOther.isChecked()) {
					setUsingLBOther(true);
					redSpan = new ForegroundColorSpan(Color.rgb(255, 119, 0));
				} else {
					setUsingLBOther(false);
					redSpan = new ForegroundColorSpan(Color.rgb(191, 191, 191));
				}
				builder.setSpan(redSpan, 0, lbOtherText.getText().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				lbOtherText.setText(builder);

				// 支付按钮状态
				checkBalance(getmLBBalance());
			}
		});
	}

	/**
	 * Scratch fields reused by the checkbox listener and checkBalanceOther each time they recolour
	 * lbOtherText.
	 */
	ForegroundColorSpan redSpan;
	SpannableStringBuilder builder;

	/**
	 * Must be called after the constructor and before the dialog is used. The method list fetch
	 * starts first, on another thread, with orderInfo already set.
	 */
	public void setMess(OrderInfoVo mess) {
		orderInfo = mess;

		getPayList();
		moneyText.setText(mess.getAmount() + "元");
		gameText.setText("游 戏：" + Constant.GAMENAME);
		accountText.setText("帐 号：" + mess.getUserName());
		payVoucherList = mess.getVoucher();
		double amount = Double.parseDouble(mess.getAmount());

		if (payVoucherList == null || payVoucherList.size() == 0) {
			sumProcesstText.setText(amount + "-" + 0 + "=");
			sumText.setText(amount + "");
		} else {

			// Preselection runs before the placeholder is inserted. Otherwise the placeholder's
			// amount of 0 would always be the lowest value in getMaxVoucher.
			getMaxVoucher();

			initPayVoucher(amount);

			PayVoucher p = new PayVoucher();
			p.setType_name("未选择代金券");
			p.setType_id("-1");
			p.setType_Minimum("0");
			p.setType_amount("0");
			p.setUsing("0");
			payVoucherList.add(0, p);

			rechargeMoAdapter.setList(payVoucherList);
			rechargeMoAdapter.notifyDataSetChanged();
		}
		// Reached in both branches, so the adapter also receives an empty or null list.
		rechargeMoAdapter.setList(payVoucherList);
	}

	/**
	 * Guarded so that a second call does not show the dialog again while it is already on screen.
	 */
	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dimiss() {
		dialog.dismiss();
	}

	/**
	 * The confirmation is reused for both the close button and the back key. Leaving reports
	 * "EXIT_PAY", resets the "isVoucher" and "index" cache entries, and dismisses every dialog
	 * this class opened, including the card payment page.
	 */
	private void showCloseDialogCg() {
		mAlertDialogCg.setTitle("退出支付");
		mAlertDialogCg.setMessage("交易未完成，是否结束支付?");
		mAlertDialogCg.setNegativeButton("确定退出", new OnClickListener() {
			@Override
			public void onClick(View v) {
				closePayCallback(mContext, "EXIT_PAY");

				CacheManager.getIntance().setData("isVoucher", false);
				CacheManager.getIntance().setData("index", 0);

				if (null != mLoadingDialog) {
					mLoadingDialog.dismiss();
				}

				if (null != mAlertDialogCg) {
					mAlertDialogCg.dimiss();
				}

				if (null != dialog) {
					dialog.dismiss();
				}

				if (null != alert) {
					alert.dismiss();
				}

			}
		});
		mAlertDialogCg.setPositiveButton("继续支付", new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialogCg.dimiss();
			}
		});
		mAlertDialogCg.show();
	}

	/**
	 * ALIPAY, SFTPAY and LBPAY each have their own branch. Every other id, including an unset -1,
	 * goes to card payment.
	 */
	private void toPay(int methodId) {
		if (methodId == ALIPAY) {
			toAlipay();
		} else if (methodId == SFTPAY) {
			toYLPay();
		} else if (methodId == LBPAY) {
			to19196Pay();
		} else {
			toCardPay();
		}

	}

	/**
	 * Each to*Pay method differs only in the PAY_TYPE given to getPayInfo. PayParamsManager then
	 * reports progress back through the IPayUICallback in the wrapper.
	 */
	private void toAlipay() {
		mPayInfoBean = getPayInfo(orderInfo, PAY_TYPE.ALIPAY);
		PayParamsManager payManager = new PayParamsManager(mContext,
				mPayInfoBean);
		payManager.getPayParams();
	}

	private void toYLPay() {
		mPayInfoBean = getPayInfo(orderInfo, PAY_TYPE.SFTPAY);
		PayParamsManager payManager = new PayParamsManager(mContext,
				mPayInfoBean);
		payManager.getPayParams();
	}

	/**
	 * The checkbox state, held in isUsingLBOther, picks YLZSPAY over LBPAY.
	 */
	private void to19196Pay() {
		PAY_TYPE payType;
		if (isUsingLBOther()) {
			payType = PAY_TYPE.YLZSPAY;
		} else {
			payType = PAY_TYPE.LBPAY;
		}
		mPayInfoBean = getPayInfo(orderInfo, payType);
		PayParamsManager payManager = new PayParamsManager(mContext,
				mPayInfoBean);
		payManager.getPayParams();
	}

	private void toCardPay() {
		mPayInfoBean = getPayInfo(orderInfo, PAY_TYPE.CARDPAY);
		PayParamsManager payManager = new PayParamsManager(mContext,
				mPayInfoBean);
		payManager.getPayParams();
	}

	/**
	 * Copies the order fields and attaches both callbacks. For every type except LBPAY, the
	 * dialog's voucher selection overwrites the voucher fields, including the key. For LBPAY the
	 * key is not copied, while the type and deduction still come from the order.
	 */
	private PayInfoWrapper getPayInfo(OrderInfoVo mess, PAY_TYPE payType) {
		PayInfoWrapper payInfo = new PayInfoWrapper();
		payInfo.setAmount(mess.getAmount());
		payInfo.setUserName(mess.getUserName());
		payInfo.setOrder(mess.getOrder());
		payInfo.setServerNum(mess.getServerNum());
		payInfo.setPlayerName(mess.getPlayerName());
		payInfo.setExtra(mess.getExtra());
		payInfo.setProductName(mess.getProductName());
		payInfo.setVouType(mess.getVouType());
		payInfo.setDeduction(mess.getDeduction());
		payInfo.setPaymentCallback(mCallback);
		payInfo.setPayUICallback(mUiCallBackCallback);
		payInfo.setVoucherList(mess.getVoucher());
		payInfo.setPayMethod(payType);

		if (isUsingVoucher && payType != PAY_TYPE.LBPAY) {
			payInfo.setDeduction(mVoucherDeducion);
			payInfo.setVouType(mVoucherId);
			payInfo.setVouKey(mVoucherKey);
		}
		payInfo.setCps("0");
		return payInfo;
	}

	/**
	 * Sets the title to the payname of the method with that id and re-enables the button. It
	 * always resets the label to the default text. For LBPAY, checkBalance later changes the
	 * button once the balances arrive.
	 */
	private void changeBtnPayText(int methodId) {

		String str = "立即支付";
		tabPay(methodId);

		for (int i = 0; i < imageList.size(); i++) {
			if (methodId == imageList.get(i).getId()) {
				titleText.setText(imageList.get(i).getPayname());
			}
		}

		payBtn.setEnabled(true);
		if (LBPAY == methodId) {

			searchLB();
		}
		payBtn.setText(str);
	}

	/**
	 * LBPAY shows the balance panel with the plain order amount and hides the voucher row and
	 * totals. Every other method shows the voucher row and totals again.
	 */
	private void tabPay(int methodId) {
		if (methodId == LBPAY) {
			lbLayout.setVisibility(View.VISIBLE);
			chitLayout.setVisibility(View.GONE);
			chitList.setVisibility(View.GONE);
			calculateLayout.setVisibility(View.GONE);
			lbPaymoneyText.setText(orderInfo.getAmount());
		} else {
			lbLayout.setVisibility(View.GONE);
			chitLayout.setVisibility(View.VISIBLE);
			calculateLayout.setVisibility(View.VISIBLE);
		}
	}

	public LoadingDialog getmLoadingDialog() {
		return mLoadingDialog;
	}

	/**
	 * Static, so it must be set before a payment starts, or getPayInfo passes null to the wrapper.
	 */
	public static void setCallBack(IPaymentCallback callback) {
		mCallback = callback;

	}

	/**
	 * Shows a toast only for the ALIPAY method before payment starts.
	 */
	private IPayUICallback mUiCallBackCallback = new IPayUICallback() {
		@Override
		public void onPrePay() {
			if (mPayInfoBean.getPayMethod() == PAY_TYPE.ALIPAY) {
				Toast.makeText(mContext, "正在前往支付宝！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onPayResponse(PayResponseBean responseBean) {
			// It also dismisses the loading dialog of the instance held by PaymentService, which
			// may be a different YxPayDialog from this one.
			mLoadingDialog.dismiss();
			if (PaymentService.getInstance().getYxPayDialog()
					.getmLoadingDialog() != null) {
				PaymentService.getInstance().getYxPayDialog()
						.getmLoadingDialog().dismiss();
			}

			// Network errors only toast. Server errors show the server message, and other errors
			// and cancellation show a generic failure alert. CHECKING only acts for card payment,
			// by showing the returned HTML.
			PAY_RESULT_STATE payResultState = responseBean.getPayResultState();
			if (payResultState == PAY_RESULT_STATE.ERROR) {
				if (responseBean.getErrorType() == ERROR_TYPE.NET_WORK_ERROR) {
					Toast.makeText(mContext, responseBean.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				} else if (responseBean.getErrorType() == ERROR_TYPE.SERVER_ERROR) {
					showPayAlertDialog("充值失败", responseBean.getErrorMsg(),
							mDialogButtonClick);
				} else {
					showPayAlertDialog("充值失败", "充值未成功，请返回游戏重新下单!",
							mDialogButtonClick);
				}
			} else if (payResultState == PAY_RESULT_STATE.SUCCESS) {
				showPayAlertDialog("充值成功", "充值成功，点击回到游戏！", mDialogButtonClick);
			} else if (payResultState == PAY_RESULT_STATE.CANCLE) {
				showPayAlertDialog("充值失败", "充值未成功，请返回游戏重新下单!", mDialogButtonClick);
			} else if (payResultState == PAY_RESULT_STATE.CHECKING) {
				if (responseBean.getPaymethod() == PAY_TYPE.CARDPAY) {
					showWebView(responseBean.getPayResult().toString());
				}
			}
		}
	};

	/**
	 * Opens the card payment page in its own styled dialog. In portrait it is sized to 90% of the
	 * display width and 80% of its height, which casts mContext to Activity.
	 */
	private void showWebView(String str) {
		LayoutInflater flater = LayoutInflater.from(mContext);
		View view = flater.inflate(mContext.getResources().getIdentifier(
				"yx_webview", "layout", mContext.getPackageName()), null);
		int webViewId = mContext.getResources().getIdentifier(
				"frag_card_webview", "id", mContext.getPackageName());
		webView = (WebView) view.findViewById(webViewId);
		int styleId = mContext.getResources().getIdentifier("exit_login_dialog",
				"style", mContext.getPackageName());
		alert = new Dialog(mContext, styleId);
		alert.setContentView(view);
		alert.setCanceledOnTouchOutside(false);
		alert.show();

		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			alert.getWindow().setLayout(
					(int) (((Activity) mContext).getWindowManager()
							.getDefaultDisplay().getWidth() * 0.9),
					(int) (((Activity) mContext).getWindowManager()
							.getDefaultDisplay().getHeight() * 0.8));
		}

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		// The page is loaded from an HTML string with a null base URL, with caching off and
		// JavaScript on.
		webView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);

		// The back key inside the page opens the same exit confirmation as the main dialog.
		webView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					showCloseDialogCg();
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Returning false from shouldOverrideUrlLoading lets the WebView follow links itself.
	 */
	private class MyWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// After each page loads, a script passes the page's HTML to
			// window.local_obj.showSource. It only has an effect if an object with that name is
			// exposed to the page.
			view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
					+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Used for every outcome alert. Confirming closes the loading dialog, the alert and the
	 * payment dialog together.
	 */
	private View.OnClickListener mDialogButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mLoadingDialog.dismiss();
			mAlertDialog.dimiss();
			dialog.dismiss();
		}
	};

	/**
	 * One YXAlertDialog is reused, so each call replaces the title, message and button listener of
	 * the previous one.
	 */
	private void showPayAlertDialog(String titile, String msg,
			OnClickListener listener) {
		mAlertDialog.setTitle(titile);
		mAlertDialog.setMessage(msg);
		mAlertDialog.setPositiveButton("确定", listener);
		mAlertDialog.show();
	}

	/**
	 * Both balances are fetched one after the other on a new thread and sent together to mHandler
	 * in one Bundle. HttpPostResultVo must be Serializable for putSerializable to accept it.
	 */
	private void searchLB() {
		if (null == mLoadingDialog) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.setMessage("正在查询龙币余额!");
		new Thread(new Runnable() {

			@Override
			public void run() {

				HttpPostResultVo responseLB = HttpRequest.getInstance()
						.searchLB(Constant.LB_FLAG.GET_USER_COIN_URL, mContext,
								orderInfo.getUserName());
				HttpPostResultVo responseLBOther = HttpRequest.getInstance()
						.searchLB(Constant.LB_FLAG.GET_USER_COIN_OTHER_URL,
								mContext, orderInfo.getUserName());
				Message msg = mHandler.obtainMessage();
				msg.what = 3;
				Bundle b = new Bundle();
				b.putSerializable("responseLB", responseLB);
				b.putSerializable("responseLBOther", responseLBOther);
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		}).start();
		// The loading dialog is shown after the thread starts. mHandler dismisses it when the
		// reply arrives.
		mLoadingDialog.show();
	}

	/**
	 * A Handler with no Looper argument binds to the thread that creates this object, so views are
	 * updated on that thread. msg.what is not checked.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mLoadingDialog.dismiss();
			mLoadingDialog.setMessage("");
			Bundle b = msg.getData();
			HttpPostResultVo resultLB = (HttpPostResultVo) b
					.get("responseLB");
			HttpPostResultVo resultLBOther = (HttpPostResultVo) b
					.get("responseLBOther");

			// 处理龙币
			if (resultLB != null
					&& resultLB.getResultCode() == YXHttpPost.SUCCESS) {
				// Only a result code of YXHttpPost.SUCCESS is parsed. A reply whose state is not "1" only shows
				// its error message.
				Gson gson = new Gson();
				LBBalanceResponseVo r = null;
				try {
					r = gson.fromJson(resultLB.getResultContent(),
							LBBalanceResponseVo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (r != null) {
					if (r.getState().equals("1")) {
						if (r.getCoinstate().equals("0")) {
							// A coinstate of "0" marks the main balance as frozen, which
							// checkBalance uses to disable the pay button.
							setLbIsIce(true);
						} else {
							setLbIsIce(false);
						}
						setmLBBalance(r.getCoin());
						lbBalanceText.setText(getmLBBalance() + "");
					} else {
						Toast.makeText(mContext, r.getErrcMsg(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "数据查询失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, resultLB != null ? resultLB.getResultContent() : "数据查询失败！",
						Toast.LENGTH_SHORT).show();
			}

			// 处理龙赚
			if (resultLBOther != null
					&& resultLBOther.getResultCode() == YXHttpPost.SUCCESS) {
				Gson gson = new Gson();
				LBBalanceResponseVo r = null;
				try {
					r = gson.fromJson(resultLBOther.getResultContent(),
							LBBalanceResponseVo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (r != null) {
					if (r.getState().equals("1")) {
						if (r.getCoinstate().equals("0")) {
							setLbZSIsIce(true);
						} else {
							setLbZSIsIce(false);
						}
						setmLBOther(r.getCoin());
						lbOtherText.setText(getmLBOther() + "");
						// The second balance row is shown only after a successful reply with state
						// "1".
						lbExlusiveLayout.setVisibility(View.VISIBLE);
					} else {
						lbExlusiveLayout.setVisibility(View.GONE);
						Toast.makeText(mContext, r.getErrcMsg(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "数据查询失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, resultLBOther != null ? resultLBOther.getResultContent() : "数据查询失败！",
						Toast.LENGTH_SHORT).show();
			}

			// The button state is recomputed from the main balance after both replies are applied.
			checkBalance(getmLBBalance());

			mLoadingDialog.dismiss();
		}
	};

	/**
	 * Toggles the loading dialog instead of simply showing it. After the constructor has shown it,
	 * the first call from setMess hides it.
	 */
	private void getPayList() {
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		} else {
			mLoadingDialog.show();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {

				HttpPostResultVo response = HttpRequest.getInstance()
						.searchPayList(mContext, orderInfo);
				Message msg = mHandler.obtainMessage();
				msg.obj = response;
				// sendMessage makes payHandler the message's target, so the reply reaches
				// payHandler even though the message came from mHandler.
				payHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * On success imageList becomes the server's list, and a copy goes into imageListCp for
	 * gridClickListener. A new adapter replaces the one set in intView.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			HttpPostResultVo result = (HttpPostResultVo) msg.obj;
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}

			if (result != null && result.getResultCode() == YXHttpPost.SUCCESS) {
				Gson gson = new Gson();
				PayListInfo r = null;
				try {
					r = gson.fromJson(result.getResultContent(),
							PayListInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (r != null) {

					imageList = r.getData();
					imageListCp.addAll(imageList);
					rechargeGridAdapter = new RechargeGridAdapter(mContext,
							imageList);
					gridView.setAdapter(rechargeGridAdapter);

				} else {
					Toast.makeText(mContext, "获取支付列表失败", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(mContext, result != null ? result.getResultContent() : "获取支付列表失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 龙赚
	private boolean checkBalanceOther(int balance) {
		// A balance of 0 or below, including the initial -1, hides the second-balance row and
		// returns false. A balance that covers the amount enables the checkbox and returns true.
		// For example, amount 100 and balance 80 unchecks and disables it and greys the text.
		if (balance > 0) {
			if (Float.valueOf(orderInfo.getAmount()) <= balance) {
				cbUseLBOther.setEnabled(true);
				if (cbUseLBOther.isChecked()) {
					setUsingLBOther(true);
				} else {
					setUsingLBOther(false);
				}

				return true;
			} else {
				cbUseLBOther.setEnabled(false);
				cbUseLBOther.setChecked(false);
				setUsingLBOther(false);
				// 字体变颜色
				builder = new SpannableStringBuilder(lbOtherText.getText()
						.toString());
				redSpan = new ForegroundColorSpan(Color.rgb(191, 191, 191));
				builder.setSpan(redSpan, 0, lbOtherText.getText().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				lbOtherText.setText(builder);
			}
		} else {
			lbExlusiveLayout.setVisibility(View.GONE);
		}
		return false;
	}

	/**
	 * An order is payable when the second balance covers it with the box checked, or otherwise
	 * when the main balance covers it and is not frozen. For example, with amount 100, main balance
	 * 80 and second balance 120: checked enables the button, and unchecked shows the low-balance
	 * text.
	 */
	private void checkBalance(int balance) {
		float amount = Float.valueOf(orderInfo.getAmount());
		// 龙币冻结
		if (this.isLbIsIce()) {
			lbStateText.setText("龙币已冻结，详情请联系客服！");
			lbStateText.setVisibility(View.VISIBLE);
			payBtn.setBackgroundResource(payTn_false);
			payBtn.setEnabled(false);
		} else {
			payBtn.setEnabled(true);
			lbStateText.setText("");
			lbStateText.setVisibility(View.GONE);
		}
		// 支付方式
		if (checkBalanceOther(getmLBOther()) && isUsingLBOther()) {
			payBtn.setEnabled(true);
			payBtn.setBackgroundResource(payTn);
			payBtn.setText("立即支付");
		} else if (balance >= amount && !this.isLbIsIce()) {
			payBtn.setEnabled(true);
			payBtn.setBackgroundResource(payTn);
			payBtn.setText("立即支付");
		} else {
			payBtn.setBackgroundResource(payTn_false);
			payBtn.setEnabled(false);
			payBtn.setText("余额不足请充值后再试");
		}
	}

	/**
	 * Picks the lowest type_amount with Collections.min, then preselects the first entry with that
	 * amount if the order meets its minimum. The loop stops at that first entry either way. For
	 * example, amounts [20,5,5] only consider index 1. Amounts must parse as int, so "5.0" throws.
	 */
	private void getMaxVoucher() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < payVoucherList.size(); i++) {
			list.add(Integer.parseInt(payVoucherList.get(i).getType_amount()));

		}
		String r = Collections.min(list) + "";
		for (int i = 0; i < payVoucherList.size(); i++) {

			String pv = payVoucherList.get(i).getType_amount();

			if (pv.equals(r)) {
				// 如果是最低面值代金券 检测是否满足条件
				if (Double.parseDouble(orderInfo.getAmount()) >= Double
						.parseDouble(payVoucherList.get(i).getType_Minimum())) {
					payVoucherList.get(i).setIsSelect("1");
					payVoucherList.set(i, payVoucherList.get(i));
				}
				break;
			}
		}
	}

	/**
	 * Reads the selected entry into the voucher fields. An empty deduction becomes "0.0", and a
	 * missing name turns voucher use off. For example, amount 30 with a voucher of 50 shows
	 * "30.0-50.0=" and "0.0".
	 */
	private void initPayVoucher(double amount) {
		for (int i = 0; i < payVoucherList.size(); i++) {
			if (payVoucherList.get(i).getIsSelect().equals("1")) {
				mVoucherDeducion = payVoucherList.get(i).getType_amount();
				voucher = payVoucherList.get(i).getType_name();
				mVoucherId = payVoucherList.get(i).getType_id();
				mVoucherKey = payVoucherList.get(i).getVoucher_key();
				using = payVoucherList.get(i).getUsing();
			}
		}
		if (TextUtils.isEmpty(mVoucherDeducion)) {
			mVoucherDeducion = "0.0";
		}
		voucherAmount = Double.parseDouble(mVoucherDeducion);

		double s = amount - voucherAmount;
		if (s < 0) {
			s = 0;
		}
		if (TextUtils.isEmpty(voucher)) {
			isUsingVoucher = false;
			ChooseVouchersText.setText("选择代金券");
		} else {
			ChooseVouchersText.setText(voucher);
		}

		sumProcesstText.setText(amount + "-" + voucherAmount + "=");
		sumText.setText(s + "");
	}

	public boolean isLbIsIce() {
		return lbIsIce;
	}

	public void setLbIsIce(boolean lbIsIce) {
		this.lbIsIce = lbIsIce;
	}

	public static void setClosePayCallBack(ClosePaymentCallBack callback) {
		closePaymentCallBack = callback;
	}

	/**
	 * Forwards to the static callback set through setClosePayCallBack.
	 */
	public void closePayCallback(Context context, String closePayResult) {
		closePaymentCallBack.onClosePay(context, closePayResult);
	}

	public boolean isLbZSIsIce() {
		return lbZSIsIce;
	}

	public void setLbZSIsIce(boolean lbZSIsIce) {
		this.lbZSIsIce = lbZSIsIce;
	}

	public boolean isUsingLBOther() {
		return isUsingLBOther;
	}

	public void setUsingLBOther(boolean isUsingLBOther) {
		this.isUsingLBOther = isUsingLBOther;
	}

	public int getmLBBalance() {
		return mLBBalance;
	}

	public void setmLBBalance(int mLBBalance) {
		this.mLBBalance = mLBBalance;
	}

	public int getmLBOther() {
		return mLBOther;
	}

	public void setmLBOther(int mLBOther) {
		this.mLBOther = mLBOther;
	}

}
