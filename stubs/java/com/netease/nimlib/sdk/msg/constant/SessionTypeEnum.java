/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's session kinds
 * (com.netease.nimlib.sdk.msg.constant.SessionTypeEnum).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
