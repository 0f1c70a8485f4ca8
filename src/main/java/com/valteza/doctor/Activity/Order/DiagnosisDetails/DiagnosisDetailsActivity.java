/*
 * Shows one finished diagnosis-suggestion record. The patient header fields come straight from the
 * launching Intent's extras. The diagnosis text and the list of typed suggestions are fetched by
 * DiagnosisDetailsPresenter using recId. init reads the extras before initView, because initView
 * both renders them and passes recId to the request. The presenter then calls back fillData, which
 * puts the result text in the content view and binds the suggestion list through
 * DiagnosisDetailsAdapter.
 */
package com.valteza.doctor.Activity.Order.DiagnosisDetails;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.UserHeadImage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class DiagnosisDetailsActivity extends EduActivity implements DiagnosisDetailsView {

    private TextView mTvTitle;
    private UserHeadImage mImgUserimg;
    private ImageView mIvGender;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvDisease;
    private TextView mTvContent;
    private ListView mLvSuggest;

    private DiagnosisDetailsAdapter mAdapter;
    private LoaderImage loaderImage;
    private DiagnosisDetailsPresenter mPresenter;

    /**
     * These are the Intent extras captured in init. A missing extra is null; for sex, null falls
     * through to the male icon.
     */
    private String recId, patientName, age, illName, patientHeadPic, sex;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_diagnosis_details);
    }

    @Override
    public void init() {
        // Must run before initView, which reads these fields to fill the header and to request the
        // record.
        recId = getIntent().getStringExtra("recId");
        patientName = getIntent().getStringExtra("patientName");
        age = getIntent().getStringExtra("age");
        illName = getIntent().getStringExtra("illName");
        patientHeadPic = getIntent().getStringExtra("patientHeadPic");
        sex = getIntent().getStringExtra("sex");
        initView();
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void initView(){
        mTvTitle = ((TextView) findViewById(R.id.tv_title));
        mTvTitle.setText("诊疗建议详情");

        mImgUserimg = ((UserHeadImage) findViewById(R.id.img_userimg));
        mIvGender = ((ImageView) findViewById(R.id.iv_gender));
        // Only the string "0" selects the female icon; "1", null or any other value shows the male
        // icon.
        if ("0".equals(sex)) {
            mIvGender.setImageResource(R.drawable.icon_girl);
        } else {
            mIvGender.setImageResource(R.drawable.icon_boy);
        }
        mTvName = ((TextView) findViewById(R.id.tv_name));
        mTvName.setText(patientName);
        mTvAge = ((TextView) findViewById(R.id.tv_age));
        mTvAge.setText(age);
        mTvDisease = ((TextView) findViewById(R.id.tv_disease));
        mTvDisease.setText(illName);

        mTvContent = ((TextView) findViewById(R.id.tv_content));
        mLvSuggest = ((ListView) findViewById(R.id.lv_suggest));

        loaderImage = new LoaderImage(this);
        // The default head image is set both when loading starts and when it fails, so the avatar
        // is not left blank while fetching or after an error.
        loaderImage.load(mImgUserimg, patientHeadPic, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                mImgUserimg.setImageResource(R.drawable.img_doctordefault);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                mImgUserimg.setImageResource(R.drawable.img_doctordefault);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // Created after all views are bound, so the views that fillData writes to already exist
        // when the response arrives.
        mPresenter = new DiagnosisDetailsPresenter(this, this);
        mPresenter.getInquiryDetails(recId);
    }

    @Override
    public void fillData(List<DiagnosisDetailsBean> datas, String result) {
        // result is the diagnosis text; datas holds one bean per advice entry, and the adapter
        // below renders each as a list row.
        mTvContent.setText(result);

        mAdapter = new DiagnosisDetailsAdapter(this, datas);
        mLvSuggest.setAdapter(mAdapter);
    }

    @Override
    public void getDataFail() {

    }
}
