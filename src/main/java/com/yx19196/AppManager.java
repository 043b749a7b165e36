/*
 * Keeps one process-wide stack of the SDK's open activities, which BaseActivity fills in onCreate
 * and empties in onDestroy, and finishes those activities on request.
 */
package com.yx19196;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * SDK界面的Activity栈
 */
public class AppManager {

	private static AppManager instance = new AppManager();

	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	// 关闭最后加入的Activity
	public void killTopActivity() {
		if (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	public void killActivity(Activity activity) {
		activityStack.remove(activity);
		activity.finish();
	}

	// 关闭全部SDK界面
	public void killAllActivity() {
		// Finishing iterates over a copy, so removeActivity calls arriving meanwhile cannot
		// disturb the loop; clear then drops any entries left.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
