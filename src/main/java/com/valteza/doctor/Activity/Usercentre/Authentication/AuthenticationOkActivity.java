/*
 * Shows the outcome of a qualification submission from the "status" extra, which is read in
 * setContentLayout before init builds the views. Status "1" shows the success image and text, and
 * confirm opens DisclaimerActivity. Any other status shows the failure text, and confirm just
 * closes this screen. The back button opens MainActivity only on success, and the service button
 * opens a CallPhoneDialog.
 */
package com.valteza.doctor.Activity.Usercentre.Authentication;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.Activity.Login.DisclaimerActivity;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.Dialog.CallPhoneDialog;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

/**
 * 提交结果
 */
public class AuthenticationOkActivity extends EduActivity {

    private ImageView mBtnBack;
    private TextView mTvTitle;
    private ImageView mIvCommitResult;
    private TextView mTvCommitResult;
    private TextView mTvCommitContent;
    private Button mBtnConfirm;
    private Button mBtnCallService;
    private String phoneNumber = "13800000000";
    private String status;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_authenticationok);
        // Read here so status is set before init calls initData.
        status = getIntent().getStringExtra("status");
    }

    @Override
    public void init() {
        initTitleView();
        initview();
        // initData must follow initview, because it fills the views found there.
        initData();
    }

    private void initData() {
        if ("1".equals(status)) {
            mIvCommitResult.setBackgroundResource(R.drawable.img_rob_succeed);
            mTvCommitResult.setText("提交成功");
            mTvCommitContent.setText("恭喜你提交成功，您的信息正在审核中，如果着急登录我们的平台，请联系客服申请加急办理对你造成的不便望您谅解");
            mBtnConfirm.setVisibility(View.VISIBLE);
            mBtnConfirm.setText("确定");
            mBtnConfirm.setOnClickListener(this);
            mBtnCallService.setVisibility(View.VISIBLE);
            mBtnCallService.setText("联系客服");
            mBtnCallService.setOnClickListener(this);
        } else {
            mIvCommitResult.setBackgroundResource(R.drawable.img_rob_defeated);
            mTvCommitResult.setText("抱歉提交失败");
            mTvCommitContent.setText("很抱歉，提交信息失败");
            mBtnConfirm.setVisibility(View.VISIBLE);
            mBtnConfirm.setText("重新提交");
            mBtnConfirm.setOnClickListener(this);
            mBtnCallService.setVisibility(View.VISIBLE);
            // On failure the service button keeps its layout text; only the success branch sets
            // it.
            mBtnCallService.setOnClickListener(this);
        }
    }

    private void initview() {
        mIvCommitResult = (ImageView) findViewById(R.id.iv_commit_result);
        mTvCommitResult = (TextView) findViewById(R.id.tv_commit_result);
        mTvCommitContent = (TextView) findViewById(R.id.tv_commit_content);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnCallService = (Button) findViewById(R.id.btn_call_service);

    }

    private void initTitleView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("提交结果");
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Success leaves for the disclaimer screen; failure returns to whatever opened
                // this one.
                if ("1".equals(status)) {
                    Intent intent = new Intent(this, DisclaimerActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn_call_service:
                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this, "4000000000");
                callPhoneDialog.show();
                break;
            case R.id.btn_back:
                // Back also branches on status: success goes to MainActivity instead of only
                // closing.
                if ("1".equals(status)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }
}
