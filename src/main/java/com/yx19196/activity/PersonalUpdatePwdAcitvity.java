/*
 * Screen for changing the account password, with a local check step before any network call. A tap
 * on confirm checks, in order, original password, new password, confirmation, that new and
 * confirmation match, and the image code; the first failure shows a toast and stops. When every
 * check passes, CheckPwdAsynctask gets Constant.USERNAME, the original password and the new one.
 * The image code comes from the RandomCode singleton: a bitmap is drawn, then its code is read and
 * lowercased, both on open and on each tap of the image.
 */
package com.yx19196.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.yx19196.base.Constant;
import com.yx19196.base.FloatBaseActivity;
import com.yx19196.handler.CheckPwdAsynctask;
import com.yx19196.utils.RandomCode;

/**
 * 修改密码页面
 */
public class PersonalUpdatePwdAcitvity extends FloatBaseActivity implements
        View.OnClickListener {

    /**
     * View ids are looked up by resource name at run time rather than through R constants, and are
     * kept here only to find the views.
     */
    private int etOriginalPwdId;
    private int etNewPwdId;
    private int etConfirmPwdId;
    private int etCodeId;
    private int ivCodeId;
    private int btnConfirmId;
    private EditText etOriginalPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    private EditText etCode;
    private ImageView ivCode;
    private Button btnConfirm;
    private String mCode;
    private CheckPwdAsynctask mCheckPwdAsynctask;

    /**
     * Unlike the other inputs, the confirmed password is kept in a field and is the value passed
     * on as the new password.
     */
    private String mConfirmPwdText;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getResources().getIdentifier("float_personal_update_pwd", "layout", getPackageName());
        setContentView(layoutId);
        setTitle("修改密码");
        mTopBack.setVisibility(View.VISIBLE);
        mTopClose.setVisibility(View.INVISIBLE);

        initView();
        registerListener();
        
        // The bitmap is drawn before the code is read, and the same order is used on refresh, so
        // mCode tracks the picture on screen.
        ivCode.setImageBitmap(RandomCode.getInstance().createBitmap());
        mCode = RandomCode.getInstance().getCode().toLowerCase();
    }

    private void initView() {
        etOriginalPwdId = getResources().getIdentifier("et_update_pwd_original_pwd", "id", getPackageName());
        etNewPwdId = getResources().getIdentifier("et_update_pwd_new_pwd", "id", getPackageName());
        etConfirmPwdId = getResources().getIdentifier("et_update_pwd_confirm_pwd", "id", getPackageName());
        etCodeId = getResources().getIdentifier("et_update_pwd_code", "id", getPackageName());
        ivCodeId = getResources().getIdentifier("iv_security_code", "id", getPackageName());
        btnConfirmId = getResources().getIdentifier("btn_update_pwd_confirm", "id", getPackageName());

        etOriginalPwd = (EditText) findViewById(etOriginalPwdId);
        etNewPwd = (EditText) findViewById(etNewPwdId);
        etConfirmPwd = (EditText) findViewById(etConfirmPwdId);
        etCode = (EditText) findViewById(etCodeId);
        ivCode = (ImageView) findViewById(ivCodeId);
        btnConfirm = (Button) findViewById(btnConfirmId);
    }

    /**
     * 监听
     */
    private void registerListener() {
        ivCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the two registered views; any other view
        // does nothing.
        if (v == ivCode) {
            // 点击验证码事件
            ivCode.setImageBitmap(RandomCode.getInstance().createBitmap());
            mCode = RandomCode.getInstance().getCode().toLowerCase();
        }
        if (v == btnConfirm) {
            checkOriginalPwd();
        }

    }
    /**
     * 检验原始密码是否正确
     */
    private void checkOriginalPwd() {
        String originalPwdText = etOriginalPwd.getText().toString().trim();
        if (TextUtils.isEmpty(originalPwdText)) {
            Toast.makeText(this, "请输入原始密码", Toast.LENGTH_SHORT).show();
            return;
        }
        
        String newPwdText = etNewPwd.getText().toString().trim();
        mConfirmPwdText = etConfirmPwd.getText().toString().trim();
        // Lowercased like mCode, so the code check ignores case: typing AbC1 matches a stored
        // abc1.
        String code = etCode.getText().toString().trim().toLowerCase();

        if (TextUtils.isEmpty(newPwdText)) {
            Toast.makeText(PersonalUpdatePwdAcitvity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mConfirmPwdText)) {
            Toast.makeText(PersonalUpdatePwdAcitvity.this, "请输入确认新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares the trimmed texts exactly; new abc123 against confirm abc124 stops here with
        // the mismatch toast.
        if (!newPwdText.equals(mConfirmPwdText)) {
            Toast.makeText(PersonalUpdatePwdAcitvity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!code.equals(mCode)) {
            Toast.makeText(PersonalUpdatePwdAcitvity.this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        
        mCheckPwdAsynctask = new CheckPwdAsynctask(this);
        // Sends the confirmation text, already proven equal to the new password, as the new
        // password.
        mCheckPwdAsynctask.execute(Constant.USERNAME, originalPwdText, mConfirmPwdText);
    }

}
