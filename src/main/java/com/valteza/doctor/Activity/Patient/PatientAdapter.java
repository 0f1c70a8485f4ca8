/*
 * Binds one patient to a row of the item_patient layout and makes the row open the patient detail
 * screen. CommonAdapter supplies the ViewHolder and calls convert for each row it shows. convert
 * looks up each child view, fills it from the Patient, and hides the phone, message dot and status
 * views in every row. The view fields are reassigned on each call, so they hold only the children
 * of the row bound last, while the click listener captures the final item instead.
 */
package com.valteza.doctor.Activity.Patient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.doctor.Activity.PatientDetial.PatientDetialTHActivity;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.UserHeadImage;
import com.valteza.doctor.Utils.Util;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class PatientAdapter extends CommonAdapter<Patient> {

    private Context context;
    private LinearLayout mLlAll;

    private UserHeadImage headImage;
    private TextView mTvName, mTvPhoneOrText, mTvCombo, mTvStatus, mTvAge;
    private ImageView mImgSex, mImgDot;
    private LinearLayout mLlCombo;
    private LoaderImage loaderImage;
    private String type;

    /**
     * The type argument is stored, and the LoaderImage is built once per adapter and shared by all
     * rows.
     */
    public PatientAdapter(Context context, List<Patient> datas,String type) {
        super(context, datas, R.layout.item_patient);
        this.context = context;
        this.type = type;
        loaderImage = new LoaderImage(context);
    }


    @Override
    public void convert(final int position, ViewHolder helper, final Patient item) {
        mLlAll = helper.getView(R.id.lin_all);
        headImage = helper.getView(R.id.img_userimg);
        // Both the start and the failure callbacks put the default picture in place, so a recycled
        // row does not keep the previous patient's image while loading or after a failed load.
        loaderImage.load(headImage, item.getHeadPic(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                ((ImageView) view).setImageResource(R.drawable.img_doctordefault);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                ((ImageView) view).setImageResource(R.drawable.img_doctordefault);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        mTvName = helper.getView(R.id.tv_name);
        mTvName.setText(item.getName());
        mImgSex = helper.getView(R.id.img_sex);
        // Only the exact string "0" picks the girl icon; any other value, including null or an
        // empty string, shows the boy icon.
        if ("0".equals(item.getSex())) {
            mImgSex.setBackground(context.getResources().getDrawable(R.drawable.icon_girl));
        } else {
            mImgSex.setBackground(context.getResources().getDrawable(R.drawable.icon_boy));
        }
        mTvAge = helper.getView(R.id.tv_age);
        mTvAge.setText("年龄:" + item.getAge());
        mTvPhoneOrText = helper.getView(R.id.tv_phone_call);
        mTvPhoneOrText.setVisibility(View.GONE);
        mImgDot = helper.getView(R.id.img_message_dot);
        mImgDot.setVisibility(View.GONE);
        mTvStatus = helper.getView(R.id.tv_status);
        mTvStatus.setVisibility(View.GONE);

        mLlCombo = helper.getView(R.id.lin_combo);
        mTvCombo = helper.getView(R.id.tv_combo);
        // When Util.isEmpty reports the remark empty, the remark row is hidden; otherwise it is
        // shown with the text, so a recycled row is reset either way.
        if (Util.isEmpty(item.getRemark())) {
            mLlCombo.setVisibility(View.GONE);
        } else {
            mLlCombo.setVisibility(View.VISIBLE);
            mTvCombo.setText(item.getRemark());
        }

        // The listener captures this row's item, so the extras carry the tapped patient's client
        // id, sign flag, account id and talk flag, plus a fixed "1" for isCallorpictury and true
        // for ispatient.
        mLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PatientDetialTHActivity.class);
                intent.putExtra("clientId", item.getCid());
                intent.putExtra("isSign",item.getIsSign());
                intent.putExtra("accId", item.getAccid());
                intent.putExtra("isCallorpictury", "1");
                intent.putExtra("ispatient", true);
                intent.putExtra("istalk", item.getIstalk());
                context.startActivity(intent);
            }
        });
    }

}
