/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's
 * com.netease.nimlib.sdk.msg.attachment.MsgAttachment: a message attachment that writes itself as JSON.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
