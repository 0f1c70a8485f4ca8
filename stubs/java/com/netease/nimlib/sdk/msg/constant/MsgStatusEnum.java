/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's message states
 * (com.netease.nimlib.sdk.msg.constant.MsgStatusEnum). The stand-in marks every stored message success.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
