/*
 * Base for the SDK's own screens. Each instance registers itself with AppManager on creation and
 * leaves it on destruction, and offers helpers to start another screen, show a short toast and
 * show or hide a single loading dialog.
 */
package com.yx19196.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.yx19196.AppManager;
import com.yx19196.widget.LoadingDialog;

public class BaseActivity extends Activity {

	protected Context context;

	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	protected void setLayout(int layoutResID) {
		setContentView(layoutResID);
	}

	protected void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void showLoading(String message) {
		// One dialog is made lazily per activity and then reused, with its message replaced on
		// each call.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		mLoadingDialog.setMessage(message);
		mLoadingDialog.show();
	}

	protected void dismissLoading() {
		// Does nothing if showLoading was never called.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	protected void ShowToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
