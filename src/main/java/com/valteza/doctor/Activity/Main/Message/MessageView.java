/*
 * Callbacks that MessagePresenter uses to hand a loaded page of messages, or a failure, back to
 * the screen.
 */
package com.valteza.doctor.Activity.Main.Message;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

public interface MessageView extends IBaseView {

    void getmessagefail();

    void getmessagesucced(List<MessageBean> messageBeans);
}
