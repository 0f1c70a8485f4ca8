/*
 * Holds a type string and a content string. DiagnosisDetailsBean and DiagnosisSuggestBean extend
 * it without adding fields, so all three share these accessors.
 */
package com.valteza.doctor.Activity.PatientDetial;

/**
 * 病历详情中的诊疗建议（medicaldetail.json 的 advices）
 */
public class AdviceBean {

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
