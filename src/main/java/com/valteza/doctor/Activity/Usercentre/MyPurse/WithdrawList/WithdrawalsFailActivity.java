/*
 * Shows the failure screen for either a withdrawal or a refund, chosen by the from extra, and
 * offers two buttons. The call-service button opens a dialing dialog, and the try-again button
 * closes the screen with RESULT_OK.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valteza.doctor.Dialog.CallPhoneDialog;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

/**
 * 提现失败界面
 */
public class WithdrawalsFailActivity extends EduActivity {
    @Override
    public void init() {
        initView();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            //拨号弹框
            case R.id.btn_call_service:
                CallPhoneDialog dialog = new CallPhoneDialog(this, "00");
                dialog.show();
                break;
            case R.id.btn_try:
                // The caller gets the same RESULT_OK as from the success screen's confirm button.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_withdrawalsfail);
    }

    private Button mBtnTry;
    private Button mBtnService;
    private TextView mTvBottom;
    private TextView mTvTop;

    private String from;

    public void initView() {
        // The from extra chooses the wording: "0" gives the withdrawal-failure texts and any other
        // value the refund-failure texts; the extra must be present because equals is called on
        // it.
        from = getIntent().getStringExtra("from");
        mTvTop = (TextView) findViewById(R.id.tv_top);
        mTvBottom = (TextView) findViewById(R.id.tv_bottom);
        if (from.equals("0")) {
            ((TextView) findViewById(R.id.tv_title)).setText("提现失败");
            mTvTop.setText("抱歉提现失败");
            mTvBottom.setText("很抱歉没能提现成功，因此给您带来的不便，敬请谅解");

        } else {
            ((TextView) findViewById(R.id.tv_title)).setText("退款失败");
            mTvBottom.setText("很抱歉没能退款成功，因此给您带来的不便，敬请谅解");
            mTvTop.setText("抱歉退款失败");
        }
        mBtnTry = (Button) findViewById(R.id.btn_try);
        mBtnTry.setOnClickListener(this);
        mBtnService = (Button) findViewById(R.id.btn_call_service);
        mBtnService.setOnClickListener(this);
    }
}
