/*
 * Callbacks ConsultPresenter uses to hand profile and switch results to the screen.
 */
package com.valteza.doctor.Activity.Main;

import com.valteza.doctor.MV.IBaseView;

public interface ConsultView extends IBaseView {
    void getdoctorsucced(Consult consult);
    void getdoctorfail();
    void updatestatesucced(String type ,String status);
    void updatestatefail();
}
