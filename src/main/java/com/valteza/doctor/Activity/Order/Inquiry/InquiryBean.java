/*
 * Pairs one question with its answer, both as plain text; either stays null if it is never set.
 */
package com.valteza.doctor.Activity.Order.Inquiry;

/**
 * 问诊问答（medicaldetail.json 的 quslist）
 */
public class InquiryBean {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
