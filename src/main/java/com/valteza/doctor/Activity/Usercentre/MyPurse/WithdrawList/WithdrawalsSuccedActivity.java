/*
 * Shows the success screen for a withdrawal or a refund, picked by the from extra. The amount
 * passed as balance is built into the message, and the confirm button closes the screen with
 * RESULT_OK.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

/**
 * 提现成功界面
 */
public class WithdrawalsSuccedActivity extends EduActivity {
    private Button mBtnConfrim;
    private TextView mTvBottom;
    private TextView mTvTop;
    /**
     * Amount text from the intent, placed as given into the message; 50 yields a sentence about 50
     * yuan reaching the account.
     */
    private String balance = "";
    private String from = "";

    @Override
    public void init() {
        initView();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // RESULT_OK tells the caller the screen was acknowledged.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_withdrawals);
    }

    public void initView() {
        balance = getIntent().getStringExtra("balance");
        from = getIntent().getStringExtra("from");
        mTvTop = (TextView) findViewById(R.id.tv_top);
        mTvBottom = (TextView) findViewById(R.id.tv_bottom);
        mBtnConfrim = (Button) findViewById(R.id.btn_confirm);
        mBtnConfrim.setOnClickListener(this);
        // "0" selects the withdrawal wording and any other value the refund wording; the from
        // extra must be present, since equals is called on it.
        if (from.equals("0")) {
            ((TextView) findViewById(R.id.tv_title)).setText("提现成功");
            mTvTop.setText("恭喜您提现成功");
            mTvBottom.setText("恭喜您成功提现" + balance + "元到您绑定的收款账户，我们将在72小时内将钱转到您的账上，届时请注意查收");
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText("退款成功");
            mTvTop.setText("恭喜您退款成功");
            mTvBottom.setText("恭喜您成功退款" + balance + "元到您原支付账户，我们将在72小时内将钱转到您的账上，届时请注意查收");
        }
    }
}
