/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's message direction
 * (com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum): Out = sent here, In = received.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
