/*
 * Shows read-only certification details taken from Token: name, ID number, address, job title and
 * a grid of certificate images. init finds the views first and then fills them, so the view fields
 * must be set before any Token value is written into them. The comma-separated certificate URL
 * string is split into certificateUrls, which the nested ImageAdapter binds to the grid, loading
 * each URL into a cell with its delete icon hidden.
 */
package com.valteza.doctor.Activity.Usercentre.Approve;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Bean.workTitleLitapal;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.TagsGridView;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ApproveActivity extends EduActivity {
    /**
     * Filled from the split certificate string, and the adapter is built over this same list.
     */
    private List<String> certificateUrls = new ArrayList<>();
    private TextView mTvName;
    private TextView mTvIdNo;
    private TextView mTVHospital;
    private TextView mTvJob;
    private TextView mTvPass;
    private TagsGridView gridView;
    private ImageAdapter imageAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_approve);
    }

    @Override
    public void init() {
        initview();
        initdata();
    }

    private void initdata() {
        mTvName.setText(Token.getName());
        mTvIdNo.setText(Token.getIdNo());
        mTVHospital.setText(Token.getAddress());
        // With no wtId the job title is cleared instead of looked up, so getByWtId is only called
        // with a non-empty id.
        if (!Util.isEmpty(Token.getWtId())) {
            mTvJob.setText(workTitleLitapal.getByWtId(Token.getWtId()).getName());
        } else {
            mTvJob.setText("");
        }
        // split drops trailing empty pieces, so "u1,u2," yields two URLs and two grid cells.
        String[] urls = Token.getCertificateUrl().split(",");

        for (int i = 0; i < urls.length; i++) {
            certificateUrls.add(urls[i]);
        }
        imageAdapter = new ImageAdapter(ApproveActivity.this, certificateUrls);
        gridView.setAdapter(imageAdapter);
    }

    private void initview() {
        setText(R.id.tv_title, "医生认证");
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIdNo = (TextView) findViewById(R.id.et_dicardno);
        mTVHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvJob = (TextView) findViewById(R.id.tv_jobtitle);
        gridView = (TagsGridView) findViewById(R.id.gv_image);
        mTvPass = (TextView) findViewById(R.id.tv_pass);
        // The tv_pass notice shows only when isPass is exactly "2"; any other value, including
        // null, hides it.
        if ("2".equals(Token.getIsPass())) {
            mTvPass.setVisibility(View.VISIBLE);
        } else {
            mTvPass.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickEvent(View v) {

    }

    public class ImageAdapter extends CommonAdapter<String> {
        private LoaderImage loaderImage;
        private ImageView iv_delectimg;
        private ImageView iv_imageContent;

        public ImageAdapter(Context context, List<String> datas) {
            super(context, datas, R.layout.item_gv_image);
            loaderImage = new LoaderImage(context);
        }

        @Override
        public void convert(int position, ViewHolder helper, String item) {
            iv_imageContent = helper.getView(R.id.iv_imageContent);
            iv_delectimg = helper.getView(R.id.iv_delectimg);
            // Hidden on every bind, so no certificate cell offers its delete icon on this screen.
            iv_delectimg.setVisibility(View.GONE);
            loaderImage.load(iv_imageContent, item);
        }
    }
}
