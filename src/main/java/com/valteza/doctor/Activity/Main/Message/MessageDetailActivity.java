/*
 * Shows one message's web page in a WebView, taking the address from the "webUrl" extra that
 * MessageAdapter sets.
 */
package com.valteza.doctor.Activity.Main.Message;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

public class MessageDetailActivity extends EduActivity {


    private ImageView mBtnBack;
    private TextView mTvTitle;
    private WebView mWvService;
    private String webUrl;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_detail);
        webUrl = getIntent().getStringExtra("webUrl");
    }

    @Override
    public void init() {
        initTitleView();
        mWvService = (WebView) findViewById(R.id.webview);
        // An empty or missing address leaves the WebView blank, and no client is set.
        if (!"".equals(webUrl) && webUrl != null) {
            mWvService.loadUrl(webUrl);
            mWvService.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    private void initTitleView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("消息详情");
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
    }


    @Override
    public void onClickEvent(View view) {

    }
}
