/*
 * Binds each question-and-answer entry to an item_case_dialog row, with the question content in
 * one text view and its answer in the other; CaseHistoryDetialActivity uses it for the inquiry
 * overlay's list.
 */
package com.valteza.doctor.Activity.PatientDetial;

import android.content.Context;
import android.widget.TextView;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

public class CasesDetailDialogAdapter extends CommonAdapter<QuslistBean> {

    private TextView mTvQuestion;
    private TextView mTvAnswer;

    public CasesDetailDialogAdapter(Context context, List<QuslistBean> datas) {
        super(context, datas, R.layout.item_case_dialog);
    }

    @Override
    public void convert(int position, ViewHolder helper, final QuslistBean item) {
        mTvQuestion=helper.getView(R.id.tv_question);
        mTvAnswer=helper.getView(R.id.tv_answer);
        mTvQuestion.setText(item.getContent());
        mTvAnswer.setText(item.getAnswer());
    }
}
