/*
 * Holds the diagnosis fields of a single case record as plain strings with getters and setters,
 * and implements Serializable so it can be put into an Intent or Bundle as an extra.
 * CaseHistoryDetialActivity reads the hospital name, clinic date, doctor name, description and
 * result from it to fill its diagnosis section.
 */
package com.valteza.doctor.Activity.PatientDetial;

import java.io.Serializable;

public class CasesHistoryDetailBean implements Serializable{
    private String hosId;
    private String recId;
    private String hosName;
    private String clinicDate;
    private String dctName;
    private String descr;
    /**
     * Diagnosis result, shown in its own text view on the detail screen.
     */
    private String result;


    public String getHosId() {
        return hosId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
