/*
 * Shows one patient's inquiry form. The header comes straight from intent extras, and the head
 * picture loads asynchronously. The question-and-answer list is fetched by InquiryDetailsPresenter
 * using the "recId" extra. init reads every extra before initView, because initView both renders
 * them and starts the request with recId. fillData installs a new InquiryAdapter over the returned
 * list, while getDataFail shows a toast and closes the screen.
 */
package com.valteza.doctor.Activity.Order.Inquiry;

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

public class InquiryDetailsActivity extends EduActivity implements InquiryDetailsView{
    private UserHeadImage mImgUserimg;
    private ImageView mIvGender;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvDisease;
    private ListView mLvQuestion;
    private InquiryAdapter mAdapter;
    private InquiryDetailsPresenter mPresenter;
    private LoaderImage loaderImage;
    private String recId;
    private String patientHeadPic;
    private String sex;
    private String patientName;
    private String age;

    private ImageView mIvHead;
    private String illName;

    @Override
    public void init() {
        recId = getIntent().getStringExtra("recId");
        patientName = getIntent().getStringExtra("patientName");
        age = getIntent().getStringExtra("age");
        illName= getIntent().getStringExtra("illName");
        patientHeadPic = getIntent().getStringExtra("patientHeadPic");
        sex = getIntent().getStringExtra("sex");

        initView();
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_inquirydetails);
    }

    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("问诊表详情");

        mImgUserimg = (UserHeadImage) findViewById(R.id.img_userimg);
        mIvGender = (ImageView) findViewById(R.id.iv_gender);
        // Only sex "0" selects the girl icon; any other value, including a missing extra, shows
        // the boy icon.
        if ("0".equals(sex)) mIvGender.setImageResource(R.drawable.icon_girl);
        else mIvGender.setImageResource(R.drawable.icon_boy);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvDisease = (TextView) findViewById(R.id.tv_disease);
        mLvQuestion = (ListView) findViewById(R.id.lv_question);

        mTvName.setText(patientName);
        mTvAge.setText(age);
        mTvDisease.setText(illName);
        // 头像下载
        loaderImage = new LoaderImage(this);
        // The default picture is set when loading starts and again on failure, so it stays visible
        // unless the download completes; the completion and cancellation callbacks do nothing
        // here.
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

        // The request starts only after mLvQuestion has been looked up, because fillData sets the
        // adapter on it.
        mPresenter = new InquiryDetailsPresenter(this, this);
        mPresenter.getInquiryDetails(recId);
    }

    @Override
    public void fillData(List<InquiryBean> data) {
        // Each call replaces the adapter instead of appending, so the list shows only the latest
        // response.
        mAdapter = new InquiryAdapter(this, data);
        mLvQuestion.setAdapter(mAdapter);
    }

    @Override
    public void getDataFail() {
        showToastMessage("获取问诊表信息失败");

        // Only a transport failure reaches here and closes the screen; an unsuccessful server
        // reply just shows its message and leaves the screen open.
        finish();
    }

}
