/*
 * Placeholder screen shown inside a tab when the doctor may not see a patient's data. Status "0"
 * shows the health-information denial message, and any other status shows the case-history one. In
 * both cases the result line and both buttons are hidden, leaving the image and message. Back and
 * confirm close the screen, first opening MainActivity when status is "1", and call-service opens
 * a complaint dialog with the fixed number.
 */
package com.valteza.doctor.Activity.PatientDetial;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.Dialog.ComplaintPhoneDialog;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

public class NoAuthorityActivity extends EduActivity {
	private TextView mTvTitle;
	private ImageView mBtnBack;
	private ImageView mIvCommitResult;
	private String status;
	private Button mBtnConfirm;
	private TextView mTvCommitResult;
	private TextView mTvCommitContent;
	private Button mBtnCallService;
	/**
	 * Number handed to ComplaintPhoneDialog by the call-service button.
	 */
	private String phoneNumber = "13800000000";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_authenticationok);
		// Read here because init runs afterwards and initData branches on it. A missing extra is
		// null and takes the case-history branch.
		status = getIntent().getStringExtra("status");
	}

	@Override
	public void init() {
		// Order matters: initview must find the views before initData touches them.
		initTitleView();
		initview();
		initData();
	}

	private void initData() {
		if ("0".equals(status)) {
			mIvCommitResult.setBackgroundResource(R.drawable.img_rob_defeated);
			mTvCommitResult.setText("");
			mTvCommitResult.setVisibility(View.GONE);
			mTvCommitContent.setText("对不起，您无权查看对方的健康信息");
			// The button stays hidden, but its label and click handler are set, so making it
			// visible is all it takes to use it.
			mBtnConfirm.setVisibility(View.GONE);
			mBtnConfirm.setText("重新提交");
			mBtnConfirm.setOnClickListener(this);
			mBtnCallService.setVisibility(View.GONE);
			mBtnCallService.setOnClickListener(this);
		} else {
			mIvCommitResult.setBackgroundResource(R.drawable.img_rob_defeated);
			mTvCommitResult.setText("");
			mTvCommitResult.setVisibility(View.GONE);
			mTvCommitContent.setText("对不起，您无权查看对方的历史病历");
			mBtnConfirm.setVisibility(View.GONE);
			mBtnConfirm.setText("重新提交");
			mBtnConfirm.setOnClickListener(this);
			mBtnCallService.setVisibility(View.GONE);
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
		findViewById(R.id.titBar).setVisibility(View.GONE);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// With status "1", MainActivity is opened before finishing; otherwise the screen just
			// closes.
			if ("1".equals(status)) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
			break;
		case R.id.btn_confirm:
			if ("1".equals(status)) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
			break;
		case R.id.btn_call_service:
			ComplaintPhoneDialog dialog = new ComplaintPhoneDialog(this,
					phoneNumber);
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning false leaves key-up events unconsumed here.
		return false;
	}
}
