/*
 * Shows a disclaimer page from a bundled HTML asset in a WebView and, when the confirm button is
 * tapped, stores "READ" = "1" in shared preferences and moves on to the next screen. init calls
 * initView, which hides the back button, registers this activity as the confirm button's click
 * listener and installs a JavaScript bridge named "demo" before loading the page. onClickEvent
 * then picks AuthenticationActivity or MainActivity from the token's pass flag and finishes this
 * screen.
 */
package com.valteza.doctor.Activity.Login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationActivity;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.SharedPreferencesUtils;

public class DisclaimerActivity extends EduActivity {

    private Context context;
    private ImageView mBtnBack;
    private TextView mTvTitle;
    private WebView mWebView;
    private Button mBtnConfirm;
    private Handler mHandler = new Handler();
    @Override
    public void init() {

        initView();
    }

    //绑定按钮事件
    @Override
    public void onClickEvent(View view) {
        // LoginPresenter reads this key after each successful login and skips the disclaimer once
        // it holds "1".
        SharedPreferencesUtils.setParam(this,"READ","1");
        // Same routing rule as loginActivity.intentMainActivity: a pass flag of "1" leads to
        // authentication, any other value to the main screen.
        if ("1".equals(Token.getIsPass())){
            IntentActivity(AuthenticationActivity.class);
        }else {
            IntentActivity(MainActivity.class);
        }
    }
    /**
     * Finishing after the start keeps the disclaimer off the back stack, so Back cannot return to
     * it.
     */
    private void IntentActivity(Class Activityclass){
        Intent intent=new Intent(this, Activityclass);
        startActivity(intent);
        finish();
    }
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_disclaimer);
    }


    @SuppressLint("JavascriptInterface")
    public void initView(){
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        // With Back hidden, confirm is the only way forward from this screen.
        mBtnBack.setVisibility(View.GONE);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("免责声明");
        mWebView = (WebView) findViewById(R.id.web);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        // JavaScript must be on both for the "demo" bridge and for the javascript: URL run in the
        // callback.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page script calls demo.clickOnAndroid(); JavascriptInterface methods run on a WebView
        // background thread, so the call is posted through mHandler, created with the activity on
        // the main thread, before it touches the WebView to run the page's wave() function.
        mWebView.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void clickOnAndroid(){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:wave()");
                    }
                });
            }
        }, "demo");
        mWebView.loadUrl("file:///android_asset/main.html");
    }

}
