/*
 * Small replacement (not the vendor's code) for the NetEase IM UI kit's
 * com.netease.nim.uikit.ImageLoaderKit: the replacement keeps no avatar cache, so there is no
 * cached notification bitmap.
 */
package com.netease.nim.uikit;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class ImageLoaderKit {

    public static Bitmap getNotificationBitmapFromCache(UserInfoProvider.UserInfo userInfo) {
        return null;
    }
}
