/*
 * Shows one case record in detail: diagnosis fields, a question-and-answer list, up to four kinds
 * of advice, and related pictures. It reads recId and type from the launching intent and uses type
 * to decide whether the picture section and the inquiry entry are visible. It then asks the
 * presenter for the record, which arrives in a single getcasesdetail call that fills each section.
 * Tapping the inquiry entry shows an overlay holding the question list, and the cancel image hides
 * it.
 */
package com.valteza.doctor.Activity.PatientDetial;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteza.doctor.Adapter.PictureGridViewAdapter;
import com.valteza.doctor.Bean.ImageInfo;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.TagsGridView;
import com.valteza.doctor.Utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历详情页
 */
public class CaseHistoryDetialActivity extends EduActivity implements CasesHistoryDetailView {
    private LinearLayout mllInquirye;
    private ImageView mBtnBack;
    private TextView mTvTitle;
    private TextView mTvHospital;
    private TextView mTvDateTime;
    private TextView mTvDoctorname;
    private TextView mTvJibing;
    private TextView mTvResult;
    private ListView mLvDialog;
    private TextView mTvSurvey;
    private TextView mTvMedicine;
    private TextView mTvSee;
    private TextView mTvOther;
    private LinearLayout mLlSurvey;
    private LinearLayout mLlMedicine;
    private LinearLayout mLlSee;
    private LinearLayout mLlOther;
    private TagsGridView mGvImage;
    private LinearLayout mLlRelatedPictre;
    /**
     * Picture grid adapter defined below; it receives the record's images through addData in
     * getcasesdetail.
     */
    private ReplyImageAdapter adapter;
    /**
     * Overlay that holds the question list; the inquiry entry shows it and the cancel image hides
     * it.
     */
    private RelativeLayout mRldialog;
    private CasesDetailDialogAdapter dialogadapter;
    private CasesHistoryDetailPresenter presenter;
    private String recId = "";
    private String type = "";

    /**
     * Starts as the list the dialog adapter is built on; getcasesdetail later points this field at
     * the list the presenter returns.
     */
    private List<QuslistBean> quslists = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_casehistory_detail);
        recId = getIntent().getStringExtra("recId");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void init() {
        initTitleView();
        initView();

        // Must run after initView, because it sets adapters on mLvDialog and mGvImage, which
        // initView looks up.
        initData();
    }

    private void initData() {
        dialogadapter = new CasesDetailDialogAdapter(this, quslists);
        mLvDialog.setAdapter(dialogadapter);
        recId = getIntent().getStringExtra("recId");
        presenter = new CasesHistoryDetailPresenter(this, this);
        presenter.lunch(recId);


        adapter = new ReplyImageAdapter(this);
        mGvImage.setAdapter(adapter);
    }


    private void initView() {

        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvDateTime = (TextView) findViewById(R.id.tv_date_time);
        mTvDoctorname = (TextView) findViewById(R.id.tv_doctorname);
        mTvJibing = (TextView) findViewById(R.id.tv_jibing);
        mTvResult = (TextView) findViewById(R.id.tv_result);
        mLvDialog = (ListView) findViewById(R.id.dialog_listview);
        mTvSurvey = (TextView) findViewById(R.id.tv_survey);
        mTvMedicine = (TextView) findViewById(R.id.tv_medicine);
        mTvSee = (TextView) findViewById(R.id.tv_see);
        mTvOther = (TextView) findViewById(R.id.tv_other);
        mLlSurvey = (LinearLayout) findViewById(R.id.ll_survey);
        mLlMedicine = (LinearLayout) findViewById(R.id.ll_medicine);
        mLlSee = (LinearLayout) findViewById(R.id.ll_see);
        mLlOther = (LinearLayout) findViewById(R.id.ll_other);
        mllInquirye = (LinearLayout) findViewById(R.id.ll_inquiry);
        // The activity itself is the click listener for both the inquiry entry and the cancel
        // image.
        mllInquirye.setOnClickListener(this);
        mGvImage = (TagsGridView) findViewById(R.id.gv_image);
        mLlRelatedPictre = (LinearLayout) findViewById(R.id.ll_related_pictre);

        mRldialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        findViewById(R.id.img_cancel).setOnClickListener(this);

        // Type "2" shows the picture section and hides the inquiry entry, while type "1" does the
        // reverse; any other value, including null, hides both.
        if ("2".equals(type)) {
            mLlRelatedPictre.setVisibility(View.VISIBLE);
        } else {
            mLlRelatedPictre.setVisibility(View.GONE);
        }
        if("1".equals(type)) {
            mllInquirye.setVisibility(View.VISIBLE);
        }else {
            mllInquirye.setVisibility(View.GONE);
        }

    }

    private void initTitleView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("病历详情");
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_inquiry:
                // This is only reachable when type is "1", since the inquiry entry is GONE
                // otherwise and cannot be tapped.
                mRldialog.setVisibility(View.VISIBLE);
                break;

            case R.id.img_cancel:
                mRldialog.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 图片显示适配器
     */
    class ReplyImageAdapter extends PictureGridViewAdapter {

        /**
         * Needs only a context; the three hooks below have empty bodies here, so this grid only
         * displays images.
         */
        public ReplyImageAdapter(Context context) {
            super(context);
        }

        @Override
        protected void handleExistImage() {

        }

        @Override
        protected void addImage() {

        }

        @Override
        protected void delectImage(ImageInfo item, int index) {

        }
    }

    @Override
    public void getcasesdetailfail() {
    }

    @Override
    public void getcasesdetail(CasesHistoryDetailBean casesDetail, List<QuslistBean> quslists, List<AdviceBean> advices, List<ImageInfo> images) {
        /* 诊断记录 */
        if (casesDetail != null) {
            // The diagnosis fields are filled only when a record came back; a null record leaves
            // the layout's own text in place.
            mTvHospital.setText(casesDetail.getHosName());
            mTvDateTime.setText(casesDetail.getClinicDate());
            mTvDoctorname.setText(casesDetail.getDctName());
            mTvJibing.setText(casesDetail.getDescr());
            mTvResult.setText(casesDetail.getResult());
        }

        /* 问诊记录 */
            if (!Util.isEmpty(quslists)) {
                // The old list is emptied before the field is replaced; the adapter then receives
                // the new list through addData and is told to redraw.
                this.quslists.clear();
                this.quslists = quslists;
                dialogadapter.addData(this.quslists);
                dialogadapter.notifyDataSetChanged();
            }

        /* 就医建议 */
        if (!Util.isEmpty(advices)) {
            // Each advice type fills its own section and makes it visible: "1" survey, "2" see,
            // "3" medicine, "4" other. Other types are ignored, a repeated type keeps the last
            // one's content, and sections with no advice keep their layout visibility.
            for (int i = 0; i < advices.size(); i++) {
                AdviceBean bean = advices.get(i);
                if ("1".equals(bean.getType())) {
                    mLlSurvey.setVisibility(View.VISIBLE);
                    mTvSurvey.setText(bean.getContent());
                } else if ("2".equals(bean.getType())) {
                    mLlSee.setVisibility(View.VISIBLE);
                    mTvSee.setText(bean.getContent());
                } else if ("3".equals(bean.getType())) {
                    mLlMedicine.setVisibility(View.VISIBLE);
                    mTvMedicine.setText(bean.getContent());
                } else if ("4".equals(bean.getType())) {
                    mLlOther.setVisibility(View.VISIBLE);
                    mTvOther.setText(bean.getContent());
                }
            }
        }

        /* 患者相关图片 */
        adapter.addData(images);
    }
}
