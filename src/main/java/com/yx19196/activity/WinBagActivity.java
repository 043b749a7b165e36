/*
 * Personal gift-bag centre screen: on creation it records whether the com.youlongnet.lulu package
 * is installed, binds that package's Lulu AIDL service, shows a loading dialog and queues three
 * background requests. Two requests come from BagCenterThread, each with its own method name
 * string and handler, and one comes from LuluUserThread. They run one at a time on a single-thread
 * executor and report through handlers that each receive this activity. The public getters and
 * setters are the shared state that those helpers, the adapter and the listener can read or
 * replace. onResume refreshes the install flag and redraws the list, and onDestroy unbinds the
 * service and shuts the executor down.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youlongnet.lulu.aidl.Lulu;
import com.yx19196.activity.adapter.BagCenterAdapter;
import com.yx19196.bean.BagInfo;
import com.yx19196.handler.BagCenterHandler;
import com.yx19196.handler.BagCenterThread;
import com.yx19196.handler.BagGiftInfoHandler;
import com.yx19196.handler.LuluUserHandler;
import com.yx19196.handler.LuluUserThread;
import com.yx19196.listener.WinBagListener;
import com.yx19196.utils.OftenTools;
import com.yx19196.widget.LoadingDialog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description:个人礼包中心
 */

public class WinBagActivity extends Activity {
	
	private ImageView closeBtn;//返回前一页
	private TextView titleText;//标题文字
	private RecyclerView mRecyclerView;//显示RecyclerView控件

	private RecyclerView.LayoutManager mLayoutManager;//布置控件
	private BagCenterAdapter mAdapter;//RecyclerView适配器
	private SwipeRefreshLayout  swipeRefreshLayout;//刷新按钮
	private BagCenterThread bagCenterThread;//请求数据
	private BagCenterThread bagGiftInfoThread;//查找对应游戏
	private LuluUserThread luluUserThread;
	private BagCenterHandler bagCenterHandler;//礼包中心Handler
	private BagGiftInfoHandler bagGiftInfoHandler;//查找对应游戏
	private LuluUserHandler luluUserHandler;
	/**
	 * Despite the pool wording, this executor has one worker thread, so the three tasks queued in
	 * onCreate run strictly one after another in submission order, and a slow first request delays
	 * the other two.
	 */
	private ExecutorService singleTaskExecutor = Executors.newSingleThreadExecutor();//多线程，线程池
	
	private List<BagInfo> list;//传入对象
	/**
	 * Starts at 1 and is copied into each task when it is built, so tasks built later must read it
	 * again through getPage.
	 */
	private int page = 1;//页数
	/**
	 * Filled in onCreate before the layout exists and recomputed in every onResume, so it reflects
	 * installs or removals made while the screen was in the background.
	 */
	private boolean isInstall;
	private boolean isMore;
	private LoadingDialog loadingDialog;//等待对话框
	private WinBagListener winBagListener;
	private String moreUrl;
	private String gameId;//游戏ID
	private TextView win_bag_sum;//总基金数量
	private TextView win_bag_gametitle;//找游戏
	private ImageView win_bag_gamelog;
	/**
	 * Null until onServiceConnected delivers the binder and null again after a disconnect, so any
	 * caller of getLuluService must handle null.
	 */
	private Lulu luluService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding below is attempted whatever this returns; when the package is absent bindService
		// finds no matching service and luluService stays null.
		setInstall(isAvilible());
		bindLuluService();
		setContentView(OftenTools.getResourceId(this, "win_bag", "layout"));//初始化布局
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("加载中...");
		// The dialog is shown before any request is queued; nothing in this class dismisses it, so
		// it stays up until code holding getLoadingDialog hides it.
		loadingDialog.show();  
		bagCenterHandler = new BagCenterHandler(this,1);
		bagGiftInfoHandler = new BagGiftInfoHandler(this);//获取游戏列表
		luluUserHandler = new LuluUserHandler(this);//wx和token
		// page is an int passed by value, so a later setPage does not change the page these tasks
		// already hold.
		bagCenterThread = new BagCenterThread(this, bagCenterHandler,"sociaty.getHallGift",page);//获取礼包列表
		// Same task class as the gift list, told apart only by the method name string and by the
		// handler that receives its result.
		bagGiftInfoThread = new BagCenterThread(this, bagGiftInfoHandler,"qiangqiang.getInfoByMemberIdAndGameId",page);
		luluUserThread = new LuluUserThread(this, luluUserHandler );
		// Tasks are queued before initView, so the worker thread can start while the view and
		// adapter fields are still unset.
		singleTaskExecutor.execute(bagCenterThread);//线程池启动
		singleTaskExecutor.execute(bagGiftInfoThread);
		singleTaskExecutor.execute(luluUserThread);
		initView();
		showView();
		// Built after initView and showView, so any getter it calls in its constructor returns the
		// found views rather than null.
		winBagListener = new WinBagListener(this);
	}
	
	/**
	 * @Description:绑定服务
	 */
	private void bindLuluService() {
		Intent intent=new Intent();  
		intent.setAction("com.youlongnet.lulu.aidl.Lulu");  
		// Naming the package makes the intent explicit, which bindService requires from Android
		// 5.0 on. It also limits the match to the companion app's package.
		intent.setPackage("com.youlongnet.lulu");
		// BIND_AUTO_CREATE starts the service if it is not running; the proxy arrives later
		// through con on the main thread, not from this call.
		bindService(intent, con, BIND_AUTO_CREATE);
	}
	
