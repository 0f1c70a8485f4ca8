/*
 * Binds each EvaluateBean to an item_evaluate row. The row layout and holder come from
 * CommonAdapter; convert only copies three strings into their text views and ignores position.
 */
package com.valteza.doctor.Activity.Usercentre.Evaluate;

import android.content.Context;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

/**
 * 评价列表
 */
public class EvaluateAdapter extends CommonAdapter<EvaluateBean> {

    public EvaluateAdapter(Context context, List<EvaluateBean> datas) {
        super(context, datas, R.layout.item_evaluate);
    }

    @Override
    public void convert(int position, ViewHolder helper, EvaluateBean item) {
        // Values are shown as received; the creation time is not reformatted.
        helper.setText(R.id.tv_evaluate_name, item.getClientName());
        helper.setText(R.id.tv_evaluate_content, item.getContent());
        helper.setText(R.id.tv_evaluate_date, item.getCreateTime());
    }
}
