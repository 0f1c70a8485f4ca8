package com.valteza.doctor.Activity.Order.DiagnosisDetails;

/**
 * 诊疗建议详情项（medicaldetail.json 的 advices）
 */
public class DiagnosisDetailsBean {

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
