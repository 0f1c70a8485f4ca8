package com.valteza.doctor.Activity.PatientDetial;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

public interface CaseHistoryView extends IBaseView {
    void getdoctorsucced(List<CaseHistoryBean> caseHistorys);
    void getdoctorfail();
}
