/*
 * Stand-in (not the vendor's code) for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory:
 * hands out a plain IWXAPI whose registerApp returns true and does nothing else.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }
        };
    }
}
