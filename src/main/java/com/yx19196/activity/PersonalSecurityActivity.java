/*
 * Runs a three-step flow that sets a security phone on the account, switching one input field, one
 * confirm button and the step indicators from step to step instead of opening new screens. Step
 * one checks the current password through CheckPwdAsynctask. Step two takes an 11-digit phone
 * number, asks GetCodeAsyncTask to send a code, then takes that code and passes user name, phone
 * and code to BindPhoneAsyncTask. Each step replaces the confirm button's listener, so the same
 * button always runs the current step. secondStage and thirdStage are public and never called
 * inside this class; they move the flow forward.
 */
package com.yx19196.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx19196.base.FloatBaseActivity;
import com.yx19196.handler.BindPhoneAsyncTask;
import com.yx19196.handler.CheckPwdAsynctask;
import com.yx19196.handler.GetCodeAsyncTask;

/**
 * 设置密保手机的类
 */
public class PersonalSecurityActivity extends FloatBaseActivity {

    private TextView tvStageTwo;
    private TextView tvStageTwoText;
    private TextView tvStageThree;
    private TextView tvStageThreeText;
    private TextView tvTips;
    private TextView tvPhoneError;
    private EditText etSecurity;
    private Button btnConfirm;
    private LinearLayout llMain;
    private LinearLayout llNewMain;
    public Button btnGetCode;

    public final int UPDATE_TIMER = 1;
    private String mUserName;
    private String mCode;
    private String mUserInputPhone;
    private CheckPwdAsynctask pwdAsynctask;
    private GetCodeAsyncTask codeAsyncTask;
    private BindPhoneAsyncTask bPhoneAsyncTask;
    private String mBindPone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getResources().getIdentifier("float_personal_security", "layout", getPackageName());
        setContentView(layoutId);
        setTitle("设置密保");
        mTopClose.setVisibility(View.GONE);
        mTopBack.setVisibility(View.VISIBLE);

        context = this;
        mUserName = getIntent().getExtras().getString("userName");
        mBindPone = getIntent().getExtras().getString("bindPhone");
        initView();
        // The first step asks for the current password, so the field starts masked; later steps
        // change the input type to phone and then number.
        etSecurity.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        // This first listener only lasts until secondStage installs its own.
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                firstStage();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvStageTwo = (TextView) findViewById(getResources().getIdentifier("tv_stage_two", "id", getPackageName()));
        tvStageTwoText = (TextView) findViewById(getResources().getIdentifier("tv_stage_two_text", "id", getPackageName()));
        tvStageThree = (TextView) findViewById(getResources().getIdentifier("tv_stage_three", "id", getPackageName()));
        tvStageThreeText = (TextView) findViewById(getResources().getIdentifier("tv_stage_three_text", "id", getPackageName()));
        tvTips = (TextView) findViewById(getResources().getIdentifier("tv_tips", "id", getPackageName()));
        tvPhoneError = (TextView) findViewById(getResources().getIdentifier("tv_phone_error", "id", getPackageName()));
        
