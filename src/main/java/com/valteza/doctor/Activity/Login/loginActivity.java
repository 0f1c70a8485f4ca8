/*
 * Login screen that collects a phone number, a verification code and an optional invitation code,
 * and implements LoginView so that LoginPresenter's callbacks drive it. A text watcher on all
 * three fields enables the code button once the phone has 11 characters, and enables confirm once
 * the code also has 4. A tap sends a request through the presenter and disables its button until a
 * callback restores it or the screen navigates away. After a code is sent, MyCount runs a
 * 60-second countdown on the button, and isStart stops the watcher from re-enabling it in the
 * meantime.
 */
package com.valteza.doctor.Activity.Login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationActivity;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Dialog.LoadingDialog;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.MyToast;

public class loginActivity extends EduActivity implements View.OnFocusChangeListener,LoginView {

    private ImageView mBtnBack;
    private TextView mTvTitle;
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtInvitationCode;//邀请码
    private Button mBtnVerification;//验证码
    private Button mBtnConfirm;
    private EditText [] mEdittexts;
    /**
     * phoneNum and checkCode are read again from the fields just before each request, not on every
     * keystroke.
     */
    private String phoneNum = "";
    private String checkCode = "";
    private LoadingDialog loading;
    private LoginPresenter presenter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void init() {
        // initView must run first because initData loops over mEdittexts, which initView fills.
        initView();
        initData();
    }

