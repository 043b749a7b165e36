/*
 * Polls once a second on a background thread and shows the YxFloatView floating window, id 0,
 * while this app's own process has foreground importance, closing every YxFloatView window
 * otherwise. onStartCommand sets the ActivityManager and package name before it starts the thread,
 * because isAppOnForeground reads both from that thread. The static open flag is shared with all
 * callers: once it is false, the loop ends after its current sleep, and a later start command then
 * creates a new thread.
 */
package com.yx19196.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yx19196.activity.window.YxFloatView;

import java.util.List;

import wei.mark.standout.StandOutWindow;

/**
 * 后台轮询应用前后台状态，前台时显示悬浮窗，后台时关闭悬浮窗
 */
public class AppStatusService extends Service {

	private static final String TAG = AppStatusService.class.getSimpleName();

	private AppStatusThread appStatusThread;
	
	private ActivityManager activityManager;
	//为true时轮询线程持续运行
	public static boolean open = true;
	private String packageName;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Both fields are assigned on every start command, before any thread is started or
		// replaced.
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		packageName = getPackageName();
		// A live thread is kept, so repeated start commands don't add a second poller. A finished
		// thread is replaced, because a Thread object cannot be started twice.
		if(appStatusThread == null){
			appStatusThread = new AppStatusThread();
			appStatusThread.start();
		}else if(!appStatusThread.isAlive() || appStatusThread.isInterrupted()){
			// 线程对象不能重复start，需新建
			appStatusThread = new AppStatusThread();
			appStatusThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	class AppStatusThread extends Thread{
    	
    	@Override
    	public void run() {
    		super.run();
    		try {
    			// The sleep comes first, so the first show or close happens about one second after
    			// start. Any exception, including an InterruptedException from the sleep, leaves
    			// the loop through the catch and ends the thread.
    			while(open == true){
    				Thread.sleep(1000);
    				if(isAppOnForeground()){
        				StandOutWindow.show(AppStatusService.this, YxFloatView.class, 0);
        			}else{
        				StandOutWindow.closeAll(AppStatusService.this, YxFloatView.class);
        			} 
    			}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }
	
	/**
	 * 判断当前应用程序处于前台还是后台  true为前台，false后台
	 */
	private boolean isAppOnForeground() {
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses ();
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Only a process whose name equals this package and whose importance is foreground
			// counts. A null list counts as background.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	
}
