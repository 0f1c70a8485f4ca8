/*
 * Builds the personal-centre screen from values held in Token: name, phone, head picture and a
 * gender icon, plus seven rows that each open another screen. init wires the views and click
 * listeners, then fills them, and onClickEvent routes a tapped row by its view id. Only the
 * user-info row is started for a result under TO_USERINFO; when it returns RESULT_OK,
 * onActivityResult reloads name, phone and head picture. onResume rewrites just the phone, so
 * phone changes made on any screen show on return, while name and picture change only through that
 * result.
 */
package com.valteza.doctor.Activity.Usercentre;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.Activity.Usercentre.Approve.ApproveActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationActivity;
import com.valteza.doctor.Activity.Usercentre.Evaluate.EvaluateActivity;
import com.valteza.doctor.Activity.Usercentre.InviteFriend.InviteFriendActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.MyPurseActivity;
import com.valteza.doctor.Activity.Usercentre.MyService.MyServiceActiyity;
import com.valteza.doctor.Activity.Usercentre.Setting.UserSettingActivity;
import com.valteza.doctor.Activity.Usercentre.Userinfo.UserInfoActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.UserHeadImage;
import com.valteza.doctor.Utils.Util;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 个人中心
 */
public class UserCentreActivity extends EduActivity {
    /**
     * Request code pairing the user-info launch with the check in onActivityResult; both sides
     * must use this constant.
     */
    private static final int TO_USERINFO = 2001;
    private TextView mTvUserName;
    private TextView mTvUserPhone;
    private UserHeadImage headImage;
    private ImageView mIvGender;
    private LoaderImage loaderImage;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_centre);
    }

    @Override
    public void init() {
        initview();
        initdata();
    }

    private void initdata() {
        mTvUserName.setText(Token.getName());
        mTvUserPhone.setText(Token.getPhone());
        // The listener sets the default head drawable when loading starts and again if it fails,
        // so a missing or bad URL leaves the default image; completion and cancellation add
        // nothing.
        loaderImage.load(headImage, Token.getHeadPic(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                headImage.setImageResource(R.drawable.img_userdefault);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                headImage.setImageResource(R.drawable.img_userdefault);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        String sex=Token.getSex();
        // An empty sex value leaves the gender icon as the layout gives it; "0" picks the girl
        // icon and any other value, such as "1", picks the boy icon.
        if(!Util.isEmpty(sex)){
            if(sex.equals("0")){
                mIvGender.setImageResource(R.drawable.icon_girl);
            }else{
                mIvGender.setImageResource(R.drawable.icon_boy);
            }

        }

    }

    private void initview() {
        mTvUserName = (TextView) findViewById(R.id.tv_username);
        mTvUserPhone = (TextView) findViewById(R.id.tv_userphone);
        headImage = (UserHeadImage) findViewById(R.id.iv_head);
        mIvGender= (ImageView) findViewById(R.id.iv_gender);
        // Created here because initdata and onActivityResult both load the head picture through
        // it.
        loaderImage = new LoaderImage(this);
        // The activity itself is the listener; a row id registered here needs a matching case in
        // onClickEvent to do anything.
        findViewById(R.id.lin_user_info).setOnClickListener(this);
        findViewById(R.id.lin_combo).setOnClickListener(this);
        findViewById(R.id.lin_consume).setOnClickListener(this);
        findViewById(R.id.lin_record).setOnClickListener(this);
        findViewById(R.id.lin_evaluate).setOnClickListener(this);
        findViewById(R.id.lin_collect).setOnClickListener(this);
        findViewById(R.id.lin_setting).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so after a user-info result the phone is
        // written twice; for other returning screens this is the only refresh.
        mTvUserPhone.setText(Token.getPhone());
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            //用户信息
            case R.id.lin_user_info:
                // intent is declared in this first case and reused by the later cases, which share
                // the switch block's scope; each case assigns it before use.
                Intent intent = new Intent(UserCentreActivity.this, UserInfoActivity.class);
                startActivityForResult(intent, TO_USERINFO);
                break;
            //我的钱包
            case R.id.lin_combo:
                intent = new Intent(UserCentreActivity.this, MyPurseActivity.class);
                startActivity(intent);
                break;
            //我的服务
            case R.id.lin_consume:
                intent = new Intent(UserCentreActivity.this, MyServiceActiyity.class);
                startActivity(intent);
                break;
            //医生认证：状态为"4"时进入认证页面，否则查看认证资料
            case R.id.lin_record:
                // A null isPass fails this equals check and opens ApproveActivity.
                if ("4".equals(Token.getIsPass())) {
                    intent = new Intent(UserCentreActivity.this, AuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(UserCentreActivity.this, ApproveActivity.class);
                    startActivity(intent);
                }
                break;
            //我的评价
            case R.id.lin_evaluate:
                intent = new Intent(UserCentreActivity.this, EvaluateActivity.class);
                startActivity(intent);
                break;
            //邀请好友
            case R.id.lin_collect:
                intent = new Intent(UserCentreActivity.this, InviteFriendActivity.class);
                startActivity(intent);
                break;
            //设置
            case R.id.lin_setting:
                intent = new Intent(UserCentreActivity.this, UserSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, or a cancelled user-info screen, leaves name and picture as they
        // were.
        if (requestCode == TO_USERINFO && resultCode == RESULT_OK) {
            mTvUserPhone.setText(Token.getPhone());
            // Same listener behaviour as in initdata: default drawable on start and on failure.
            loaderImage.load(headImage, Token.getHeadPic(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    headImage.setImageResource(R.drawable.img_userdefault);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    headImage.setImageResource(R.drawable.img_userdefault);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            mTvUserName.setText(Token.getName());
        }
    }
}
