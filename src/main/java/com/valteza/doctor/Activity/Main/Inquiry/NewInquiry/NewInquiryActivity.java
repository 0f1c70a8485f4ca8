/*
 * Lets the user create or edit an inquiry question of one of three kinds, each entered in its own
 * fragment, with all three stacked in one container and switched by hiding them all and then
 * showing one. The string field type records which kind is active and decides which fragment
 * submit reads from. When an InquiryDetail arrives in the intent, the screen opens in edit mode
 * with the matching fragment shown; otherwise it opens on the ll_single tab. Submit checks the
 * active fragment's input, joins its options into one delimited string and passes everything to
 * the presenter. The presenter's callbacks then either close the screen or re-enable the button.
 */
package com.valteza.doctor.Activity.Main.Inquiry.NewInquiry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail.InquiryDetail;
import com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSelectAnswer.AddSelectAnswerFragment;
import com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSelectAnswer.AddSelectSingAnswerFragment;
import com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSelectAnswer.AnswerBean;
import com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSingleAnswer.AddSingleAnswerFragment;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

import java.util.List;

//新增，或是修改问答题目
public class NewInquiryActivity extends EduActivity implements NewInquiryView {

    /**
     * Tab labels and their containers: the active tab gets white text and a filled background, and
     * clean resets all three to the outlined style.
     */
    private TextView mTvSelect, mTvSingle, mTvAnswer;
    private LinearLayout mLlSelect, mLlSingle, mLlAnswer;
    /**
     * Each fragment is added to fl_answer once and kept for the activity's life; because they are
     * hidden rather than removed, each keeps its view state across tab switches.
     */
    private Fragment selectSingleAnswerFragment = null, selectAnswerFragment = null, singleAnswerFragment = null;

    /**
     * Kind code: "1" is the ll_answer tab and singleAnswerFragment, "2" is ll_single and
     * selectSingleAnswerFragment, "3" is ll_select and selectAnswerFragment; the default "2"
     * matches the tab a new question opens on.
     */
    private String type = "2";
    /**
     * Read from the intent, overwritten with "2" in edit mode, and sent to the server unchanged.
     */
    private String optype = "";
    /**
     * Stays empty for a new question; set from the InquiryDetail when editing.
     */
    private String qusId = "";
    private String diseId = "";
    private String content = "";
    /**
     * Stays empty for kind "1"; filled with the joined option text before a select-kind submit.
     */
    private String options = "";

    /**
     * Replaced in initdata by the intent extra, so it is null when no "inquiry" extra exists, and
     * null means a new question.
     */
    private InquiryDetail inquiryDetail = new InquiryDetail();

    private Button btn_submit;

    private NewInquiryPresenter presenter;

    @Override
    public void init() {
        // initview must run first, because initdata's clean and highlight calls use the views it
        // looks up.
        this.initview();
        this.initdata();
    }

    private void initview() {
        setText(R.id.tv_title, "添加问诊问题");
        mTvSelect = (TextView) findViewById(R.id.tv_select);
        mTvSingle = (TextView) findViewById(R.id.tv_single);
        mTvAnswer = (TextView) findViewById(R.id.tv_answer);
        mLlSelect = (LinearLayout) findViewById(R.id.ll_select);
        mLlSingle = (LinearLayout) findViewById(R.id.ll_single);
        mLlAnswer = (LinearLayout) findViewById(R.id.ll_answer);
        // Clicks on the three containers go to this activity, and onClickEvent switches on their
        // ids.
        mLlSingle.setOnClickListener(this);
        mLlSelect.setOnClickListener(this);
        mLlAnswer.setOnClickListener(this);
    }

