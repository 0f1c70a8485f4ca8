package com.valteza.doctor.Activity.Order.DiagnosisSuggest;

import com.valteza.doctor.Activity.PatientDetial.AdviceBean;

/**
 * 诊疗建议（sentmdcresult.json 的 advices）
 */
public class DiagnosisSuggestBean extends AdviceBean {
}
