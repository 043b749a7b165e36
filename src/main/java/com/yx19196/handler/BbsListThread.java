/*
 * Background thread that requests one board-list page, passing "-1" and the activity's current
 * page as a string, then posts the result to the handler as msg.obj. The page is read when run
 * executes, not when the thread is built.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;

import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

public class BbsListThread extends Thread{
	
	WinBbsListActivity activity;
	
	Handler handler;
	
	public BbsListThread(WinBbsListActivity activity,Handler handler){
		
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		super.run();
		HttpPostResultVo result = HttpRequest
				.getInstance()
				.getBbsList(activity, "-1", activity.getPage()+"");
		Message mHandlerMsg = handler.obtainMessage();
		mHandlerMsg.obj = result;
		handler.sendMessage(mHandlerMsg);
		
	}

}
