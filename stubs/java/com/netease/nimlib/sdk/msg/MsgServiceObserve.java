/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's
 * com.netease.nimlib.sdk.msg.MsgServiceObserve: keeps the registered observers (register = true adds,
 * false removes). Incoming messages and custom notifications reach them only through StandIn (what
 * the IM server would push); observeMsgStatus hears the stand-in's own sends.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {

    private final List<Observer<List<IMMessage>>> receive = new ArrayList<Observer<List<IMMessage>>>();
    private final List<Observer<CustomNotification>> custom = new ArrayList<Observer<CustomNotification>>();
    private final List<Observer<IMMessage>> status = new ArrayList<Observer<IMMessage>>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        toggle(receive, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        toggle(custom, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        toggle(status, observer, register);
    }

    void notifyReceive(List<IMMessage> messages) {
        fire(receive, messages);
    }

    void notifyCustomNotification(CustomNotification notification) {
        fire(custom, notification);
    }

    void notifyStatus(IMMessage message) {
        fire(status, message);
    }

    private static <T> void toggle(List<Observer<T>> list, Observer<T> observer, boolean register) {
        synchronized (list) {
            if (!register) {
                list.remove(observer);
            } else if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    private static <T> void fire(List<Observer<T>> list, T event) {
        List<Observer<T>> copy;
        synchronized (list) {
            copy = new ArrayList<Observer<T>>(list);
        }
        for (Observer<T> observer : copy) {
            observer.onEvent(event);
        }
    }
}
