/*
 * Holds one evaluation left by a client: name, text and creation time as plain strings.
 * EvaluatePresenter fills them from the response map, and EvaluateAdapter shows them unchanged.
 */
package com.valteza.doctor.Activity.Usercentre.Evaluate;

/**
 * 评价
 */
public class EvaluateBean {
    private String clientName;
    private String content;
    private String createTime;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
