/*
 * Shows a doctor's home screen. It fetches the doctor's profile through ConsultPresenter, then
 * fills in the name, title, sign count, rating and avatar, and paints three on/off switches:
 * online, phone consult and family-doctor signing. Tapping a switch flips its local flag and asks
 * the presenter to save it, and the switch is repainted only when the presenter reports back
 * through the ConsultView callbacks. The last loaded Consult is kept so that the QR overlay can
 * show the doctor's avatar, name and position, plus a code built from the hospital id. Two other
 * rows open the inquiry list and message screens.
 */
package com.valteza.doctor.Activity.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteza.doctor.Activity.Main.Inquiry.InquiryListActivity;
import com.valteza.doctor.Activity.Main.Message.MessageActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.MarqueeTextView;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.UserHeadImage;
import com.valteza.doctor.Utils.Util;
import com.valteza.patient.Bean.DiaeasesLitapal;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 资讯
 */
public class ConsultActivity extends EduActivity implements ConsultView {

    /**
     * Replaced with a fresh instance on every onResume; the switch handlers in onClickEvent call
     * it, so they rely on onResume having run first.
     */
    private ConsultPresenter presenter;


    private TextView mTvName;
    private TextView mTvJob;
    private TextView mTVSige;
    private LinearLayout mlinOnline;
    private TextView mTvOnline;
    private LinearLayout mLlImgOrText;
    private LinearLayout mLlCall;
    private TextView mTvCallCounsel;
    private LinearLayout mlinFamilDoctor;
    private TextView mTvFamilyDoctor;
    private LinearLayout mllTwoCode;
    private LinearLayout mllInquiry;
    private LinearLayout mllMessage;
    private MarqueeTextView mMtvpass;
    private LinearLayout mLinisok;
    private UserHeadImage headImage;
    private TextView mTvTwoName;
    private TextView mTvTwoJob;
    private ImageView mImgTwoCode;
    private RelativeLayout mRlTwoCode;
    private UserHeadImage twoHeadImage;
    private List<DiaeasesLitapal> litapals = new ArrayList<>();

    /**
     * Local copies of the three switch states, with "1" for on and "0" for off. They stay empty
     * until the profile loads, and the toggle code treats empty as off, so a first tap before
     * loading sends "1".
     */
    private String onlinestatus = "";
    private String callstatus = "";
    private String famirystatus = "";
    /**
     * Last loaded profile. Before the first successful load it is an empty Consult, so the QR
     * overlay gets whatever its getters return, and a null or empty hospital id leaves the code
     * image without a bitmap.
     */
    private Consult consult = new Consult();

    private LoaderImage loaderImage;
    /**
     * Only binds views here; the profile fetch happens in onResume, so the data is requested again
     * each time the screen comes back to the front.
     */
    @Override
    public void init() {
        initview();
    }

    private void initdata() {
        presenter = new ConsultPresenter(this,this);
        presenter.getdoctorInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter = new ConsultPresenter(this,this);
        presenter.getdoctorInfo();
    }

    /**
     * Looks up every view, registers this activity as the click listener and creates the image
     * loader used for both avatars. The two rows registered a second time below just set the same
     * listener again.
     */
    private void initview() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvJob = (TextView) findViewById(R.id.tv_job);
        mTVSige = (TextView) findViewById(R.id.tv_sigeorpin);
        mlinOnline = (LinearLayout) findViewById(R.id.lin_online);
        mTvOnline = (TextView) findViewById(R.id.tv_online);
        mlinOnline.setOnClickListener(this);

        mLlImgOrText = (LinearLayout) findViewById(R.id.lin_imgortext);
        mLlImgOrText.setOnClickListener(this);

        mLlCall = (LinearLayout) findViewById(R.id.lin_call_counsel);
        mTvCallCounsel = (TextView) findViewById(R.id.tv_call_counsel);
        mLlCall.setOnClickListener(this);

        mlinFamilDoctor = (LinearLayout) findViewById(R.id.lin_family_doctor);
        mTvFamilyDoctor = (TextView) findViewById(R.id.tv_family_doctor);
        mlinFamilDoctor.setOnClickListener(this);

