/*
 * Settings menu that opens the feedback form, a phone dialog, the about page, or a sign-out
 * confirmation. Confirming sign-out runs loginoutok, which notifies the server without waiting for
 * a reply. It then clears the caches, the instant-messaging session and the stored token, and
 * starts the login screen in a fresh task.
 */
package com.valteza.doctor.Activity.Usercentre.Setting;

import android.content.Intent;
import android.view.View;

import com.valteza.doctor.Activity.Login.loginActivity;
import com.valteza.doctor.Activity.Usercentre.Setting.FeedBack.FeedBackActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Dialog.CallPhoneDialog;
import com.valteza.doctor.Dialog.LoginOutDialog;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.MV.FastHttpResponseHandler;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.DataCleanManager;
import com.valteza.doctor.Utils.LoaderImage;
import com.loopj.android.http.RequestParams;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class UserSettingActivity extends EduActivity {

    @Override
    public void init() {
        setText(R.id.tv_title, "设置与帮助");
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_call).setOnClickListener(this);
        findViewById(R.id.rl_off).setOnClickListener(this);
        findViewById(R.id.btn_loginout).setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_feedback://意见反馈
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_call://电话客服
                CallPhoneDialog callPhoneDialog;
                // The support number is passed into the dialog, which is shown at once.
                callPhoneDialog = new CallPhoneDialog(this,"4001234567");
                callPhoneDialog.show();
                break;
            case R.id.rl_off://关于我们
                Intent toAbout = new Intent(this, AboutActivity.class);
                startActivity(toAbout);
                break;
            case R.id.btn_loginout:
                // Nothing is cleared until the user confirms in the dialog; its outlogin callback
                // then runs loginoutok.
                LoginOutDialog loginOutDialog = new LoginOutDialog(this, new LoginOutDialog.Outlogin() {
                    @Override
                    public void outlogin() {
                        loginoutok();
                    }
                });
                loginOutDialog.show();
        }
    }

    /**
     * The logout request is fired and its reply ignored, so the local sign-out below runs
     * immediately whatever the network does.
     */
    public void loginoutok() {

        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        //访问网络，告诉后台用户退出，但是使客户端无论成功失败都正常退出
        BusinessClient.post("https://api.clinic.example/logout.json", params, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response){

            }
        });
        // Local cleanup runs in this order: app caches, the NIM chat session, the image cache,
        // then the stored token that every request above reads.
        DataCleanManager.cleanExternalCache(getApplicationContext());
        DataCleanManager.cleanInternalCache(getApplicationContext());
        NIMClient.getService(AuthService.class).logout();
        LoaderImage.clearCache();
        Token.logout();
        Intent intent = new Intent(this, loginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so Back from the
        // login screen cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_setting);
    }
}
