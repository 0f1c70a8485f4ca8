/*
 * Callbacks that InquiryDetailPresenter uses to hand the loaded questions, or a load or delete
 * outcome, back to the screen.
 */
package com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

public interface InquiryDetailView extends IBaseView{

    void getinqDet(List<InquiryDetail> inquiryDetails);

    void getinqDetFail();

    void DeleQuestionSucced();

    void DeleQuestionFail();

}
