/*
 * Shows the account name and the masked bound phone before the user sets up security questions.
 * The phone number arrives in the "bindPhone" extra, and Continue opens PersonalSecurityActivity
 * with the username and the unmasked phone, then closes this page.
 */
package com.yx19196.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yx19196.base.Constant;
import com.yx19196.base.FloatBaseActivity;

/**
 * 设置密保提示页面
 */
public class PersonalBindSecurityAcitivity extends FloatBaseActivity implements View.OnClickListener {

    private TextView tvUserName;
    private TextView tvPhone;
    private Button btnContinue;
    
    /**
     * The full phone number as received; only the on-screen copy is masked.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = getResources().getIdentifier("float_personal_bind_security", "layout", getPackageName());
        setContentView(layoutId);
        setTitle("设置密保");
        mTopBack.setVisibility(View.VISIBLE);
        mTopClose.setVisibility(View.INVISIBLE);
        initView();

        // getExtras() returns null when the launching Intent carries no extras, so callers must
        // always put "bindPhone" in.
        mPhone = getIntent().getExtras().getString("bindPhone");
        // A null or empty number skips masking and leaves tvPhone with its layout text. Otherwise
        // characters 0 to 3 and from index 8 onward are kept around four asterisks, so the 11
        // characters abcdefghijk become abcd****ijk. substring(8) needs at least 8 characters.
        if (!TextUtils.isEmpty(mPhone)) {
            // 隐藏手机号第5到8位
            String phone = mPhone.substring(0, 4) + "****" + mPhone.substring(8);
            tvPhone.setText(phone);
        }
        // The username comes from the static Constant, not from the "userName" extra this page
        // passes on.
        tvUserName.setText(Constant.USERNAME);

        btnContinue.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        tvPhone = (TextView) findViewById(getResources().getIdentifier("tv_phone", "id", getPackageName()));
        tvUserName = (TextView) findViewById(getResources().getIdentifier("tv_username", "id", getPackageName()));
        btnContinue = (Button) findViewById(getResources().getIdentifier("btn_continue", "id", getPackageName()));
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than Continue are ignored.
        if (v == btnContinue) {
        	Intent intent = new Intent(PersonalBindSecurityAcitivity.this, PersonalSecurityActivity.class);
            intent.putExtra("userName", Constant.USERNAME);
            // The unmasked number is forwarded, not the masked text on screen.
            intent.putExtra("bindPhone", mPhone);
            startActivity(intent);
            // Finishing removes this page, so going back from the next page skips it.
            finish();
        }
    }
}
