/*
 * Callbacks through which the client-profile request reports success or failure.
 */
package com.valteza.doctor.Activity.PatientDetial;

import com.valteza.doctor.MV.IBaseView;

public interface PersonalDataView extends IBaseView {
    void getpersonaldatasucced(PersonalDataBean personal);
    void getpersonaldatafail();
}
