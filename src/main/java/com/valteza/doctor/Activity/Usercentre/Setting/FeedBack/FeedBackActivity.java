/*
 * Collects feedback text and submits it through FeedBackPresenter. A text watcher keeps a
 * character count beside the field, the title bar's finish button is shown as the save action, and
 * a click on it checks the text before sending. The presenter calls backSucced, which closes the
 * screen, or backfail on a transport error.
 */
package com.valteza.doctor.Activity.Usercentre.Setting.FeedBack;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

public class FeedBackActivity extends EduActivity implements FeedBackView {
    private TextView mTvFeedBack;
    private EditText mEtFeedBack;
    private TextView mTvFinish;
    private String content = "";
    private FeedBackPresenter presenter;

    @Override
    public void init() {
        setText(R.id.tv_title, "意见与反馈");
        mTvFeedBack = (TextView) findViewById(R.id.tv_feedback);
        mEtFeedBack = (EditText) findViewById(R.id.et_feedback);
        mEtFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length after every edit; for example, typing "abc" shows 3.
                mTvFeedBack.setText(Util.toString(editable.length()));
            }
        });
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText("保存");
        // Clicks go to this activity, which routes them to onClickEvent.
        mTvFinish.setOnClickListener(this);
        presenter = new FeedBackPresenter(this,this);

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_finish://保存
                content =  mEtFeedBack.getText().toString();
                // Empty text is stopped here with a toast and never reaches the presenter.
                if(Util.isEmpty(content)){
                    showToastMessage("请填写评价");
                }else{
                    presenter.feedback(content);
                }
                break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_feedback);
    }


    @Override
    public void backSucced() {
        // finish() closes the form only after the server accepted the feedback; a declined reply
        // leaves it open with the server's message.
        showToastMessage("提交成功");
        finish();
    }

    @Override
    public void backfail() {
        showToastMessage("提交失败");
    }
}
