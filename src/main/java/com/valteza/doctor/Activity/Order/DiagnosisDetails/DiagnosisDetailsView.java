/*
 * Callbacks that DiagnosisDetailsPresenter uses to deliver the loaded record or to report a failed
 * request.
 */
package com.valteza.doctor.Activity.Order.DiagnosisDetails;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

/*
 * 诊疗建议详情view
 */
public interface DiagnosisDetailsView extends IBaseView {
    void fillData(List<DiagnosisDetailsBean> datas, String result);

    void getDataFail();
}
