/*
 * Community list screen: onCreate sets the layout, shows a loading dialog, finds the views and
 * attaches a BbsListAdapter, then starts a BbsListThread that is given a BbsListHandler for its
 * results. Unlike the gift centre, the views and adapter exist before the request starts. The
 * getters and setters expose the page number, paging flags, list and views to the handler, thread,
 * listener and adapter, each of which is given this activity.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.activity.adapter.BbsListAdapter;
import com.yx19196.bean.BBsInfo;
import com.yx19196.handler.BbsListHandler;
import com.yx19196.handler.BbsListThread;
import com.yx19196.listener.WinBBsListListener;
import com.yx19196.utils.OftenTools;
import com.yx19196.widget.LoadingDialog;

import java.util.List;

/**
 * @Description:社区列表
 */
public class WinBbsListActivity extends Activity {
	
	private ImageView closeBtn;//返回前一页
	private TextView titleText;//标题文字
	private RecyclerView mRecyclerView;//显示RecyclerView控件

	private RecyclerView.LayoutManager mLayoutManager;//布置控件

	private SwipeRefreshLayout  swipeRefreshLayout;//刷新按钮
	private BbsListThread bbsListThread;//请求数据
	private BbsListHandler bbsListHandler;
	private BbsListAdapter mAdapter;//RecyclerView适配器
	private List<BBsInfo> list;
	private WinBBsListListener listener;
	/**
	 * Starts at 1 and changes only when other code calls setPage.
	 */
	private int page=1;
	private boolean isMore;
	/**
	 * Set only through setMoreUrl and null until then.
	 */
	private String moreUrl;
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(OftenTools.getResourceId(this, "win_bbs_list", "layout"));//初始化布局
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("加载中...");
		// Shown before the request begins; nothing in this class dismisses it.
		loadingDialog.show();
		// Views and adapter are set before the thread starts, so the thread and handler see them
		// already assigned.
		initView();
		bbsListHandler = new BbsListHandler(this, 1);
		bbsListThread = new BbsListThread(this, bbsListHandler);
		// Started only after the handler exists, because the thread is given that handler when it
		// is built.
		bbsListThread.start();
		// Created after initView, so any getter it calls in its constructor returns the found
		// views.
		listener = new WinBBsListListener(this);
		showView();
	}

	/**
	 * @Description:关联布局控件
	 */
		private void initView(){
			View view = findViewById(OftenTools.getResourceId(this, "win_bar", "id"));
			closeBtn = (ImageView) view.findViewById(OftenTools.getResourceId(this, "win_close", "id"));
			titleText = (TextView) view.findViewById(OftenTools.getResourceId(this, "win_title", "id"));
			mRecyclerView = (RecyclerView) findViewById(OftenTools.getResourceId(this, "win_bbs_recyclerview", "id"));	
			swipeRefreshLayout = (SwipeRefreshLayout) findViewById(OftenTools.getResourceId(this, "win_bbs_swipe", "id"));
			mRecyclerView.setHasFixedSize(true);
		    mLayoutManager = new LinearLayoutManager(this);
			mRecyclerView.setLayoutManager(mLayoutManager);
			// The adapter receives the list field as it is now, null at first; setList replaces
			// only the field and does not reach the adapter.
			mAdapter = new BbsListAdapter(list,this);
			mRecyclerView.setAdapter(mAdapter);
			
		}
	/**
	 * @Description:显示界面控件的数据
	 */
		private void showView(){
			titleText.setText("19196社区");
			closeBtn.setVisibility(View.VISIBLE);
		}

		
		/**
		 * Plain accessors; each only reads or replaces one field, with no rewiring of views or the
		 * adapter.
		 */
		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}
		public ImageView getCloseBtn() {
			return closeBtn;
		}

		public void setCloseBtn(ImageView closeBtn) {
			this.closeBtn = closeBtn;
		}

		public TextView getTitleText() {
			return titleText;
		}

		public void setTitleText(TextView titleText) {
			this.titleText = titleText;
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

		public SwipeRefreshLayout getSwipeRefreshLayout() {
			return swipeRefreshLayout;
		}

		public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
			this.swipeRefreshLayout = swipeRefreshLayout;
		}

		public BbsListThread getBbsListThread() {
			return bbsListThread;
		}

		public void setBbsListThread(BbsListThread bbsListThread) {
			this.bbsListThread = bbsListThread;
		}

		public BbsListHandler getBbsListHandler() {
			return bbsListHandler;
		}

		public void setBbsListHandler(BbsListHandler bbsListHandler) {
			this.bbsListHandler = bbsListHandler;
		}

		public BbsListAdapter getmAdapter() {
			return mAdapter;
		}

		public void setmAdapter(BbsListAdapter mAdapter) {
			this.mAdapter = mAdapter;
		}

		public List<BBsInfo> getList() {
			return list;
		}

		public void setList(List<BBsInfo> list) {
			this.list = list;
		}

		public boolean isMore() {
			return isMore;
		}

		public void setMore(boolean isMore) {
			this.isMore = isMore;
		}

		public String getMoreUrl() {
			return moreUrl;
		}

		public void setMoreUrl(String moreUrl) {
			this.moreUrl = moreUrl;
		}

		public LoadingDialog getLoadingDialog() {
			return loadingDialog;
		}

		public void setLoadingDialog(LoadingDialog loadingDialog) {
			this.loadingDialog = loadingDialog;
		}

}
