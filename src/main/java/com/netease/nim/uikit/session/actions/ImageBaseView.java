/*
 * Callbacks receiving picture results that ImageBasePresenter routes by request code.
 */
package com.netease.nim.uikit.session.actions;

import android.content.Intent;

public interface ImageBaseView {
    void getPackPicture(int requestCode, Intent data);

    void getLocalPicture(int requestCode, Intent data);
}
