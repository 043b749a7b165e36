/*
 * Lists the user's vouchers and lets the user redeem a new one by code. init() takes the voucher
 * list from the launching Intent's "list" extra and binds it to a ListView through VoucherAdapter.
 * addListener() wires the redeem button: empty input only shows a prompt, while any other input is
 * stored in strVouCode before a new ExchangeVoucherHandler and ExchangeVoucherThread are created
 * and the thread is started.
 */
package com.yx19196.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.yx19196.activity.adapter.VoucherAdapter;
import com.yx19196.base.FloatBaseActivity;
import com.yx19196.bean.PayVoucher;
import com.yx19196.handler.ExchangeVoucherHandler;
import com.yx19196.handler.ExchangeVoucherThread;
import com.yx19196.utils.OftenTools;

import java.util.List;

/**
 * 侧边栏我的代金券页面
 */
public class MyVoucherActivity extends FloatBaseActivity{
	
	Intent intent;
	List<PayVoucher> payVoucherList ;
	private VoucherAdapter voucherAdapter;
	private ListView listView;
	View view;
	private EditText etVouCode;
	private Button btnExchange;
	private ExchangeVoucherThread thread;
	private ExchangeVoucherHandler handler;
	/**
	 * Written only in the click handler before the thread starts; it is read back through
	 * getStrVouCode.
	 */
	private String strVouCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resourceId;
		resourceId=getResources().getIdentifier("my_voucher_list", "layout", getPackageName());
		setContentView(resourceId);
		setTitle("我的代金券");
		mTopBack.setVisibility(View.INVISIBLE);
		mTopClose.setVisibility(View.VISIBLE);
		
		init();
		addListener();
		
	}

	
	/**
	 * 兑换代金券按钮监听事件
	 */
	private void addListener() {
		btnExchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty treats only null or length 0 as empty, so input made only of
				// spaces goes on to the exchange.
				if (TextUtils.isEmpty(etVouCode.getEditableText().toString())) {
					Toast.makeText(MyVoucherActivity.this, "请输入兑换码！", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(MyVoucherActivity.this, "兑换中", Toast.LENGTH_SHORT).show();
					setStrVouCode(etVouCode.getEditableText().toString());
					// Every accepted click builds a new handler and thread; ones started by
					// earlier clicks are not stopped or reused.
					handler = new ExchangeVoucherHandler(MyVoucherActivity.this);
					thread = new ExchangeVoucherThread(MyVoucherActivity.this,handler);
					thread.start();
				}
			}
		});
		
	}

	/**
	 * 初始化
	 */
	private void init() {
		intent = getIntent();
		etVouCode = (EditText) findViewById(OftenTools.getResourceId(this, "et_vou_code", "id"));
		btnExchange = (Button) findViewById(OftenTools.getResourceId(this, "btn_vou_exchange", "id"));
		// The unchecked cast trusts that the "list" extra holds a List of PayVoucher; when the
		// extra is absent the value is null and reaches the adapter as is.
		payVoucherList = (List<PayVoucher>) intent.getSerializableExtra("list");
		voucherAdapter=new VoucherAdapter(this,payVoucherList);
	    listView=(ListView) findViewById(getResources().getIdentifier("lv_voucher", "id", getPackageName()));
	    listView.setAdapter(voucherAdapter);
	    // Called right after the adapter is attached.
	    voucherAdapter.notifyDataSetChanged();
	}
	
	

	public String getStrVouCode() {
		return strVouCode;
	}

	public void setStrVouCode(String strVouCode) {
		this.strVouCode = strVouCode;
	}

	public VoucherAdapter getVoucherAdapter() {
		return voucherAdapter;
	}

	public void setVoucherAdapter(VoucherAdapter voucherAdapter) {
		this.voucherAdapter = voucherAdapter;
	}

	
	
}
