/*
 * Holds one answered question: the question text in content, the reply in answer, plus the
 * question's id and type, all as plain strings.
 */
package com.valteza.doctor.Activity.PatientDetial;

/**
 * 病历详情中的问诊问答（medicaldetail.json 的 quslist）
 */
public class QuslistBean {

    private String content;
    private String answer;
    private String qusId;
    /**
     * type is an unchecked string code, so screens that vary by question kind must compare it
     * themselves.
     */
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQusId() {
        return qusId;
    }

    public void setQusId(String qusId) {
        this.qusId = qusId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
