/*
 * Small replacement (not the vendor's code) for the NetEase IM UI kit's
 * com.netease.nim.uikit.cache.FriendDataCache: the plain IM stand-in has no friend list.
 */
package com.netease.nim.uikit.cache;

public class FriendDataCache {

    private static final FriendDataCache instance = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return instance;
    }

    public int getMyFriendCounts() {
        return 0;
    }
}
