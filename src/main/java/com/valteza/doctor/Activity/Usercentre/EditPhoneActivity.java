/*
 * Lets the signed-in doctor replace the account phone number using an SMS verification code. A
 * text watcher on both fields enables the "get code" button only for an 11-character number, and
 * the confirm button only when a 4-character code is also present. Clicking either button first
 * runs checkValue, which stores the trimmed number in phoneNum and checks its format, before
 * calling EditPhonePresenter. When the code request succeeds, a 60-second MyCount countdown
 * starts, and isStart keeps the code button disabled until it finishes. A successful update saves
 * phoneNum in Token and closes the screen.
 */
package com.valteza.doctor.Activity.Usercentre;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改手机号界面
 */
public class EditPhoneActivity extends EduActivity implements View.OnFocusChangeListener, EditPhoneView {

    private EditText mEtPhone;//手机号
    private EditText mEtCode;//验证码
    private Button mBtnVerification;//获取验证码
    private Button mBtnConfirm;//确认
    private EditText[] mEdittexts;
    private EditPhonePresenter presenter;
    /**
     * Set only by checkValue, and the value updateSucced later saves to Token.
     */
    private String phoneNum;
    /**
     * True from the moment a MyCount is built until its onFinish runs.
     */
    private boolean isStart = false;
    private MyCount myCount;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_phonenumeditor);
    }

    @Override
    public void init() {
        setText(R.id.tv_title, "更换手机号");
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPhone.setOnFocusChangeListener(this);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mEtCode.setOnFocusChangeListener(this);
        mBtnVerification = (Button) findViewById(R.id.btn_verification);
        mBtnVerification.setOnClickListener(this);
        mBtnVerification.setEnabled(false);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnConfirm.setEnabled(false);
        presenter = new EditPhonePresenter( this, this);
        //创建文本数组
        mEdittexts = new EditText[]{mEtPhone, mEtCode};
        // Both fields share the same check, so editing either one re-evaluates both buttons.
        for (int x = 0; x < mEdittexts.length; x++) {
            //遍历文本数组监听文本输入变化事件
            setTextChangeListener(mEdittexts[x]);
        }
    }

    /**
     * 文本输入变化事件
     */
    private void setTextChangeListener(EditText mEt) {
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证码的长度等于4,手机号的长度等于11
                if (mEtCode.getText().length() == 4 && mEtPhone.getText().length() == 11) {
                    mBtnConfirm.setClickable(true);
                    mBtnConfirm.setEnabled(true);
                    mBtnConfirm.setBackgroundResource(R.drawable.btn_home_selector);
                } else {
                    mBtnConfirm.setClickable(false);
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setBackgroundResource(R.drawable.btn_code_normal);
                }
                //手机号的长度等于11
                if (mEtPhone.getText().length() == 11) {
                    mBtnVerification.setClickable(true);
                    mBtnVerification.setEnabled(true);
                    mBtnVerification.setBackgroundResource(R.drawable.btn_home_selector);
                } else {
                    mBtnVerification.setClickable(false);
                    mBtnVerification.setEnabled(false);
                    mBtnVerification.setBackgroundResource(R.drawable.btn_code_normal);
                }
                // Runs after the length check, so during a countdown an 11-character number cannot
                // re-enable the code button.
                if (isStart) {//倒计时进行中
                    mBtnVerification.setEnabled(false);
                }


            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The confirm button does not recheck the code's length here, since the watcher
                // only enables the button when it is 4.
                if (checkValue()) {
                    presenter.updatephone(phoneNum, mEtCode.getText().toString());
                }
                break;
            case R.id.btn_verification:
                if (checkValue()) {
                    presenter.getVerificationCode(phoneNum);
                }

                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {

            case R.id.et_phone:
                mEtPhone.setBackgroundResource(R.drawable.et_login_orange);
                mEtCode.setBackgroundResource(R.drawable.et_login_wihte);
                break;
            case R.id.et_code:
                mEtPhone.setBackgroundResource(R.drawable.et_login_wihte);
                mEtCode.setBackgroundResource(R.drawable.et_login_orange);
                break;


        }
    }

    /**
     * Returns false and shows a toast when the trimmed number is empty or fails isMobileNo. It
     * also overwrites phoneNum as a side effect.
     */
    public boolean checkValue() {
        boolean flags = false;
        phoneNum = mEtPhone.getText().toString().trim();
        if (Util.isEmpty(phoneNum)) {
            showToastMessage("手机号不能为空");
        } else if (!isMobileNo(phoneNum)) {
            showToastMessage("请输入正确格式的手机号");
        } else {
            flags = true;
        }
        return flags;
    }


    /**
     * Accepts exactly 11 digits starting with 13, 15 or 18, where 15 cannot be followed by 4. For
     * example, 13812345678 passes, 15412345678 fails, and 17012345678 fails.
     */
    public static boolean isMobileNo(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();
    }

    @Override
    public void updateSucced() {
        showToastMessage("修改成功");
        // Saves the number that checkValue stored when confirm was clicked.
        Token.setPhone(phoneNum);
        finish();
    }

    @Override
    public void updatefail() {
        showToastMessage("请求错误");

    }

    @Override
    public void getVerificationCode() {
        mBtnVerification.setEnabled(false);
        // A 60 000 ms countdown that ticks every 1 000 ms. Its constructor sets isStart before
        // start() is called.
        myCount = new MyCount(1000 * 60, 1000);
        myCount.start();
    }

    @Override
    public void getVerificationCodeFail() {
        showToastMessage("获取失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer update a button on a destroyed screen.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            isStart = true;
        }

        @Override
        public void onFinish() {
            // Re-enables the button no matter what is currently in the phone field.
            mBtnVerification.setText("获取验证码");
            mBtnVerification.setEnabled(true);
            isStart = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, for example 45 500 ms becomes "45秒".
            mBtnVerification.setText(millisUntilFinished / 1000 + "秒");
            mBtnVerification.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
