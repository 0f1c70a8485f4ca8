/*
 * Fragment for a question-only item: it inflates a single text box and, when editing, prefills it
 * from an InquiryDetail passed as the "inquiry" argument. The host reads the typed text back
 * through getContent.
 */
package com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSingleAnswer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail.InquiryDetail;
import com.valteza.doctor.MV.BaseFragment;
import com.valteza.doctor.R;

/**
 * 问答题：只有问题内容。编辑时参数 "inquiry" 带入原问题的内容。
 */
public class AddSingleAnswerFragment extends BaseFragment {

    private EditText mEtContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_single_answer, null);
        mEtContent = (EditText) view.findViewById(R.id.et_content);
        // Both null checks let the fragment open empty for a new question, whether it has no
        // arguments at all or arguments without "inquiry".
        if (getArguments() != null) {
            InquiryDetail inquiryDetail = (InquiryDetail) getArguments().getSerializable("inquiry");
            if (inquiryDetail != null) {
                mEtContent.setText(inquiryDetail.getContent());
            }
        }
        return view;
    }

    /**
     * Returns the raw, untrimmed text. It needs onCreateView to have run first, since mEtContent
     * is null until then.
     */
    public String getContent() {
        return mEtContent.getText().toString();
    }
}
