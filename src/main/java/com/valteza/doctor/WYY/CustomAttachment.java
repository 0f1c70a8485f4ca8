/*
 * Holds the type code that toJson passes to CustomAttachParser.packData together with the
 * subclass's packData output. The send flag is not consulted.
 */
package com.valteza.doctor.WYY;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件的基类：子类用parseData/packData读写自己的字段，toJson交给CustomAttachParser打包
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // A null payload never reaches parseData, so the subclass fields keep whatever values they
        // had.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