        mllTwoCode = (LinearLayout) findViewById(R.id.ll_two_code);
        mllTwoCode.setOnClickListener(this);

        mllInquiry = (LinearLayout) findViewById(R.id.ll_inquiry);
        mllInquiry.setOnClickListener(this);

        mllMessage = (LinearLayout) findViewById(R.id.ll_message);
        mllMessage.setOnClickListener(this);

        mMtvpass = (MarqueeTextView) findViewById(R.id.tv_ispass);
        mLinisok = (LinearLayout) findViewById(R.id.lin_isok);

        headImage = (UserHeadImage) findViewById(R.id.img_user);

        twoHeadImage = (UserHeadImage) findViewById(R.id.img_two_user);
        mTvTwoName = (TextView) findViewById(R.id.tv_two_name);
        mTvTwoJob = (TextView) findViewById(R.id.tv_two_job);
        mImgTwoCode = (ImageView) findViewById(R.id.img_two_code);

        loaderImage = new LoaderImage(this);

        mRlTwoCode = (RelativeLayout) findViewById(R.id.rl_two_code);

        findViewById(R.id.lin_call_counsel).setOnClickListener(this);
        findViewById(R.id.lin_imgortext).setOnClickListener(this);

        findViewById(R.id.img_cancel).setOnClickListener(this);

