/*
 * Callbacks through which CaseHistoryPresenter hands a page of case records, or a failure, back to
 * the screen.
 */
package com.valteza.doctor.Activity.PatientDetial;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

public interface CaseHistoryView extends IBaseView {
    void getcasehistorysucced(List<CaseHistoryBean> caseHistorys);
    void getcasehistoryfail();
}
