/*
 * Callbacks that SuggestListPresenter uses to deliver a page or a failure, plus dataChange, which
 * SuggestAdapter calls with the tapped row position.
 */
package com.valteza.doctor.Activity.Order.DiagnosisSuggest;

import com.valteza.doctor.Bean.SuggestBean;
import com.valteza.doctor.MV.IBaseView;

import java.util.List;

public interface SuggestListView extends IBaseView {
    void getDataSucced(List<SuggestBean> suggestBeans);

    void getDataFail();

    void dataChange(int position);
}
