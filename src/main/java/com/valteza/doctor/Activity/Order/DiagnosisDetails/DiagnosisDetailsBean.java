package com.valteza.doctor.Activity.Order.DiagnosisDetails;

import com.valteza.doctor.Activity.PatientDetial.AdviceBean;

/**
 * 诊疗建议详情项（medicaldetail.json 的 advices）
 */
public class DiagnosisDetailsBean extends AdviceBean {
}
