package com.valteza.doctor.Activity.Usercentre.InviteFriend;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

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
        if (Util.isEmpty(qrcode)) {
            showToastMessage("暂无二维码");
        } else {
            mIvQrcode.setImageBitmap(createQRImage(qrcode, 500, 500));
        }
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * 生成二维码图片
     */
    public Bitmap createQRImage(String content, int width, int height) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
