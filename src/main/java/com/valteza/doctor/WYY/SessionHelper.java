/*
 * Sets up the messaging UI for this app's custom messages. init registers the parser the SDK uses
 * for custom message content, then maps each attachment class to the view holder that draws it.
 * getP2pCustomization builds the action buttons for a one-to-one chat.
 */
package com.valteza.doctor.WYY;

import com.valteza.doctor.WYY.CallEdn.CallEndAttachment;
import com.valteza.doctor.WYY.CallEdn.MsgViewHolderCallEnd;
import com.valteza.doctor.WYY.Medicaladvice.MedicaladviceAction;
import com.valteza.doctor.WYY.Medicaladvice.MedicaladviceAttachment;
import com.valteza.doctor.WYY.Medicaladvice.MsgViewHolderMedicaladvice;
import com.valteza.doctor.WYY.Timely.MsgViewHolderTimely;
import com.valteza.doctor.WYY.Timely.TimelyAttachment;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;

/**
 * 会话窗口的定制：自定义消息的解析和显示，以及点对点会话的操作按钮
 */
public class SessionHelper {

    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种自定义消息的显示
        NimUIKit.registerMsgItemViewHolder(GuessAttachment.class, MsgViewHolderGuess.class);
        NimUIKit.registerMsgItemViewHolder(MedicaladviceAttachment.class, MsgViewHolderMedicaladvice.class);
        NimUIKit.registerMsgItemViewHolder(CallEndAttachment.class, MsgViewHolderCallEnd.class);
        NimUIKit.registerMsgItemViewHolder(TimelyAttachment.class, MsgViewHolderTimely.class);
    }

    /**
     * 与患者的点对点会话：诊断建议、相册图片、拍照
     */
    public static SessionCustomization getP2pCustomization(String accId) {
        // Each call builds a new customization and a new action list. MedicaladviceAction receives
        // the given accId, and the two SendImageAction entries differ only in their constructor
        // argument.
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
        actions.add(new MedicaladviceAction(accId));
        actions.add(new SendImageAction(4));
        actions.add(new SendImageAction(6));
        customization.actions = actions;
        return customization;
    }
}
