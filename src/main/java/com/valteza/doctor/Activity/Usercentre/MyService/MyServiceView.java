/*
 * Callbacks MyServicePresenter uses to report switch updates and the profile load, each with a
 * success and a failure path.
 */
package com.valteza.doctor.Activity.Usercentre.MyService;

import com.valteza.doctor.Activity.Main.Consult;
import com.valteza.doctor.MV.IBaseView;

public interface MyServiceView extends IBaseView {
    void updatestatesucced(String type, boolean isswitch);

    void updatestatefail();

    void getdoctorsucced(Consult consult);

    void getdoctorfail();

}
