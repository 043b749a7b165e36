/*
 * Shows the signed-in user's recharge records in a pull-to-refresh RecyclerView. onCreate shows a
 * loading dialog and starts a PayRecordThread paired with a PayRecordHandler, and only then looks
 * up the views. init() wires a linear RecyclerView to a RechargeRecordAdapt built over
 * payRecordsList. showView() prints the account and game names, and a RechargeRecordListListener
 * is created last. The list, the page counter, the isMore flag, the adapter and the views are all
 * exposed through getters and setters so other classes can read and change them.
 */
package com.yx19196.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx19196.activity.adapter.RechargeRecordAdapt;
import com.yx19196.base.Constant;
import com.yx19196.base.FloatBaseActivity;
import com.yx19196.bean.PayRecord;
import com.yx19196.handler.PayRecordHandler;
import com.yx19196.handler.PayRecordThread;
import com.yx19196.listener.RechargeRecordListListener;
import com.yx19196.utils.OftenTools;
import com.yx19196.widget.LoadingDialog;

import java.util.List;

public class MyPayRecordActivity extends FloatBaseActivity{
	TextView tvNoneRecord,tvUsername,tvGamename;
	LinearLayout layoutRecordList;
    /**
     * Never looked up in init(), so it stays null unless setListView is called.
     */
    private ListView listView;   
    private RechargeRecordAdapt recordAdapt;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Not assigned anywhere in this class except through setPayRecordsList.
	 */
	List<PayRecord> payRecordsList;
    private PayRecordHandler handler;     
    private PayRecordThread thread;  
    private LoadingDialog loadingDialog;   
    /**
     * Starts false; only setMore changes it.
     */
    private boolean isMore;     
    private SwipeRefreshLayout swipeRefreshLayout;
    private RechargeRecordListListener recordListListener;
    /**
     * Starts at 0 and changes only through setPage.
     */
    int page =0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resourceId = getResources().getIdentifier("my_pay_record_list", "layout", getPackageName());
		setContentView(resourceId);
		setTitle("充值记录");
		mTopBack.setVisibility(View.VISIBLE);
		mTopClose.setVisibility(View.INVISIBLE);
		loadingDialog=new LoadingDialog(this);
		loadingDialog.setMessage("加载中...");
        loadingDialog.show();
		
		// The second argument 1 is passed through unchanged to PayRecordHandler.
		handler=new PayRecordHandler(this,1);
		thread=new PayRecordThread(this,handler);
		// The fetch starts before init() has found the views and created the adapter.
		thread.start();
		
		init();
		showView();
		
		// Created after init() and showView(), so the views and adapter exist when the listener
		// receives this activity.
		recordListListener = new RechargeRecordListListener(this);
	}

	private void init() {
		tvNoneRecord = (TextView) findViewById(getResources().getIdentifier("tv_none_record", "id", getPackageName()));
		tvUsername = (TextView) findViewById(getResources().getIdentifier("tv_f_username", "id", getPackageName()));
		tvGamename = (TextView) findViewById(getResources().getIdentifier("tv_f_gamename", "id", getPackageName()));
		layoutRecordList = (LinearLayout) findViewById(getResources().getIdentifier("layout_record", "id", getPackageName()));
		
		// These two views are found with OftenTools.getResourceId, while the text views above use
		// getIdentifier directly.
		mRecyclerView = (RecyclerView) findViewById(OftenTools.getResourceId(this, "recharge_record_recyclerview", "id"));
		swipeRefreshLayout =(SwipeRefreshLayout) findViewById(OftenTools.getResourceId(this, "recharge_record_swipe", "id"));
		
		// Declares that changes to the items do not resize the RecyclerView itself, so it can skip
		// a full relayout when they change.
		mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
		
		// Unless setPayRecordsList has already been called, payRecordsList is still null here, so
		// the adapter receives null.
		recordAdapt=new RechargeRecordAdapt(this,payRecordsList);
	    mRecyclerView.setAdapter(recordAdapt);
		
	}
	
	private void showView(){
		// Both labels come from static Constant values with a fixed prefix, so they show before
		// any record arrives.
		tvUsername.setText("账号：" + Constant.USERNAME);
		tvGamename.setText("游戏："+Constant.GAMENAME);
	}

	public List<PayRecord> getPayRecordsList() {
		return payRecordsList;
	}

	public void setPayRecordsList(List<PayRecord> payRecordsList) {
		this.payRecordsList = payRecordsList;
	}

	public TextView getTvNoneRecord() {
		return tvNoneRecord;
	}

	public void setTvNoneRecord(TextView tvNoneRecord) {
		this.tvNoneRecord = tvNoneRecord;
	}

	public TextView getTvUsername() {
		return tvUsername;
	}

	public void setTvUsername(TextView tvUsername) {
		this.tvUsername = tvUsername;
	}

	public TextView getTvGamename() {
		return tvGamename;
	}

	public void setTvGamename(TextView tvGamename) {
		this.tvGamename = tvGamename;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Lets other classes reach the same adapter instance that is attached to mRecyclerView.
	 */
	public RechargeRecordAdapt getRecordAdapt() {
		return recordAdapt;
	}

	public void setRecordAdapt(RechargeRecordAdapt recordAdapt) {
		this.recordAdapt = recordAdapt;
	}

	public LinearLayout getLayoutRecordList() {
		return layoutRecordList;
	}

	public void setLayoutRecordList(LinearLayout layoutRecordList) {
		this.layoutRecordList = layoutRecordList;
	}

	public boolean isMore() {
		return isMore;
	}

	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

	public PayRecordHandler getHandler() {
		return handler;
	}

	public void setHandler(PayRecordHandler handler) {
		this.handler = handler;
	}

	public PayRecordThread getThread() {
		return thread;
	}

	public void setThread(PayRecordThread thread) {
		this.thread = thread;
	}

	public RecyclerView getmRecyclerView() {
		return mRecyclerView;
	}

	public void setmRecyclerView(RecyclerView mRecyclerView) {
		this.mRecyclerView = mRecyclerView;
	}


	public RecyclerView.LayoutManager getmLayoutManager() {
		return mLayoutManager;
	}

	public void setmLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
		this.mLayoutManager = mLayoutManager;
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
	
	
}
