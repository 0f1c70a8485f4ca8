/*
 * Callbacks that InquiryDetailsPresenter uses to deliver the question list or to report a failed
 * request.
 */
package com.valteza.doctor.Activity.Order.Inquiry;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

public interface InquiryDetailsView extends IBaseView {
    void fillData(List<InquiryBean> data);

    void getDataFail();
}
