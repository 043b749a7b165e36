/*
 * Shows a forum web page in a WebView under a title bar; the page URL, title text and back/close
 * button visibility all come from intent extras. onCreate finds the views, fills them and loads
 * the page, then hands the activity to WinBBsListener. The WebView is paused and resumed along
 * with the activity, and the accessors give code holding this activity access to its views.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.listener.WinBBsListener;
import com.yx19196.utils.OftenTools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// 论坛界面
public class WinBBsActivity extends Activity{

	private ImageView backBtn;//回退
	private ImageView closeBtn;//关闭
	private TextView titleText;//标题
	private WebView bbsWebView;//论坛界面
	private SwipeRefreshLayout swipeRefreshLayout;

	private String url;//加载的url 
	private String title;//标题
	/**
	 * Read from the "visible" extra; index 0 controls the back button and index 1 the close
	 * button, so it needs at least two entries.
	 */
	private boolean[] visible;//按钮是否可见
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(OftenTools.getResourceId(this, "win_bbs", "layout"));
		// The extras "url", "title" and "visible" are read once here; nothing else in this class
		// sets them.
		url=this.getIntent().getStringExtra("url");
		title=this.getIntent().getStringExtra("title");
		visible=this.getIntent().getBooleanArrayExtra("visible");
		
		//初始化数据
		initView();
		
		//设置数据
		showView(title,url);
		
		//处理事件
		new WinBBsListener(this);
	}

	/**
	 * @Description 初始化数据
	 * @return void
	 */
	private void initView() {
		// The back, close and title views are looked up inside the win_bar view, not the whole
		// layout.
		View winBar=findViewById(OftenTools.getResourceId(this, "win_bar", "id"));
		backBtn=(ImageView)winBar.findViewById(OftenTools.getResourceId(this, "win_back", "id"));
		closeBtn=(ImageView)winBar.findViewById(OftenTools.getResourceId(this, "win_close", "id"));
		titleText=(TextView)winBar.findViewById(OftenTools.getResourceId(this, "win_title", "id"));
		bbsWebView=(WebView)findViewById(OftenTools.getResourceId(this, "win_bbs_web", "id"));
		swipeRefreshLayout=(SwipeRefreshLayout)findViewById(OftenTools.getResourceId(this, "win_swipe", "id"));
	}

	/**
	* @Description 设置数据
	* @return void
	 */
	private void showView(String title,String url) {
		titleText.setText(title);
		// Must run after initView, because it sets visibility on the buttons found there.
		showBtn();
		
		WebSettings ws = bbsWebView.getSettings();
	    ws.setBuiltInZoomControls(true);//设置WebView属性,显示放大缩小按钮
	    ws.setUseWideViewPort(true);    //支持viewport
	    ws.setLoadWithOverviewMode(true); //页面自适应屏幕
	    ws.setSaveFormData(true);  //保存表单信息
	    ws.setAppCacheEnabled(true);
	    ws.setDomStorageEnabled(true);
	    ws.setJavaScriptCanOpenWindowsAutomatically(true);  //打开JavaScript窗口
	    ws.setJavaScriptEnabled(true);  //可执行Javascript
	    // Turned off after the built-in zoom controls were turned on, and this later setting
	    // applies to the page.
	    ws.setSupportZoom(false);
	    ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    ws.setJavaScriptCanOpenWindowsAutomatically(true);  //打开JavaScript窗口
	    ws.setPluginState(WebSettings.PluginState.ON);// 设置插件
	    // Of the two layout algorithm calls, this NARROW_COLUMNS one runs last and is the one left
	    // in place.
	    ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
	    // A plain WebChromeClient is set before loadUrl so the page's JavaScript dialogs and
	    // progress events are handled from the first load.
	    bbsWebView.setWebChromeClient(new WebChromeClient());    //设置WebChromeClient
	    bbsWebView.loadUrl(url);
	}
	/**
	 * @Description 按钮是否可见
	 * @return void
	 */
	private void showBtn(){
		// Buttons are only ever made visible here; a false entry leaves the layout's own
		// visibility unchanged.
		if(visible[0]){
			backBtn.setVisibility(View.VISIBLE);
		}
		if(visible[1]){
			closeBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// WebView.onPause is looked up and invoked by reflection; any of the four exceptions
			// below is printed and ignored, so the activity still pauses.
			Method method = bbsWebView.getClass().getMethod("onPause");
			method.invoke(bbsWebView, (Object[])null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page paused in onPause runs again when the screen comes back.
		bbsWebView.onResume();
	}

	/**
	 * Setters below replace only the field, not the view on screen, so they change which view
	 * later calls through these getters reach.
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
	public WebView getBbsWebView() {
		return bbsWebView;
	}
	public void setBbsWebView(WebView bbsWebView) {
		this.bbsWebView = bbsWebView;
	}
	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}
	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	public void setBackBtn(ImageView backBtn) {
		this.backBtn = backBtn;
	}
	
	
}
