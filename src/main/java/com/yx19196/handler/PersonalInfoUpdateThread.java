/*
 * Sends the new nickname for the current user on a worker thread and posts the result, or null if
 * the package lookup failed, to PersonalInfoUpdateHandler.
 */
package com.yx19196.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;

import com.yx19196.base.Constant;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.CheckUserInfoService;

public class PersonalInfoUpdateThread extends Thread {
	private Context context;
	private PersonalInfoUpdateHandler handler;
	private String iname;

	public PersonalInfoUpdateThread(Context context, PersonalInfoUpdateHandler handler, String iname) {
		this.context = context;
		this.handler = handler;
		this.iname = iname;
	}

	@Override
	public void run() {
		HttpPostResultVo resultVo = null;
		try {
			resultVo = CheckUserInfoService.getInstance().updateUserOtherInfo(Constant.USERNAME, iname, context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Sent even after the exception; the handler then drops the null result without any
		// message.
		Message msg = handler.obtainMessage();
		msg.obj = resultVo;
		handler.sendMessage(msg);
	}

}
