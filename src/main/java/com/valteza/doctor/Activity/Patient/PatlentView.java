package com.valteza.doctor.Activity.Patient;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

/**
 * Callbacks from PatlentPresenter: transport failure, or a parsed page of patients (no rows when
 * the server refuses).
 */
public interface PatlentView extends IBaseView{
    void getpatientfail();
    void getpatientsucced(List<Patient> patients);
}
