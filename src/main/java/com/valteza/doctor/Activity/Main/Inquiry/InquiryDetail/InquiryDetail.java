/*
 * Holds one inquiry-form question. It implements Serializable so it can travel in a Bundle, which
 * is how AddSingleAnswerFragment receives it under the key "inquiry" to prefill its text box.
 */
package com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail;

import java.io.Serializable;

/**
 * 问诊表问题（disequs.json 的 quslist）
 */
public class InquiryDetail implements Serializable {

    private String qusId;
    private String content;
    private String isSys;
    private String type;
    private String options;
    /**
     * This is the only primitive field, so unlike the strings it can never be null; it is false
     * until setIsshow is called.
     */
    private boolean isshow;

    public String getQusId() {
        return qusId;
    }

    public void setQusId(String qusId) {
        this.qusId = qusId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsSys() {
        return isSys;
    }

    public void setIsSys(String isSys) {
        this.isSys = isSys;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public boolean isshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }
}
