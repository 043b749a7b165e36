/*
 * Attaches one click handler to a gift-list button, chosen by the install flag passed in. When the
 * flag is set, the handler either launches a fixed companion package or opens its gift-detail
 * action with the activity's game id. It launches the package when the activity's remote service
 * is null, reports user id "-1", or throws RemoteException. When the flag is clear, it starts a
 * BagCenterThread version request that posts to a new DownLoadHandler.
 */
package com.yx19196.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.yx19196.activity.WinBagActivity;
import com.yx19196.handler.BagCenterThread;
import com.yx19196.handler.BagGetHandler;
import com.yx19196.handler.DownLoadHandler;

/**
 * 大礼包Adapter的点击按钮事件
 * 
 */
public class BagAdapterListener {
	private WinBagActivity context;
	private Button getButton;
	private int position;
	private boolean isInstall;
	private BagGetHandler handler;
	private BagCenterThread bagCenterThread;
	private DownLoadHandler downLoadHandler;

	public BagAdapterListener(WinBagActivity context, Button getButton,
			boolean isInstall, BagGetHandler handler, int position) {
		super();
		this.context = context;
		this.getButton = getButton;
		this.isInstall = isInstall;
		this.position = position;
		this.handler = handler;
		addListener();
	}

	private void addListener() {
		getButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否已安装
				if (isInstall) {
					try {
						// A null service and a user id of "-1" take the same path: the package is
						// launched instead of the detail screen.
						if (context.getLuluService() == null) {
							startAPP("com.youlongnet.lulu");
						} else if (context.getLuluService().getUserId()
								.equals("-1")) {
							startAPP("com.youlongnet.lulu");

						} else {
							// Any failure to start the detail action, such as no activity matching
							// it, is turned into a toast instead of a crash.
							try {
								Intent intent = new Intent(
										"com.youlongnet.lulu.GiftDetail");
								Bundle bundle = new Bundle();
								bundle.putString("GAME_ID", context.getGameId());
								intent.putExtras(bundle);
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								// FLAG_ACTIVITY_NEW_TASK starts the detail screen in a task of its
								// own.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} catch (Exception e) {
								Toast.makeText(context, "未安装撸撸", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} catch (RemoteException e) {
						e.printStackTrace();
						startAPP("com.youlongnet.lulu");
					}

				} else {
					downLoadHandler = new DownLoadHandler(context);
					downLoadHandler.removeCallbacks(bagCenterThread);
					// Requests method "common.getVersion" with 1 as the final argument, and keeps
					// the thread in a field.
					bagCenterThread = new BagCenterThread(context,
							downLoadHandler, "common.getVersion", 1);
					bagCenterThread.start();
				}

			}
		});
	}

	/**
	 * 启动应用的方法
	 * 
	 * @param appPackageName
	 *            <包名>
	 */
	public void startAPP(String appPackageName) {
		try {
			// getLaunchIntentForPackage returns null when the package is absent or has no launcher
			// entry; setFlags then throws NullPointerException, which the catch below turns into
			// the "not installed" toast.
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(appPackageName);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
		}
	}

}
