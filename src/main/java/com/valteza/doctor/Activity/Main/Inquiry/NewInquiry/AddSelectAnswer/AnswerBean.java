package com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSelectAnswer;

import java.io.Serializable;

/**
 * Text of one answer option. It stays null until a row's watcher sets it.
 */
public class AnswerBean implements Serializable {

    private String opction;

    public String  getOpction() {
        return opction;
    }

    public void setOpction(String opction) {
        this.opction = opction;
    }
}
