/*
 * Stand-in (not the vendor's code) for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory:
 * hands out a plain IWXAPI whose registerApp returns true and only notes the app id in REGISTERED
 * (what WeChat would now know of; tests read it).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

    /** App ids registered through any IWXAPI handed out here, oldest first. */
    public static final List<String> REGISTERED = new CopyOnWriteArrayList<String>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                REGISTERED.add(id);
                return true;
            }
        };
    }
}
