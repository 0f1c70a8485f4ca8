/*
 * Callbacks the presenter uses to report a saved question or failed request.
 */
package com.valteza.doctor.Activity.Main.Inquiry.NewInquiry;

import com.valteza.doctor.MV.IBaseView;

public interface NewInquiryView extends IBaseView {
    void InsterOrUpdateAnswer(String qusId);
    void InsterOrUpdateAnswerFail();
}
