/*
 * Holds the text of one answer option as a Serializable bean. It can also turn a stored option
 * string into a list of these beans for the option editors.
 */
package com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSelectAnswer;

import com.valteza.doctor.Utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerBean implements Serializable {

    private String opction;

    public String  getOpction() {
        return opction;
    }

    public void setOpction(String opction) {
        this.opction = opction;
    }

    /** The options of a stored question, joined by ",|,", one bean each; none for empty text. */
    public static List<AnswerBean> listOf(String options) {
        List<AnswerBean> answerBeans = new ArrayList<>();
        if (!Util.isEmpty(options)) {
            // split takes a regular expression, so the bar is escaped. For example, "A,|,B,|,C"
            // gives beans A, B and C, and split drops trailing empty pieces.
            for (String opction : options.split(",\\|,")) {
                AnswerBean answerBean = new AnswerBean();
                answerBean.setOpction(opction);
                answerBeans.add(answerBean);
            }
        }
        return answerBeans;
    }
}
