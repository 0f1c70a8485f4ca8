/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's
 * com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser: turns a custom attachment's JSON back
 * into an attachment (the stand-in runs every stored custom message through it).
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