/**
 * @Description:关联布局控件
 */
	private void initView(){
		setWin_bag_gamelog((ImageView) findViewById(OftenTools.getResourceId(this, "win_bag_gamelog", "id")));
		win_bag_sum = (TextView) findViewById(OftenTools.getResourceId(this, "win_bag_sum", "id"));
		win_bag_gametitle = (TextView) findViewById(OftenTools.getResourceId(this, "win_bag_gametitle", "id"));
		View view = findViewById(OftenTools.getResourceId(this, "win_bar", "id"));
		closeBtn = (ImageView) view.findViewById(OftenTools.getResourceId(this, "win_close", "id"));
		titleText = (TextView) view.findViewById(OftenTools.getResourceId(this, "win_title", "id"));
		mRecyclerView = (RecyclerView) findViewById(OftenTools.getResourceId(this, "win_bag_recyclerview", "id"));
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(OftenTools.getResourceId(this, "win_swipe", "id"));
		// Fixed size tells RecyclerView that changes to its items do not change its own size, so
		// it can skip asking its parent to lay out again.
		mRecyclerView.setHasFixedSize(true);
	    mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		
		// The adapter gets whatever list reference the field holds now, which is null unless a
		// task has called setList; a later setList does not pass a new list to the adapter.
		mAdapter = new BagCenterAdapter(list,this);
		mRecyclerView.setAdapter(mAdapter);
		
	}
	
	/**
	 * onServiceConnected hands the raw binder to Lulu.Stub.asInterface, which gives a local object
	 * in the same process or a proxy for a remote one; onServiceDisconnected clears it when the
	 * service's process goes away, while the binding itself stays registered.
	 */
	private ServiceConnection con = new ServiceConnection() {  
		@Override  
		public void onServiceDisconnected(ComponentName name) {  
			setLuluService(null);               
   		}  
		@Override  
		public void onServiceConnected(ComponentName name, IBinder service) {  
			 	setLuluService(Lulu.Stub.asInterface(service));
		}  
	}; 	
	
/**
 * @Description:显示界面控件的数据
 */
	private void showView(){
		titleText.setText("礼包中心");
		closeBtn.setVisibility(View.VISIBLE);
	}
	
/**
 * @Description:判断是否安装插件
 */
    private boolean isAvilible() { 
        // Scans every installed package with no extra flags and compares names ignoring case; it
        // returns true on the first match, and false when nothing matches or the list is empty.
        final PackageManager packageManager = getPackageManager();  
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);  
        for ( int i = 0; i < pinfo.size(); i++ ) { 
        	if(pinfo.get(i).packageName.equalsIgnoreCase("com.youlongnet.lulu")){
                return true;
        	}
        }
        return false; 
    } 
    @Override
    protected void onResume() {
    	super.onResume();
    	// Rechecked on each return to the screen, then every row is rebound so that anything the
    	// adapter reads from this activity reflects the new flag.
    	isInstall = isAvilible();
    	mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Pairs with bindService in onCreate; shutdown lets tasks already queued finish but
    	// rejects new ones and does not interrupt a request that is running.
    	unbindService(con);
    	singleTaskExecutor.shutdown();
    }

	/**
	 * Accessors from here on only read or replace a field; a setter never reattaches a view,
	 * adapter or executor, so an object passed in is not wired into the layout.
	 */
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

	public BagCenterAdapter getmAdapter() {
		return mAdapter;
	}

	public void setmAdapter(BagCenterAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	public BagCenterThread getBagCenterThread() {
		return bagCenterThread;
	}

	public void setBagCenterThread(BagCenterThread bagCenterThread) {
		this.bagCenterThread = bagCenterThread;
	}

	public BagCenterHandler getBagCenterHandler() {
		return bagCenterHandler;
	}

	public void setBagCenterHandler(BagCenterHandler bagCenterHandler) {
		this.bagCenterHandler = bagCenterHandler;
	}

	public List<BagInfo> getList() {
		return list;
	}

	public void setList(List<BagInfo> list) {
		this.list = list;
	}

	public TextView getWin_bag_sum() {
		return win_bag_sum;
	}

	public void setWin_bag_sum(TextView win_bag_sum) {
		this.win_bag_sum = win_bag_sum;
	}

	public TextView getWin_bag_gametitle() {
		return win_bag_gametitle;
	}

	public void setWin_bag_gametitle(TextView win_bag_gametitle) {
		this.win_bag_gametitle = win_bag_gametitle;
	}


	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public BagCenterThread getBagGiftInfoThread() {
		return bagGiftInfoThread;
	}

	public void setBagGiftInfoThread(BagCenterThread bagGiftInfoThread) {
		this.bagGiftInfoThread = bagGiftInfoThread;
	}

	public BagGiftInfoHandler getBagGiftInfoHandler() {
		return bagGiftInfoHandler;
	}

	public void setBagGiftInfoHandler(BagGiftInfoHandler bagGiftInfoHandler) {
		this.bagGiftInfoHandler = bagGiftInfoHandler;
	}

	public ImageView getWin_bag_gamelog() {
		return win_bag_gamelog;
	}

	public void setWin_bag_gamelog(ImageView win_bag_gamelog) {
		this.win_bag_gamelog = win_bag_gamelog;
	}

	public boolean isInstall() {
		return isInstall;
	}

	public void setInstall(boolean isInstall) {
		this.isInstall = isInstall;
	}

	public boolean isMore() {
		return isMore;
	}

	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	public ExecutorService getSingleTaskExecutor() {
		return singleTaskExecutor;
	}

	public void setSingleTaskExecutor(ExecutorService singleTaskExecutor) {
		this.singleTaskExecutor = singleTaskExecutor;
	}

	public String getMoreUrl() {
		return moreUrl;
	}

	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public Lulu getLuluService() {
		return luluService;
	}

	/**
	 * Called from con on the main thread with the new proxy, or with null on disconnect.
	 */
	public void setLuluService(Lulu luluService) {
		this.luluService = luluService;
	}

	
}
