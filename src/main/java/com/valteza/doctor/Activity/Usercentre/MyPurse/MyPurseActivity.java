/*
 * Wallet screen that shows the balance, total income and this month's income from a MyPurse loaded
 * by MypursePresenter. It also opens the payout-method, income and withdrawal-list screens. The
 * data is reloaded in every onResume, so the figures refresh whenever the user returns. The
 * withdraw button runs a chain of checks on the last loaded MyPurse: with no payout method it
 * sends the user to add one, with a pending wait it shows the remaining days, and otherwise it
 * offers the balance in a CashDialog. withDrawals, a MyPurseView callback, opens PayWayActivity
 * with the amount it receives.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay.PayWayActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.CollectionMethodsActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList.ComeInActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList.WithDrawListActivity;
import com.valteza.doctor.Dialog.CashDialog;
import com.valteza.doctor.Dialog.TipTimeDialog;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

/**
 * 我的钱包
 */
public class MyPurseActivity extends EduActivity implements MyPurseView {
    private TextView mTvBalance;
    private TextView mTvAmount;
    private TextView mTvMonth;
    private MypursePresenter presenter;
    /**
     * Null until the first successful load, so the withdraw button does nothing before then.
     */
    private MyPurse myPurse;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_purse);
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的钱包");
        mTvBalance = (TextView) findViewById(R.id.tv_purse_balance);
        mTvAmount = (TextView) findViewById(R.id.tv_purse_amount);
        mTvMonth = (TextView) findViewById(R.id.tv_purse_month);
        findViewById(R.id.btn_purse_withdraw).setOnClickListener(this);
        findViewById(R.id.lay_purse_collection).setOnClickListener(this);
        findViewById(R.id.lay_purse_income).setOnClickListener(this);
        findViewById(R.id.lay_purse_withdrawlist).setOnClickListener(this);
        presenter = new MypursePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init refreshes the figures after every return, for example
        // after adding a payout method.
        presenter.lunch();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            //提现
            case R.id.btn_purse_withdraw:
                if (myPurse == null) {
                    break;
                }
                // Any hasCard value other than the string "1", including null, counts as no payout
                // method.
                if (!"1".equals(myPurse.getHasCard())) {
                    showToastMessage("请先添加收款方式");
                    startActivity(new Intent(this, CollectionMethodsActivity.class));
                } else if (!Util.isEmpty(myPurse.getRemainTime()) && !"0".equals(myPurse.getRemainTime())) {
                    // A wait is shown only when remainTime is non-empty and not "0". For example,
                    // "3" shows a dialog with "3天", while "0" or an empty value falls through to
                    // the balance check.
                    TipTimeDialog tipTimeDialog = new TipTimeDialog(this, myPurse.getRemainTime() + "天");
                    tipTimeDialog.show();
                } else if (!Util.isEmpty(myPurse.getBalance())) {
                    // If the balance is empty, none of the branches run, so the tap does nothing.
                    CashDialog cashDialog = new CashDialog(this, myPurse.getBalance());
                    cashDialog.show();
                }
                break;
            //收款方式
            case R.id.lay_purse_collection:
                startActivity(new Intent(this, CollectionMethodsActivity.class));
                break;
            //收入清单
            case R.id.lay_purse_income:
                startActivity(new Intent(this, ComeInActivity.class));
                break;
            //提现清单
            case R.id.lay_purse_withdrawlist:
                startActivity(new Intent(this, WithDrawListActivity.class));
                break;
        }
    }

    @Override
    public void getpursesucced(MyPurse myPurse) {
        this.myPurse = myPurse;
        // Besides showing the texts exactly as received, this stores the bean that the withdraw
        // checks use.
        mTvBalance.setText(myPurse.getBalance());
        mTvAmount.setText(myPurse.getAmount());
        mTvMonth.setText(myPurse.getMonth());
    }

    @Override
    public void getpursefail() {
        // The previously loaded myPurse, if any, is kept, so the withdraw checks may then act on
        // older values.
        showToastMessage("获取钱包信息失败");
    }

    @Override
    public void withDrawals(String money) {
        Intent intent = new Intent(this, PayWayActivity.class);
        // The amount goes to PayWayActivity under the "balance" extra, whatever value the caller
        // passed.
        intent.putExtra("balance", money);
        startActivity(intent);
    }
}
