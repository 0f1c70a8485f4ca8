/*
 * Stand-in (not the vendor's code) for the NetEase IM SDK's image attachment
 * (com.netease.nimlib.sdk.msg.attachment.ImageAttachment): the local file of an image message.
 */
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class ImageAttachment implements MsgAttachment {

    private final String path;

    public ImageAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("path", path);
        return object.toJSONString();
    }
}
