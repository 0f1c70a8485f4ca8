/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's
 * com.netease.nimlib.sdk.StatusBarNotificationConfig: the fields the project sets.
 */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
}
