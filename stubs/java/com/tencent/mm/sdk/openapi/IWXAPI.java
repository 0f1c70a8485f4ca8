/*
 * Stand-in (not the vendor's code) for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI. WeChat
 * sign-in/share is not rebuilt: the plain stand-in only accepts the app's registration.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
