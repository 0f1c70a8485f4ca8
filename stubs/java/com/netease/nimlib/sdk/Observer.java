/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's com.netease.nimlib.sdk.Observer:
 * an event callback of the IM stand-in.
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
