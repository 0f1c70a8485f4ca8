/*
 * Binds each income record to a row of the item_income layout, filling client name, type label,
 * amount and payment date from the bean each time CommonAdapter hands over a position.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList;

import android.content.Context;
import android.widget.TextView;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

/**
 * 收入清单数据适配器
 */
public class ComeInAdapter extends CommonAdapter<ComeInBean>
{
    /**
     * Holds the caller's list object itself, the one the income screen clears and appends to.
     */
    private List<ComeInBean> datas;
    /**
     * These view fields hold only the most recently bound row's views, since each convert call
     * reassigns them.
     */
    private TextView mTvIncomeName;
    private TextView mTvIncomeType;
    private TextView mTvIncomeMoney;
    private TextView mTvIncodeData;


    public ComeInAdapter(Context context, List<ComeInBean> datas){
        super(context, datas, R.layout.item_income);
        this.context =context ;
        this.datas = datas;
    }

    @Override
    public void convert(int position, ViewHolder helper, ComeInBean item) {
        mTvIncomeName = helper.getView(R.id.tv_income_name);
        mTvIncomeName.setText(item.getClientName());
        mTvIncomeType = helper.getView(R.id.tv_income_type);
        mTvIncomeType.setText(item.getType());
        mTvIncomeMoney = helper.getView(R.id.tv_income_money);
        mTvIncomeMoney.setText(item.getMoney());
        mTvIncodeData = helper.getView(R.id.tv_incode_date);
        mTvIncodeData.setText(item.getPayDate());


    }
}
