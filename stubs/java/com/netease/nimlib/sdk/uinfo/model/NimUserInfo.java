/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's
 * com.netease.nimlib.sdk.uinfo.model.NimUserInfo: a user profile kept by the IM service.
 */
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public interface NimUserInfo extends UserInfoProvider.UserInfo {
}
