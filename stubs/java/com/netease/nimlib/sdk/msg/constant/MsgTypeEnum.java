/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's message kinds
 * (com.netease.nimlib.sdk.msg.constant.MsgTypeEnum): the ones the project tests for.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, tip, custom
}
