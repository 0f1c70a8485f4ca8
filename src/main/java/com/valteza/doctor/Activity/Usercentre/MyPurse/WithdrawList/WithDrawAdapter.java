/*
 * Binds each withdrawal record to a row of the item_withdraw layout, showing bank name, card
 * number, doctor name, amount and start time each time CommonAdapter asks for a position.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList;

import android.content.Context;
import android.widget.TextView;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

/**
 * 提现清单adapter
 */
public class WithDrawAdapter extends CommonAdapter<WithDrawBean> {
    /**
     * Holds the caller's list object itself, the one the withdrawal list screen clears and appends
     * to.
     */
    private List<WithDrawBean> datas;
    /**
     * These fields keep only the last bound row's views; convert overwrites them on every call.
     */
    private TextView mTvIncomeBank;
    private TextView mTvIncomeCardcode;
    private TextView mTvIncomeName;
    private TextView mTvIncodeMoney;
    private TextView mTvIncodeData;

    public WithDrawAdapter(Context context, List<WithDrawBean> datas) {
        super(context, datas, R.layout.item_withdraw);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public void convert(int position, ViewHolder helper, WithDrawBean item) {
        mTvIncomeBank = helper.getView(R.id.tv_income_bank);
        mTvIncomeBank.setText(item.getBankName());
        mTvIncomeCardcode = helper.getView(R.id.tv_income_cardcode);
        mTvIncomeCardcode.setText(item.getBankNo());
        mTvIncomeName = helper.getView(R.id.tv_income_name);
        mTvIncomeName.setText(item.getDoctorName());
        mTvIncodeMoney = helper.getView(R.id.tv_incode_money);
        mTvIncodeMoney.setText(item.getMoney());
        mTvIncodeData = helper.getView(R.id.tv_incode_data);
        // The status the presenter sets on each bean is not shown in the row.
        mTvIncodeData.setText(item.getStartTime());
    }
}
