/*
 * Edits a question's text and its list of options, which never drops below two. The options sit in
 * one list shared with AddSelectSingleAnswerAdapter, so edits, additions and deletions all land in
 * the list answerlist returns. Blank options come from the footer's add button. answercontent and
 * answerlist reflect the screen only once onCreateView has built the views.
 */
package com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSelectAnswer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail.InquiryDetail;
import com.valteza.doctor.MV.BaseFragment;
import com.valteza.doctor.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AddSelectSingAnswerFragment extends BaseFragment {


    private AddSelectSingleAnswerAdapter adapter;
    private ListView listView;
    private EditText mEtContent;
    private TextView MTvAddAnswer;
    /**
     * Owned here and given to the adapter by reference. It starts empty and is filled in initview.
     */
    private List<AnswerBean> answerBeans = new ArrayList<>();
    private Context context;

    /**
     * The adapter uses this context, not the attached activity, to inflate rows and show toasts.
     */
    public AddSelectSingAnswerFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_select_answer, null);
        // The footer carries the add-option button and is placed after the option rows.
        View footView = inflater.inflate(R.layout.list_answer_foot, null);
        initview(view, footView);
        return view;
    }

    private void initview(View view, View footView) {
        mEtContent = (EditText) view.findViewById(R.id.et_content);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.addFooterView(footView);

        // An existing question (argument "inquiry") brings its text and options. Empty options
        // then fill up to two, the minimum the adapter's delete button keeps.
        InquiryDetail inquiryDetail = getArguments() == null ? null : (InquiryDetail) getArguments().getSerializable("inquiry");
        if (inquiryDetail != null) {
            mEtContent.setText(inquiryDetail.getContent());
            answerBeans.addAll(AnswerBean.listOf(inquiryDetail.getOptions()));
        }
        // For example, a stored question with no options gets two blank ones. One with three
        // options keeps its three and gets none.
        for (int i = answerBeans.size(); i < 2; i++) {
            AnswerBean answerBean = new AnswerBean();
            answerBeans.add(answerBean);
        }

        adapter = new AddSelectSingleAnswerAdapter(context, answerBeans);
        listView.setAdapter(adapter);
        MTvAddAnswer = (TextView) footView.findViewById(R.id.tv_addanswer);

        // A tap appends one blank bean to the shared list and redraws, adding an empty row above
        // the footer. There is no cap on the count.
        MTvAddAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerBean answerBean = new AnswerBean();
                answerBeans.add(answerBean);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Returns the question text as it stands in the box.
     */
    public String answercontent() {
        return mEtContent.getText().toString();
    }

    /**
     * Returns the shared list itself, not a copy, with any blank options still in it.
     */
    public List<AnswerBean> answerlist(){
        return answerBeans;
    }
}
