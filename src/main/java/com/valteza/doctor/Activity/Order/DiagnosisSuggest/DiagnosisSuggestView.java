/*
 * Callback contract that DiagnosisSuggestPresenter uses to report whether the diagnosis upload
 * succeeded or failed.
 */
package com.valteza.doctor.Activity.Order.DiagnosisSuggest;

import com.valteza.doctor.MV.IBaseView;

public interface DiagnosisSuggestView extends IBaseView {
    void getDataSucced();

    void getDataFail();
}
