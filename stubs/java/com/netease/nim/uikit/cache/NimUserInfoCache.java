/*
 * Small replacement (not the vendor's code) for the NetEase IM UI kit's
 * com.netease.nim.uikit.cache.NimUserInfoCache. The plain IM stand-in has no user profiles or
 * friends: nothing is cached, a display name is the account itself, a remote fetch has no server.
 */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NimUserInfoCache {

    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public List<NimUserInfo> getAllUsersOfMyFriend() {
        return new ArrayList<NimUserInfo>();
    }

    public NimUserInfo getUserInfo(String account) {
        return null;
    }

    /** callback: the caller passes null; there is no server to answer it. */
    public void getUserInfoFromRemote(String account, Object callback) {
    }

    public String getUserDisplayName(String account) {
        return account;
    }

    public String getAlias(String account) {
        return null;
    }
}
