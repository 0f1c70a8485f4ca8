/*
 * Screen with two modes, chosen by the recId extra. Without it, the screen lists the evaluations
 * the doctor has received, fetched by EvaluatePresenter. With it, the list is hidden and a text
 * box is shown for evaluating a patient. The code needs setContentLayout to run before init, since
 * init uses the layout and the recId read there.
 */
package com.valteza.doctor.Activity.Usercentre.Evaluate;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价；带hosId、recId打开时（就医结束）对患者评价
 */
public class EvaluateActivity extends EduActivity implements EvaluateView {
    private ListView mLvEvaluate;
    private LinearLayout mLaySubmit;
    private EditText mEtEvaluate;
    private EvaluateAdapter adapter;
    /**
     * Backs the adapter and is filled in place, so the adapter always holds the same list
     * reference.
     */
    private List<EvaluateBean> evaluateBeans = new ArrayList<>();
    private EvaluatePresenter presenter;
    private String hosId;
    private String recId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_evaluate);
        hosId = getIntent().getStringExtra("hosId");
        recId = getIntent().getStringExtra("recId");
    }

    @Override
    public void init() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLvEvaluate = (ListView) findViewById(R.id.lv_evaluate);
        mLaySubmit = (LinearLayout) findViewById(R.id.lay_evaluate_submit);
        mEtEvaluate = (EditText) findViewById(R.id.et_evaluate);
        findViewById(R.id.btn_evaluate_submit).setOnClickListener(this);
        presenter = new EvaluatePresenter(this, this);
        // List mode is the only place the adapter is created and the fetch is started, so in
        // evaluate mode adapter stays null.
        if (Util.isEmpty(recId)) {
            mTvTitle.setText("我的评价");
            mLaySubmit.setVisibility(View.GONE);
            adapter = new EvaluateAdapter(this, evaluateBeans);
            mLvEvaluate.setAdapter(adapter);
            presenter.impresslist();
        } else {
            // impresslist is never called in this branch, so getimpresssucced, which uses adapter,
            // is not reached.
            mTvTitle.setText("评价患者");
            mLvEvaluate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_evaluate_submit:
                // The text is trimmed before the empty check, so whitespace-only input is rejected
                // and the trimmed text is what gets sent.
                String content = mEtEvaluate.getText().toString().trim();
                if (Util.isEmpty(content)) {
                    showToastMessage("请输入评价内容");
                } else {
                    // hosId is passed exactly as read from the intent, with no check of its own.
                    presenter.submit(hosId, recId, content);
                }
                break;
        }
    }

    @Override
    public void getimpresssucced(List<EvaluateBean> evaluateBeans) {
        // Clearing and then refilling keeps the list the adapter holds, so notifyDataSetChanged
        // picks up the new rows.
        this.evaluateBeans.clear();
        this.evaluateBeans.addAll(evaluateBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getimpressfail() {
        showToastMessage("获取评价失败");
    }

    @Override
    public void submitsucced() {
        showToastMessage("评价成功");
        // On success the screen closes. On a server error the presenter only shows a toast and the
        // screen stays open for another try.
        finish();
    }
}
