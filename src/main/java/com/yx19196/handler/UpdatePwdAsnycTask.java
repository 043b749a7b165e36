/*
 * Sends a new password to the server on a background thread, then on the UI thread parses the
 * reply and reports the outcome with a toast. On success it also writes the user name and password
 * to the local login table and closes the activity. doInBackground stores both values in fields so
 * that updateUserDb can reuse them after the request finishes. A null result, from a
 * NameNotFoundException, ends silently.
 */
package com.yx19196.handler;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.FindPwdHttpRequest;
import com.yx19196.utils.Utils;

/**
 * 找回密码异步修改密码
 * 1.updatePwd	修改密码<br>
 */
public class UpdatePwdAsnycTask extends AsyncTask<String, Integer, HttpPostResultVo>{
	private Activity activity;
	private FindPwdHttpRequest mFindPwdService;
	private String mUserName;
	private String mUserPwd;
	
	 public UpdatePwdAsnycTask(Activity activity){
		 this.activity=activity;
		 mFindPwdService = new FindPwdHttpRequest(activity);
	 }
	
	@Override
	protected HttpPostResultVo doInBackground(String... params) {
		HttpPostResultVo  result = null;
		// The caller must pass the user name first and the password second; fewer than two
		// arguments throws ArrayIndexOutOfBoundsException.
		mUserName =params[0];
		mUserPwd=params[1];
		try {
			// The service is built again here, replacing the one made in the constructor, so the
			// constructor's instance is never used for a request.
			mFindPwdService = new FindPwdHttpRequest(activity);
			result = mFindPwdService.updatePwd(mUserName, mUserPwd);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
    /** 
     * 重写 doInBackground之后执行的方法 ，将返回值返回result
     */
	@Override
    protected void onPostExecute(HttpPostResultVo result) {
		if(result != null && result.getResultCode()==YXHttpPost.SUCCESS){
			BaseResponse response = null;
			try {
				 Gson gson = new Gson();  
				 // A parse failure is swallowed and leaves response null, which falls through to
				 // the generic network-failure toast.
				 response = gson.fromJson(result.getResultContent(), BaseResponse.class); 
			} catch (Exception e) {
			}
			if(response!=null){
				// A state of "1" is the only success case; any other state shows the server's
				// error message and keeps the activity open.
				if(response.getState().equals("1")){
					updateUserDb();//修改登录表密码
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
					activity.finish();
				}else {
					Toast.makeText(activity, response.getErrcMsg(), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(activity, "修改密码失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
			}
		}else if (result != null) {
			// For a non-success result code, the result content is shown directly as the message.
			Toast.makeText(activity, result.getResultContent(), Toast.LENGTH_SHORT).show();
		}
        super.onPostExecute(result);
    }
	
	/**
	 * 修改本地数据库中的密码
	 */
	private void updateUserDb(){
		UserLoginInfoVo user = new UserLoginInfoVo();
		user.setUserName(mUserName);
		user.setPassWord(mUserPwd);
		user.setToken("");
		user.setTokenTime("");
		user.setLastLoginTime(Utils.getCurrentTime());
		
		UserLoginInfoDao dao = new UserLoginInfoDao(activity);
		// The row is written with blank token fields and the current time as the last login time;
		// whether it replaces an existing row for this user depends on UserLoginInfoDao.insert.
		dao.insert(user);
	}
}
