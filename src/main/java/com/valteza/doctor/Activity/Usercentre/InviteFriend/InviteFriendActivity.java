/*
 * Shows the doctor's invitation QR code. The code text comes from Token and is rendered by
 * ConsultActivity.createQRImage as a 500 by 500 bitmap.
 */
package com.valteza.doctor.Activity.Usercentre.InviteFriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.Activity.Main.ConsultActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

/**
 * 邀请好友：显示医生的二维码
 */
public class InviteFriendActivity extends EduActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_invite_friend);
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("邀请好友");
        ImageView mIvQrcode = (ImageView) findViewById(R.id.iv_invite_qrcode);
        String qrcode = Token.getQrcode();
        // With no stored code the image view stays empty, and only a toast explains why.
        if (Util.isEmpty(qrcode)) {
            showToastMessage("暂无二维码");
        } else {
            mIvQrcode.setImageBitmap(ConsultActivity.createQRImage(qrcode, 500, 500));
        }
    }

    /**
     * Required override. Nothing on this screen registers a click listener, so there is nothing to
     * handle.
     */
    @Override
    public void onClickEvent(View v) {

    }
}
