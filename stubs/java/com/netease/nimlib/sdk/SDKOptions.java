/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's com.netease.nimlib.sdk.SDKOptions:
 * the option fields the project sets; the plain stand-in reads none of them.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public UserInfoProvider userInfoProvider;
}
