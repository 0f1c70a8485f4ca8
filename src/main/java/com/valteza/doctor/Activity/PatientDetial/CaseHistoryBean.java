package com.valteza.doctor.Activity.PatientDetial;

/**
 * 病历列表项（medicalist.json）
 */
public class CaseHistoryBean {

    private String recId;
    private String hosName;
    private String clinicDate;
    private String dctName;
    private String descr;
    private String type;

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(String clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getDctName() {
        return dctName;
    }

    public void setDctName(String dctName) {
        this.dctName = dctName;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
