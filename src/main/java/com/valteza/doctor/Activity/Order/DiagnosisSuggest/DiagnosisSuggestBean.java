package com.valteza.doctor.Activity.Order.DiagnosisSuggest;

/**
 * 诊疗建议（sentmdcresult.json 的 advices）
 */
public class DiagnosisSuggestBean {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