        // The verification banner depends on the stored pass code. "4" shows a notice that
        // certification failed and must be resubmitted, "2" says the review is pending and some
        // features are unavailable, and any other value hides the banner.
        if("4".equals(Token.getIsPass())){
            mLinisok.setVisibility(View.VISIBLE);
            mMtvpass.setText("很抱歉您没有通过安禾健康平台认证，您需要再次提交认证信息认证");
        }else if("2".equals(Token.getIsPass())){
            mLinisok.setVisibility(View.VISIBLE);
            mMtvpass.setText("你的医生资格处于审核状态，部分功能无法使用，您可以联系客服办理加速审核");
        }else{
            mLinisok.setVisibility(View.GONE);
        }
    }

    /**
     * Routes taps by view id to the inquiry list, the message screen, the QR overlay or one of the
     * three switch toggles.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_inquiry://问诊单列表
                Intent intent = new Intent(this, InquiryListActivity.class);
                startActivity(intent);
                break;
            // Closes the QR overlay opened by the two-code row.
            case R.id.img_cancel:
                mRlTwoCode.setVisibility(View.GONE);
                break;
            // The flag is flipped before the request is sent: "1" becomes "0" and anything else
            // becomes "1". The background only changes when updatestatesucced echoes back the same
            // type and status; types "1", "2" and "3" match the cases in updateviewstatus.
            case R.id.lin_online:
                if("1".equals(onlinestatus)){
                    onlinestatus = "0";
                }else{
                    onlinestatus = "1";
                }
                presenter.updatestatus("1",onlinestatus);
                break;
            case R.id.lin_call_counsel:
                if("1".equals(callstatus)){
                    callstatus = "0";
                }else{
                    callstatus = "1";
                }
                presenter.updatestatus("2",callstatus);
                break;
            case R.id.lin_family_doctor:
                if("1".equals(famirystatus)){
                    famirystatus = "0";
                }else{
                    famirystatus = "1";
                }
                presenter.updatestatus("3",famirystatus);
                break;
            // Shows the overlay and fills it from the cached consult; the avatar is set to the
            // default doctor image when loading starts and again if loading fails.
            case R.id.ll_two_code:
                mRlTwoCode.setVisibility(View.VISIBLE);
                loaderImage.load(twoHeadImage,consult.getHeadPic(),new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        twoHeadImage.setImageResource(R.drawable.img_doctordefault);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        twoHeadImage.setImageResource(R.drawable.img_doctordefault);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                mTvTwoName.setText(consult.getName());
                mTvTwoJob.setText(consult.getPosition());
                // The code is built at 500 by 500 pixels from the hospital id, not from the
                // profile's qrcode field; a null result from createQRImage leaves the image with
                // no bitmap.
                mImgTwoCode.setImageBitmap(createQRImage(consult.getHospitalId(), 500,500));

                break;
            case R.id.ll_message://我的信息
                Intent intent1 = new Intent(this,MessageActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_consult);
    }

    /**
     * Called by the presenter with a freshly parsed profile. It caches the profile, copies each
     * switch state into its local flag and repaints that switch, then fills the header texts and
     * avatar.
     */
    @Override
    public void getdoctorsucced(Consult consult) {
        this.consult = consult;
        onlinestatus = consult.getOnline();
        updateviewstatus("1",onlinestatus);
        callstatus = consult.getCallSwitch();
        updateviewstatus("2",callstatus);
        famirystatus = consult.getIsSign();
        updateviewstatus("3",famirystatus);

        mTvName.setText(consult.getName());
        mTvJob.setText(consult.getPosition());
        // Empty values fall back to defaults: a missing sign count shows 0 and a missing rating
        // shows 100. For example, signNum "" and evaluate "95" give "签约数：0" followed by "好评率：95%".
        String sign ;
        if(Util.isEmpty(consult.getSignNum())){
            sign = "0";
        }else{
            sign = consult.getSignNum();
        }
        String pin ;
        if(Util.isEmpty(consult.getEvaluate())){
            pin = "100";
        }else{
            pin = consult.getEvaluate();
        }
        mTVSige.setText("签约数："+sign+"       好评率："+pin+"%");
        // Uses the same placeholder handling as the QR overlay: the default doctor image is set
        // when loading starts and again if loading fails.
        loaderImage.load(headImage,consult.getHeadPic(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                headImage.setImageResource(R.drawable.img_doctordefault);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                headImage.setImageResource(R.drawable.img_doctordefault);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void getdoctorfail() {
        showToastMessage("加载失败");
    }

    /**
     * Receives the type and status the presenter sent, so only the switch that was actually saved
     * is repainted.
     */
    @Override
    public void updatestatesucced(String type, String status) {
        updateviewstatus(type,status);
    }

    /**
     * Type "1" is the online switch, "2" is phone consult and "3" is family-doctor signing; any
     * other type changes nothing. Status "0" gives the outlined background with main-color text,
     * and every other status, empty included, gives the filled background with white text. For
     * example, ("2", "1") fills the phone row.
     */
    private void updateviewstatus(String type,String status){
        if("1".equals(type)){
            if("0".equals(status)){
                mlinOnline.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow_with));
                mTvOnline.setTextColor(getResources().getColor(R.color.main_color));
            }else{
                mlinOnline.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow));
                mTvOnline.setTextColor(getResources().getColor(R.color.white));
            }
        }else if("2".equals(type)){
            if("0".equals(status)){
                mLlCall.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow_with));
                mTvCallCounsel.setTextColor(getResources().getColor(R.color.main_color));
            }else{
                mLlCall.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow));
                mTvCallCounsel.setTextColor(getResources().getColor(R.color.white));
            }
        }else if("3".equals(type)){
            if("0".equals(status)){
                mlinFamilDoctor.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow_with));
                mTvFamilyDoctor.setTextColor(getResources().getColor(R.color.main_color));
            }else{
                mlinFamilDoctor.setBackground(getResources().getDrawable(R.drawable.bg_doctor_label_yellow));
                mTvFamilyDoctor.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Only transport failures reach here; for a server reply that is not a success, the presenter
     * shows the server's message instead.
     */
    @Override
    public void updatestatefail() {
        showToastMessage("失败");
    }

    /**
     * 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
     *
     * @param content 字符串内容
     * @param width   图片的宽度
     * @param height  图片的高度
     * @return BitMap
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        try {
            // Null or empty content yields null rather than an empty code, so callers must accept
            // a null bitmap.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Sets UTF-8 so that non-ASCII content is encoded in that charset instead of the
            // writer's default.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel in row-major order, so a 500 by 500 code needs 250,000 entries.
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法,逐个生成二维码的图片,
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and clear ones opaque white. With width
                        // 500, the index y * width + x puts the pixel at x 3, y 2 at position
                        // 1003.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Copies the whole array into the bitmap with a stride equal to width, which matches
            // the row-major layout above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Reached only when encoding throws WriterException, after the stack trace is printed.
        return null;
    }

}
