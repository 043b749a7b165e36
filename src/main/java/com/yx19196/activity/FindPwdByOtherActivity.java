/*
 * Shows a fixed introductory layout, looked up by name, through BaseActivity.setLayout under the
 * title "找回密码", with no input handling.
 */
package com.yx19196.activity;

import android.os.Bundle;

import com.yx19196.base.BaseActivity;

public class FindPwdByOtherActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int introduceLayoutId = getResources().getIdentifier(
                "yx_find_pwd_introduce", "layout", getPackageName());
        super.setLayout(introduceLayoutId);
        setTitle("找回密码");
    }
}
