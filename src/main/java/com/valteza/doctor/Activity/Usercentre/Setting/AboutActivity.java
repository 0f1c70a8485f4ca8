/*
 * Shows a static about page: it sets the title, then loads about.html from the app's bundled
 * assets into the layout's WebView. Clicks are not handled.
 */
package com.valteza.doctor.Activity.Usercentre.Setting;

import android.view.View;
import android.webkit.WebView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

public class AboutActivity extends EduActivity{

    private WebView webView;

    @Override
    public void init() {
        setText(R.id.tv_title, "关于我们");
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/about.html");
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about);
    }
}
