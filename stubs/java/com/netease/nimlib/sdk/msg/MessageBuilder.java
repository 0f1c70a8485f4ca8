/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's com.netease.nimlib.sdk.msg.MessageBuilder:
 * makes outgoing messages (direction Out, from the logged-in account) for MsgService.sendMessage.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Both builders take the sender from AuthService's logged-in account, which is null when logged
 * out; an image message carries the file's absolute path.
 */
public class MessageBuilder {

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType,
                                                String content, MsgAttachment attachment) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.custom, content, attachment, me());
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType,
                                               File file, String displayName) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.image, displayName,
                new ImageAttachment(file.getAbsolutePath()), me());
    }

    private static String me() {
        return NIMClient.getService(AuthService.class).getLoginAccount();
    }
}
