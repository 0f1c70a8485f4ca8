/*
 * Holds one message as five String fields with getters and setters and no validation, so unset
 * values read as null.
 */
package com.valteza.doctor.Activity.Main.Message;

/**
 * 消息（messageInfo/dlist.json 的 messageList）
 */
public class MessageBean {

    private String messageId;
    private String title;
    private String contents;
    /**
     * webUrl and startTime are kept exactly as received. Nothing here parses the address or the
     * time, so formatting and opening them is left to the code that uses the bean.
     */
    private String webUrl;
    private String startTime;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
