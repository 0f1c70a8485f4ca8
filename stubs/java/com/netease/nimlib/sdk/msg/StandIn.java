/*
 * Test hooks of the plain NetEase IM stand-in (no such class in the real SDK; only tests call it):
 * it delivers what the IM server would push. deliverMessage stores each message in its session as
 * received (direction In, from the session's account, custom attachments re-parsed through the
 * registered parser) and passes the list to the observeReceiveMessage observers;
 * deliverCustomNotification passes a notification to the observeCustomNotification observers.
 * Build an incoming message with MessageBuilder, session id = the sender's account.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public final class StandIn {

    private StandIn() {
    }

    public static void deliverMessage(IMMessage... messages) {
        List<IMMessage> received = new ArrayList<IMMessage>();
        for (IMMessage message : messages) {
            message.setDirect(MsgDirectionEnum.In);
            message.setFromAccount(message.getSessionId());
            NIMClient.getService(MsgService.class).store(message);
            received.add(message);
        }
        NIMClient.getService(MsgServiceObserve.class).notifyReceive(received);
    }

    public static void deliverCustomNotification(CustomNotification notification) {
        NIMClient.getService(MsgServiceObserve.class).notifyCustomNotification(notification);
    }
}
