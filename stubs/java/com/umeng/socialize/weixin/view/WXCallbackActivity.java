/*
 * Stand-in (not the vendor's code) for UMeng's WeChat callback screen
 * com.umeng.socialize.weixin.view.WXCallbackActivity. WeChat sign-in/share is not rebuilt: a plain
 * Activity that does nothing.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