    private void initData() {
        // This activity serves as both the presenter's context and its LoginView callback target.
        presenter = new LoginPresenter(this,this);
        //添加文本变化监听
        for (int x=0;x<mEdittexts.length;x++){
            setTextChangeListener(mEdittexts[x]);
        }
    }
    /**
     * 添加文本变化事件监听
     */
    private void setTextChangeListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {//验证码4位且手机号11位时确认可用，否则置灰
                // Only lengths are checked: an 11-character phone with a 4-character code enables
                // confirm; a 3-character code greys it out again.
                if (mEtCode.getText().length()==4 && mEtPhone.getText().length()==11){
                    mBtnConfirm.setClickable(true);
                    mBtnConfirm.setEnabled(true);
                    mBtnConfirm.setBackgroundResource(R.drawable.btn_home_selector);
                }else {
                    mBtnConfirm.setClickable(false);
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setBackgroundResource(R.drawable.btn_code_normal);
                }

                if (mEtPhone.getText().length()==11){
                    mBtnVerification.setClickable(true);
                    mBtnVerification.setEnabled(true);
                    mBtnVerification.setBackgroundResource(R.drawable.btn_home_selector);
                }else {
                    mBtnVerification.setClickable(false);
                    mBtnVerification.setEnabled(false);
                    mBtnVerification.setBackgroundResource(R.drawable.btn_code_normal);
                }

                // While the countdown runs, typing in any field must not re-enable the code
                // button, because that would allow a second request mid-countdown.
                if (isStart) {
                    mBtnVerification.setEnabled(false);
                }
            }
        });

    }
    private void initView(){
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnBack.setVisibility(View.GONE);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("登录");
        mTvTitle.setOnClickListener(this);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPhone.setOnFocusChangeListener(this);
        mEtCode = (EditText)findViewById(R.id.et_code);
        mEtCode.setOnFocusChangeListener(this);
        mEtInvitationCode = (EditText) findViewById(R.id.et_invitation_code);
        mEtInvitationCode.setOnFocusChangeListener(this);
        mBtnVerification = (Button)findViewById(R.id.btn_verification);
        mBtnVerification.setOnClickListener(this);
        // Both buttons start disabled until the watcher sees valid lengths.
        mBtnVerification.setEnabled(false);
        mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnConfirm.setEnabled(false);
        mEdittexts = new EditText[]{mEtPhone, mEtCode, mEtInvitationCode};
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btn_confirm://确定
                // isCheckOk fills phoneNum and checkCode and rejects empty fields; codeCheckValue
                // reads the phone again and returns true.
                if (isCheckOk()&&codeCheckValue()){
                    presenter.login(phoneNum,checkCode,mEtInvitationCode.getText().toString().trim());
                    // Confirm stays disabled during the request; loginfail re-enables it, and a
                    // later text change also re-applies the length rule.
                    mBtnConfirm.setClickable(false);
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setBackgroundResource(R.drawable.btn_code_normal);
                }
                break;
            case R.id.btn_verification://验证码
                if (codeCheckValue()){
                    // The button is disabled before the request goes out to block repeat taps.
                    // getVerificationCodeFail restores it if the request fails.
                    mBtnVerification.setClickable(false);
                    mBtnVerification.setEnabled(false);
                    mBtnVerification.setBackgroundResource(R.drawable.btn_code_normal);
                    presenter.getVerificationCode(phoneNum);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取焦点时，编辑区域添加颜色
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.et_phone:
                mEtPhone.setBackgroundResource(R.drawable.et_login_orange);
                mEtCode.setBackgroundResource(R.drawable.et_login_wihte);
                mEtInvitationCode.setBackgroundResource(R.drawable.et_login_wihte);
                break;
            case R.id.et_code:
                mEtPhone.setBackgroundResource(R.drawable.et_login_wihte);
                mEtCode.setBackgroundResource(R.drawable.et_login_orange);
                mEtInvitationCode.setBackgroundResource(R.drawable.et_login_wihte);
                break;
            case R.id.et_invitation_code:
                mEtPhone.setBackgroundResource(R.drawable.et_login_wihte);
                mEtCode.setBackgroundResource(R.drawable.et_login_wihte);
                mEtInvitationCode.setBackgroundResource(R.drawable.et_login_orange);
                break;
            default:
                break;
        }
    }
    /**
     * Values are trimmed first, so input made only of spaces counts as empty and shows the
     * matching toast.
     */
    private Boolean isCheckOk(){
        phoneNum = mEtPhone.getText().toString().trim();
        checkCode = mEtCode.getText().toString().trim();

        if("".equals(phoneNum)&&phoneNum!=null){
            MyToast.DefaultmakeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            return false;
        }
        if("".equals(checkCode)&&checkCode!=null){
            MyToast.DefaultmakeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void getVerificationCode() {
        // Runs only after the server accepts the code request: 60000 ms in 1000 ms steps gives one
        // tick per second for a minute.
        mBtnVerification.setEnabled(false);
        myCount = new MyCount(60000, 1000);
        myCount.start();
    }

    /**
     * Finishing after the start removes the login screen from the back stack.
     */
    private void IntentActivity(Class Activityclass){
        Intent intent=new Intent(this, Activityclass);
        startActivity(intent);
        finish();
    }

    @Override
    public void intentMainActivity() {
        if ("1".equals(Token.getIsPass())){
            IntentActivity(AuthenticationActivity.class);
        }else {
            IntentActivity(MainActivity.class);
        }
    }

    @Override
    public void intentDisclaimerActivity() {
        IntentActivity(DisclaimerActivity.class);
    }

    @Override
    public void getVerificationCodeFail() {
        mBtnVerification.setClickable(true);
        mBtnVerification.setEnabled(true);
        mBtnVerification.setBackgroundResource(R.drawable.btn_home_selector);
    }


    private MyCount myCount;
    /**
     * Set to true when a MyCount is constructed and back to false in onFinish; the text watcher
     * reads it.
     */
    private boolean isStart = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCount != null) {// the countdown may still run when the screen goes
            // Cancelling stops onTick and onFinish from updating the button of a destroyed screen.
            myCount.cancel();
        }
    }

    @Override
    public void loginfail() {
        // Re-enables confirm after a transport failure so the user can retry.
        mBtnConfirm.setClickable(true);
        mBtnConfirm.setEnabled(true);
        mBtnConfirm.setBackgroundResource(R.drawable.btn_home_selector);
    }

    /**
     * 自定义的计时器
     */
    public class MyCount extends CountDownTimer {
        /**
         * isStart is set here rather than when start() is called, so it is already true once
         * getVerificationCode builds the timer.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            isStart = true;
        }

        /**
         * 完成
         */
        @Override
        public void onFinish() {
            // The button gets its default label back once the countdown ends, and its enabled
            // look only while the phone has 11 characters.
            mBtnVerification.setText("获取验证码");
            // If the phone no longer has 11 characters, the button keeps its disabled look until
            // the watcher enables it.
            if (mEtPhone.getText().length()==11) {
                mBtnVerification.setBackgroundResource(R.drawable.btn_home_selector);
                mBtnVerification.setEnabled(true);
                mBtnVerification.setClickable(true);
            }
            isStart=false;
        }

        /**
         * 过程
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left, so 45300 ms remaining reads "45秒".
            mBtnVerification.setText(millisUntilFinished / 1000 + "秒");
            mBtnVerification.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Refreshes phoneNum from the field and returns true; both click paths rely on this refresh
     * before they use phoneNum.
     */
    private Boolean codeCheckValue(){
        phoneNum = mEtPhone.getText().toString().trim();
        return true;
    }
}