    private void initdata() {
        optype = getIntent().getStringExtra("optype");
        diseId = getIntent().getStringExtra("diseId");
        inquiryDetail = (InquiryDetail) getIntent().getSerializableExtra("inquiry");
        if (inquiryDetail != null) {
            //编辑
            optype = "2";
            qusId = inquiryDetail.getQusId();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // One Bundle is shared by all three fragments; for a new question it carries null under
        // "inquiry".
        Bundle bundle = new Bundle();
        bundle.putSerializable("inquiry", inquiryDetail);

        selectSingleAnswerFragment = new AddSelectSingAnswerFragment(this);
        selectAnswerFragment = new AddSelectAnswerFragment(this);
        singleAnswerFragment = new AddSingleAnswerFragment();
        //添加值 并且 放入fragment中
        selectAnswerFragment.setArguments(bundle);
        selectSingleAnswerFragment.setArguments(bundle);
        singleAnswerFragment.setArguments(bundle);
        // After these adds, all three fragments sit visible in the same container until a hide is
        // queued.
        transaction.add(R.id.fl_answer, singleAnswerFragment);
        transaction.add(R.id.fl_answer, selectAnswerFragment);
        transaction.add(R.id.fl_answer, selectSingleAnswerFragment);

        if (inquiryDetail != null) {

            // Hides all three and resets tab styling in the same transaction, then shows the
            // fragment for the stored type; any type other than "1" or "2" falls to the ll_select
            // tab with type "3".
            clean(transaction);
            if ("1".equals(inquiryDetail.getType())) {
                mTvAnswer.setTextColor(getResources().getColor(R.color.white));
                mLlAnswer.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow));
                transaction.show(singleAnswerFragment);
                type = "1";
            } else if ("2".equals(inquiryDetail.getType())) {
                mTvSingle.setTextColor(getResources().getColor(R.color.white));
                mLlSingle.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow));
                transaction.show(selectSingleAnswerFragment);
                type = "2";
            } else {
                mTvSelect.setTextColor(getResources().getColor(R.color.white));
                mLlSelect.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow));
                transaction.show(selectAnswerFragment);
                type = "3";
            }

        }

        // In edit mode the hide and show calls are committed in the same transaction as the adds.
        // A new question starts on the single-select tab, the type submit reads before any tab is
        // picked.
        transaction.commit();
        if (inquiryDetail == null) {
            // Runs after the first commit, so its hide-and-show transaction is applied after the
            // adds.
            onClickEvent(mLlSingle);
        }
        // The presenter gets this activity both as context and as its NewInquiryView.
        presenter = new NewInquiryPresenter(this, this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the button before validating, so a repeat tap cannot send a second
                // request; each validation exit below calls submitok to restore it.
                submitcancel();
                // For kind "1" only the text is checked, and the current options value is sent as
                // it stands.
                if ("1".equals(type)) {
                    content = ((AddSingleAnswerFragment) singleAnswerFragment).getContent();
                    if (Util.isEmpty(content)) {
                        showToastMessage("请输入问题");
                        submitok();
                        return;
                    }
                    presenter.qusoperate(optype, qusId, diseId, type, options, content);
                } else if ("2".equals(type)) {
                    content = ((AddSelectSingAnswerFragment) selectSingleAnswerFragment).answercontent();
                    if (Util.isEmpty(content)) {
                        showToastMessage("请输入问题");
                        submitok();
                        return;
                    }
                    List<AnswerBean> list = ((AddSelectSingAnswerFragment) selectSingleAnswerFragment).answerlist();
                    // An empty option list is rejected, and then every option must have non-empty
                    // text.
                    if (list.size() < 1) {
                        showToastMessage("请输入选项");
                        submitok();
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (Util.isEmpty(list.get(i).getOpction())) {
                            showToastMessage("请填写完整选项内容");
                            submitok();
                            return;
                        }
                    }
                    // Each option is followed by ",|,", so options "Yes" and "No" give
                    // "Yes,|,No,|,", with a separator after the last one too.
                    StringBuffer joinedOptions = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        joinedOptions.append(list.get(i).getOpction() + ",|,");
                    }
                    options = joinedOptions.toString();

                    presenter.qusoperate(optype, qusId, diseId, type, options, content);
                } else {
                    // This branch covers type "3" and any other value of type.
                    content = ((AddSelectAnswerFragment) selectAnswerFragment).answercontent();
                    if (Util.isEmpty(content)) {
                        showToastMessage("请输入问题");
                        submitok();
                        return;
                    }
                    List<AnswerBean> list = ((AddSelectAnswerFragment) selectAnswerFragment).answerlist();
                    if (list.size() < 1) {
                        showToastMessage("请输入选项");
                        submitok();
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (Util.isEmpty(list.get(i).getOpction())) {
                            showToastMessage("请填写完整选项内容");
                            submitok();
                            return;
                        }
                    }
                    StringBuffer joinedOptions = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        joinedOptions.append(list.get(i).getOpction() + ",|,");
                    }
                    options = joinedOptions.toString();

                    presenter.qusoperate(optype, qusId, diseId, type, options, content);


                }
            }
        });
    }

    /**
     * Pairs with submitok: this disables the button and shows btn_code_normal, and submitok
     * re-enables it with btn_home_selector.
     */
    private void submitcancel() {
        btn_submit.setEnabled(false);
        btn_submit.setFocusable(false);
        btn_submit.setBackground(getResources().getDrawable(R.drawable.btn_code_normal));

    }

    private void submitok() {
        btn_submit.setEnabled(true);
        btn_submit.setFocusable(true);
        btn_submit.setBackground(getResources().getDrawable(R.drawable.btn_home_selector));
    }

    @Override
    public void onClickEvent(View v) {

        // Each tab click commits its own transaction, so only one fragment is visible afterwards.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        clean(transaction);
        // An id other than the three tabs leaves every fragment hidden and type unchanged.
        switch (v.getId()) {
            case R.id.ll_single:
                mTvSingle.setTextColor(getResources().getColor(R.color.white));
                mLlSingle.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow));
                transaction.show(selectSingleAnswerFragment);
                type = "2";
                break;
            case R.id.ll_select:
                mTvSelect.setTextColor(getResources().getColor(R.color.white));
                mLlSelect.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow));
                transaction.show(selectAnswerFragment);
                type = "3";
                break;
            case R.id.ll_answer:
                mTvAnswer.setTextColor(getResources().getColor(R.color.white));
                mLlAnswer.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow));
                transaction.show(singleAnswerFragment);
                type = "1";
                break;
        }
        transaction.commit();
    }

    /**
     * Only queues hides on the given transaction; the caller must show one fragment and commit.
     */
    private void clean(FragmentTransaction transaction) {
        transaction.hide(selectSingleAnswerFragment);
        transaction.hide(selectAnswerFragment);
        transaction.hide(singleAnswerFragment);
        mTvSelect.setTextColor(getResources().getColor(R.color.main_color));
        mTvSingle.setTextColor(getResources().getColor(R.color.main_color));
        mTvAnswer.setTextColor(getResources().getColor(R.color.main_color));
        mLlSelect.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow_with));
        mLlSingle.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow_with));
        mLlAnswer.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow_with));
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_newinquiry);
    }

    @Override
    public void InsterOrUpdateAnswer(String qusId) {
        // Tells the caller the question was saved. The returned qusId is not used here.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void InsterOrUpdateAnswerFail() {
        // Re-enables submit so the user can try again after a transport failure.
        submitok();
        showToastMessage("请求失败");
    }
}
