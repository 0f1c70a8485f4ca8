/*
 * Callbacks for the outcome of a feedback submission: accepted or failed.
 */
package com.valteza.doctor.Activity.Usercentre.Setting.FeedBack;

import com.valteza.doctor.MV.IBaseView;

public interface FeedBackView extends IBaseView {

    void backSucced();

    void backfail();

}
