/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK entry point com.netease.nimlib.sdk.NIMClient.
 * Plain, no server: init() starts a fresh set of in-memory services (so every Application start,
 * e.g. every Robolectric test, begins empty) and logs the given account in; getService() hands out
 * those services. Written from the project's callers.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        synchronized (services) {
            services.clear();
        }
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        synchronized (services) {
            Object service = services.get(clazz);
            if (service == null) {
                try {
                    service = clazz.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalArgumentException("no such service: " + clazz, e);
                }
                services.put(clazz, service);
            }
            return clazz.cast(service);
        }
    }
}
