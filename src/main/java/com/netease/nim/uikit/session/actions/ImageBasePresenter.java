/*
 * Routes local in-app broadcasts carrying picture results to an ImageBaseView. Call getIntent
 * first to attach the view, then initBroadcast to register a receiver through
 * LocalBroadcastManager. Each broadcast with the shared action is dispatched by its request code,
 * and one marked End unregisters the receiver.
 */
package com.netease.nim.uikit.session.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class ImageBasePresenter {
    private ImageBaseView imagebaseview;
    private Context context;
    private MyBroadcastReceiver mMyBroadcastReceiver;

    public ImageBasePresenter(Context context) {
        this.context = context;
    }

    /**
     * Stores the view that later receives the callbacks; it must be set before a matching
     * broadcast arrives, because onReceive calls it directly.
     */
    public void getIntent(ImageBaseView view) {
        this.imagebaseview = view;
    }

    public void initBroadcast() {
        // 实例化过滤器;
        IntentFilter intentFilter = new IntentFilter();
        // 指定广播Action名称
        intentFilter.addAction("W_Y_Y_X_Doctor");
        // 再次调用时先注销上一个BroadcastReceiver
        if (mMyBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMyBroadcastReceiver);
        }
        // 实例化BroadcastReceiver
        mMyBroadcastReceiver = new MyBroadcastReceiver();
        // 调用LocalBroadcastManager的registerReceiver（）方法进行动态注册BroadcastReceiver，只收本应用发出的广播
        LocalBroadcastManager.getInstance(context).registerReceiver(mMyBroadcastReceiver, intentFilter);
    }

    /**
     * 功能：广播接收器<BR>
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("W_Y_Y_X_Doctor")) {
                boolean isEnd = intent.getBooleanExtra("End", false);
                int requestCode = intent.getIntExtra("requestCode", 0);
                // Extras are read before the End check, so a sender must attach them even to an
                // End broadcast.
                Intent data = (Intent) intent.getExtras().get("data");
                // End takes priority: the receiver unregisters itself and ignores the request
                // code, so initBroadcast must run again to receive further results.
                if (isEnd) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(mMyBroadcastReceiver);
                } else {
                    // Code 4 goes to getLocalPicture and code 6 to getPackPicture; any other code,
                    // including the default 0 when the extra is missing, is dropped.
                    switch (requestCode) {
                        case 4:
                            imagebaseview.getLocalPicture(requestCode, data);
                            break;
                        case 6:
                            imagebaseview.getPackPicture(requestCode, data);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
