/*
 * Callbacks for the case-history detail screen: one delivers a record with its questions, advices
 * and images, and the other reports that loading failed.
 */
package com.valteza.doctor.Activity.PatientDetial;

import com.valteza.doctor.Bean.ImageInfo;
import com.valteza.doctor.MV.IBaseView;

import java.util.List;

public interface CasesHistoryDetailView extends IBaseView {
    public void getcasesdetail(CasesHistoryDetailBean casesDetail, List<QuslistBean> quslists, List<AdviceBean> advices,List<ImageInfo> images);
    public void getcasesdetailfail();
}
