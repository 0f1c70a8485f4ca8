/*
 * Binds each InquiryBean to an item_inquiry_details row as a question and its answer. A null or
 * empty question or answer is replaced by its own fixed failure text, so neither field is left
 * blank.
 */
package com.valteza.doctor.Activity.Order.Inquiry;

import android.content.Context;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

public class InquiryAdapter extends CommonAdapter<InquiryBean> {
    public InquiryAdapter(Context context, List<InquiryBean> datas) {
        super(context, datas, R.layout.item_inquiry_details);
        this.context = context;
    }

    @Override
    public void convert(int position, ViewHolder helper, InquiryBean item) {
        String question = item.getQuestion();
        if (question != null && !"".equals(question)) {
            helper.setText(R.id.tv_question, question);
        } else {
            helper.setText(R.id.tv_question, "获取问题失败");
        }

        String answer = item.getAnswer();
        if (answer != null && !"".equals(answer)) {
            helper.setText(R.id.tv_answer, answer);
        } else {
            helper.setText(R.id.tv_answer, "获取答案失败");
        }
    }
}