        etSecurity = (EditText) findViewById(getResources().getIdentifier("et_security", "id", getPackageName()));
        btnConfirm = (Button) findViewById(getResources().getIdentifier("btn_security_confirm", "id", getPackageName()));
        llMain = (LinearLayout) findViewById(getResources().getIdentifier("ll_main", "id", getPackageName()));
        llNewMain = (LinearLayout) findViewById(getResources().getIdentifier("ll_new_main", "id", getPackageName()));
        btnGetCode = (Button) findViewById(getResources().getIdentifier("btn_get_code_again", "id", getPackageName()));

    }

    // 设置密保的第一步
    private void firstStage() {
        String userInputPwd = etSecurity.getText().toString().trim();
        if (TextUtils.isEmpty(userInputPwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new task is made on each tap. The third argument is null here, while the
        // password-change screen passes the new password in that slot.
        pwdAsynctask = new CheckPwdAsynctask(this);
        pwdAsynctask.execute(mUserName, userInputPwd, null);
    }

    /**
     * 设置密保第二步
     */
    public void secondStage() {
        // Clears the password just checked, so the same field can take the phone number.
        etSecurity.setText("");
        tvTips.setText("请先输入手机号码");
        btnConfirm.setText("获取验证码");
        // Lights the step-two marker by looking up the drawable by name, as the layout and ids are
        // resolved.
        tvStageTwo.setBackgroundResource(getResources().getIdentifier("personal_security_stage_bg_light", "drawable", getPackageName()));
        etSecurity.setInputType(InputType.TYPE_CLASS_PHONE);
        tvStageTwoText.setTextColor(Color.parseColor("#FF8400"));

        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because the masked tip, the resend button and bindPhone all
                // reuse this number later.
                mUserInputPhone = etSecurity.getText().toString().trim();
                // Only an exact length of 11 passes; anything else shows the inline error label
                // and stays on this step.
                if(TextUtils.isEmpty(mUserInputPhone) || mUserInputPhone.length() != 11){
                    tvPhoneError.setVisibility(View.VISIBLE);
                }else{
                    // A number equal to the phone already bound is refused. If no bindPhone extra
                    // was given, mBindPone is null and equals returns false, so the request goes
                    // ahead.
                    if(mUserInputPhone.equals(mBindPone)){
                        Toast.makeText(PersonalSecurityActivity.this, "此手机已绑定到该帐号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    codeAsyncTask = new GetCodeAsyncTask(PersonalSecurityActivity.this);
                    codeAsyncTask.execute(mUserInputPhone);
                    // Switches the screen to code entry as soon as the send task starts, without
                    // waiting for its result.
                    secondNextStage();
                }
                }
        });
    }

    /**
     * 设置密保第二步：输入验证码
     */
    protected void secondNextStage() {
        etSecurity.setText("");
        // Masks the number using the length-11 check from step two: for 13812345678 it shows
        // 1381****678 (first four, four stars, last three).
        tvTips.setText("已经给手机"+mUserInputPhone.substring(0, 4)+"****"+mUserInputPhone.substring(8)+"发送验证码");
        tvPhoneError.setVisibility(View.GONE);
        btnConfirm.setText("确认验证码");
        btnGetCode.setVisibility(View.VISIBLE);
        etSecurity.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Resend sends to the same stored number and overwrites codeAsyncTask with a fresh task.
        btnGetCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                codeAsyncTask = new GetCodeAsyncTask(PersonalSecurityActivity.this);
                codeAsyncTask.execute(mUserInputPhone);
            }
        });
        // Swaps the confirm action again, so the next tap submits the code instead of asking for
        // another one.
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });

    }

    /**
     * 绑定手机
     */
    protected void bindPhone() {
        mCode = etSecurity.getText().toString().trim();
        if (TextUtils.isEmpty(mCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        bPhoneAsyncTask = new BindPhoneAsyncTask(this);
        // Argument order is user name, the phone from step two, then the entered code.
        bPhoneAsyncTask.execute(mUserName, mUserInputPhone, mCode);
    }

    /**
     * 设置密保第三步
     */
    public void thirdStage() {
        // Hides the input form and shows the completion panel. Back is hidden and close is shown,
        // so the earlier steps can't be reached again.
        llMain.setVisibility(View.GONE);
        tvStageThree.setBackgroundResource(getResources().getIdentifier("personal_security_stage_bg_light", "drawable", getPackageName()));
        tvStageThreeText.setTextColor(Color.parseColor("#FF8400"));
        llNewMain.setVisibility(View.VISIBLE);
        mTopClose.setVisibility(View.VISIBLE);
        mTopBack.setVisibility(View.INVISIBLE);

        // Passes the newly bound number to the main personal screen through its static instance,
        // then finishes that screen.
        FloatPersonalMainActivity.instanceActivity.setBindingPhoneNum(mUserInputPhone);
        FloatPersonalMainActivity.instanceActivity.finish();
    }

}
