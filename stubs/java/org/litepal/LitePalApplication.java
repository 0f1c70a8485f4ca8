/*
 * Small replacement (not the vendor's code) for the LitePal ORM's org.litepal.LitePalApplication:
 * an Application that keeps itself as the context the ORM (org.litepal.crud.DataSupport) works in.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
