/*
 * Callbacks for the phone-update result and the verification-code request result.
 */
package com.valteza.doctor.Activity.Usercentre;

import com.valteza.doctor.MV.IBaseView;

public interface EditPhoneView extends IBaseView {
    void updateSucced();
    void updatefail();
    void getVerificationCode();
    void getVerificationCodeFail();
}
