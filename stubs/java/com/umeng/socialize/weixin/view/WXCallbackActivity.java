/*
 * Stand-in (not the vendor's code) for UMeng's WeChat callback screen
 * com.umeng.socialize.weixin.view.WXCallbackActivity. WeChat sign-in/share is not rebuilt: there is
 * no WeChat answer to hand on, so the screen closes at once, as the real one does once it has
 * handed WeChat's answer on.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
