/*
 * Inherits every member of CasesHistoryDetailBean and adds only a type string.
 */
package com.valteza.doctor.Activity.PatientDetial;

/**
 * 病历列表项（medicalist.json）：病历的简要信息加类型
 */
public class CaseHistoryBean extends CasesHistoryDetailBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
