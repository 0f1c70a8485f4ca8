/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's com.netease.nimlib.sdk.msg.MsgService.
 * Plain, no server: sendMessage stores the message in its session with status success and tells the
 * message-status observers. Every stored custom message goes through the registered
 * MsgAttachmentParser as JSON (attachment.toJson(false) parsed back), as across the real wire.
 * getSessionMessages is the stand-in's own query (P2PMessageActivity and tests read a session).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {

    private final Map<String, List<IMMessage>> sessions = new HashMap<String, List<IMMessage>>();
    private MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public void sendMessage(IMMessage message, boolean resend) {
        store(message);
        NIMClient.getService(MsgServiceObserve.class).notifyStatus(message);
    }

    /** The messages of one session (the peer's account for P2P), oldest first. */
    public synchronized List<IMMessage> getSessionMessages(String sessionId) {
        List<IMMessage> list = sessions.get(sessionId);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<IMMessage>(list);
    }

    synchronized void store(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom && parser != null && message.getAttachment() != null) {
            message.setAttachment(parser.parse(message.getAttachment().toJson(false)));
        }
        message.setStatus(MsgStatusEnum.success);
        List<IMMessage> list = sessions.get(message.getSessionId());
        if (list == null) {
            list = new ArrayList<IMMessage>();
            sessions.put(message.getSessionId(), list);
        }
        if (!list.contains(message)) {
            list.add(message);
        }
    }
}
