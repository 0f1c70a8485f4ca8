/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's
 * com.netease.nimlib.sdk.msg.model.CustomNotification: a server push with a content and a push
 * payload. Tests build one and hand it to StandIn.deliverCustomNotification.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class CustomNotification {

    private final SessionTypeEnum sessionType;
    private final String content;
    private final Map<String, Object> pushPayload;

    public CustomNotification(SessionTypeEnum sessionType, String content, Map<String, Object> pushPayload) {
        this.sessionType = sessionType;
        this.content = content;
        this.pushPayload = pushPayload;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }
}
